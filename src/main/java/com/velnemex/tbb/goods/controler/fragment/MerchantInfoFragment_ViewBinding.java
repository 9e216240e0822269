/*
 * Binds MerchantInfoFragment's five view fields to views in its inflated layout and sets them back
 * to null on unbind.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

public class MerchantInfoFragment_ViewBinding<T extends MerchantInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view is of another type, and the
   * quoted text names the field in the error, so the layout must contain all five ids.
   */
  @UiThread
public MerchantInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'", TextView.class);
    target.tvMerchantPhone = Utils.findRequiredViewAsType(source, R.id.tv_merchant_phone, "field 'tvMerchantPhone'", TextView.class);
    target.tvMerchantTime = Utils.findRequiredViewAsType(source, R.id.tv_merchant_time, "field 'tvMerchantTime'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
  }

  /**
   * Nulls the target's fields so the fragment no longer holds destroyed views; a second call
   * throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMerchantName = null;
    target.tvMerchantAddress = null;
    target.tvMerchantPhone = null;
    target.tvMerchantTime = null;
    target.pullLayout = null;

    this.target = null;
  }
}
