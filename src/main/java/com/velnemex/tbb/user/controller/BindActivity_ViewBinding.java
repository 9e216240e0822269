package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

/**
 * Connects BindActivity to its layout: it sets the two label fields and sends clicks on both rows
 * to onViewClicked. unbind reverses every step and may run only once.
 */
public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  private View wechatView;
  private View taobaoView;

  @UiThread
  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or has the wrong type;
    // the quoted text names the member in that error.
    target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
    target.tvBindTaobao = Utils.findRequiredViewAsType(source, R.id.tv_bind_taobao, "field 'tvBindTaobao'", TextView.class);
    wechatView = Utils.findRequiredView(source, R.id.rv_bind_wechat, "method 'onViewClicked'");
    // The debouncing listener drops a repeat click that arrives before the previous one is reset,
    // so a double tap does not start two binds.
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    taobaoView = Utils.findRequiredView(source, R.id.rv_bind_taobao, "method 'onViewClicked'");
    taobaoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fields and listeners so the views and activity can be released; a second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvBindWechat = null;
    target.tvBindTaobao = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    taobaoView.setOnClickListener(null);
    taobaoView = null;

    this.target = null;
  }
}
