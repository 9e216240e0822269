/*
 * Connects the back-to-top button in the fragment's view to its onViewClicked method, and undoes
 * that link on unbind.
 */
package com.velnemex.tbb.taobao.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class TaobaoMainFragment_ViewBinding<T extends TaobaoMainFragment> implements Unbinder {
  protected T target;

  private View fabBackTop;

  @UiThread
  public TaobaoMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view. The debouncing listener drops rapid repeat taps before
    // forwarding.
    view = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    fabBackTop = view;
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
    // A second unbind throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    fabBackTop.setOnClickListener(null);
    fabBackTop = null;

    this.target = null;
  }
}
