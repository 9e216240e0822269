/*
 * Wires a ChartFragment to its inflated layout: the constructor looks up each required child view
 * by id, stores it in the fragment's fields, and routes clicks on the withdrawal button and the
 * withdraw-record text to the fragment's onViewClicked. unbind reverses this, clearing the fields
 * and the click listeners, and may run only once per binding.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

public class ChartFragment_ViewBinding<T extends ChartFragment> implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the record view has no field on the
   * fragment.
   */
  private View viewWithdrawRecord;

  private View viewWithdrawal;

  @UiThread
  public ChartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivPayBottom = Utils.findRequiredViewAsType(source, R.id.iv_pay_bottom, "field 'ivPayBottom'", ImageView.class);
    target.tvWithdrawCan = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_can, "field 'tvWithdrawCan'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // Looked up as a plain View first so the same reference can fill the field, receive the
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_withdrawal, "field 'btWithdrawal' and method 'onViewClicked'");
    target.btWithdrawal = Utils.castView(view, R.id.bt_withdrawal, "field 'btWithdrawal'", Button.class);
    viewWithdrawal = view;
    // Debounced so a quick double tap does not call onViewClicked twice; both clickable views
    // share that method, so the fragment must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
    target.viewTab = Utils.findRequiredViewAsType(source, R.id.view_tab, "field 'viewTab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvWithdrawLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_last_month, "field 'tvWithdrawLastMonth'", TextView.class);
    target.tvWithdrawThisMonth = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_this_month, "field 'tvWithdrawThisMonth'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "method 'onViewClicked'");
    viewWithdrawRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivPayBottom = null;
    target.tvWithdrawCan = null;
    target.llData = null;
    target.btWithdrawal = null;
    target.rlData = null;
    target.viewTab = null;
    target.viewpager = null;
    target.tvWithdrawLastMonth = null;
    target.tvWithdrawThisMonth = null;
    target.appBarLayout = null;
    target.pullLayout = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the fragment can
    // be collected after its view is torn down.
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
    viewWithdrawRecord.setOnClickListener(null);
    viewWithdrawRecord = null;

    this.target = null;
  }
}
