/*
 * ButterKnife binding for HomePageFragment that routes clicks on the back-to-top button to the
 * fragment's onViewClicked; unbind detaches the listener and drops both references.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View fabBackTop;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    fabBackTop = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a burst of taps
    // calls onViewClicked once.
    fabBackTop.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    fabBackTop.setOnClickListener(null);
    fabBackTop = null;

    this.target = null;
  }
}
