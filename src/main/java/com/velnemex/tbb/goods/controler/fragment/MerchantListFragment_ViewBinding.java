/*
 * Connects the six clickable views in MerchantListFragment's layout to its onViewClicked method
 * and disconnects them on unbind. Each view is looked up as required, stored in a field and given
 * a DebouncingOnClickListener that passes the clicked view through, so onViewClicked can switch on
 * its id.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class MerchantListFragment_ViewBinding<T extends MerchantListFragment> implements Unbinder {
  protected T target;

  /**
   * Each view field is kept only so unbind can remove that view's listener.
   */
  private View viewSortComprehensive;

  private View viewSortDistance;

  private View viewSortSale;

  private View viewTypeChange;

  private View viewSortCommission;

  private View viewBackTop;

  /**
   * Lookup fails immediately if any of the six ids is missing from the layout, and the error names
   * onViewClicked.
   */
  @UiThread
public MerchantListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_sort_comprehensive, "method 'onViewClicked'");
    viewSortComprehensive = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap on a sort button triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sort_distance, "method 'onViewClicked'");
    viewSortDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sort_sale, "method 'onViewClicked'");
    viewSortSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_type_change, "method 'onViewClicked'");
    viewTypeChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sort_commission, "method 'onViewClicked'");
    viewSortCommission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    viewBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Removes every listener and drops the view and target references; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewSortComprehensive.setOnClickListener(null);
    viewSortComprehensive = null;
    viewSortDistance.setOnClickListener(null);
    viewSortDistance = null;
    viewSortSale.setOnClickListener(null);
    viewSortSale = null;
    viewTypeChange.setOnClickListener(null);
    viewTypeChange = null;
    viewSortCommission.setOnClickListener(null);
    viewSortCommission = null;
    viewBackTop.setOnClickListener(null);
    viewBackTop = null;

    this.target = null;
  }
}
