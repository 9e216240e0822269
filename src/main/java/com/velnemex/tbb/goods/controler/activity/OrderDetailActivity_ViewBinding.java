/*
 * Connects an OrderDetailActivity's layout to its view fields and sends clicks on three of those
 * views to the activity's onViewClicked handler. The constructor looks up each view by id under
 * the given source root and stores it in the matching target field. It keeps its own references to
 * the three clickable views so their listeners can be removed later. unbind reverses all of this:
 * it nulls every bound field, detaches the listeners and clears target. A second call to unbind
 * therefore throws IllegalStateException.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

/**
 * The type parameter lets this binding write straight into the fields of an OrderDetailActivity or
 * any subtype, so those fields must be reachable from this package.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; unbind treats null as "already
   * cleared".
   */
  protected T target;

  /**
   * Held apart from target.btPay because unbind nulls the target fields first and still needs the
   * view to detach its listener.
   */
  private View btPayView;

  private View tvAddOrderView;

  private View tvAddCommentView;

  /**
   * Must run on the main thread, since it writes view fields and registers click listeners.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Shared by the three clickable lookups; each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The quoted description only appears in the exception thrown when the id is missing under
    // source or the view has a different class.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.llPayStatus = Utils.findRequiredViewAsType(source, R.id.ll_pay_status, "field 'llPayStatus'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
    target.llRealPay = Utils.findRequiredViewAsType(source, R.id.ll_real_pay, "field 'llRealPay'", LinearLayout.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.llExpireTime = Utils.findRequiredViewAsType(source, R.id.ll_expire_time, "field 'llExpireTime'", LinearLayout.class);
    target.llCodeDetail = Utils.findRequiredViewAsType(source, R.id.ll_code_detail, "field 'llCodeDetail'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // Clickable views are first found as plain View and then cast, so one object serves both the
    // typed field and the listener registration.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    btPayView = view;
    // The debouncing listener suppresses a rapid second click before the first one is handled. All
    // three listeners call the same onViewClicked, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_comment, "field 'tvAddComment' and method 'onViewClicked'");
    target.tvAddComment = Utils.castView(view, R.id.tv_add_comment, "field 'tvAddComment'", TextView.class);
    tvAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.llCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_current_price, "field 'llCurrentPrice'", LinearLayout.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvCommissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_commission_title, "field 'tvCommissionTitle'", TextView.class);
    target.tvEarnTime = Utils.findRequiredViewAsType(source, R.id.tv_earn_time, "field 'tvEarnTime'", TextView.class);
    target.llEarnTime = Utils.findRequiredViewAsType(source, R.id.ll_earn_time, "field 'llEarnTime'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvTkStatus = Utils.findRequiredViewAsType(source, R.id.tv_tk_status, "field 'tvTkStatus'", TextView.class);
    target.llTkStatus = Utils.findRequiredViewAsType(source, R.id.ll_tk_status, "field 'llTkStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder' and method 'onViewClicked'");
    target.tvAddOrder = Utils.castView(view, R.id.tv_add_order, "field 'tvAddOrder'", TextView.class);
    tvAddOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and all the writes below use the same reference.
    T target = this.target;
    // Makes a second unbind, or one after a failed construction cleared nothing, fail loudly
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderId = null;
    target.ivOrder = null;
    target.tvOrderName = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
    target.tvPayTime = null;
    target.llPayTime = null;
    target.tvPayStatus = null;
    target.llPayStatus = null;
    target.tvCount = null;
    target.llCount = null;
    target.tvTotalPrice = null;
    target.llTotalPrice = null;
    target.tvRealPay = null;
    target.llRealPay = null;
    target.tvExpireTime = null;
    target.llExpireTime = null;
    target.llCodeDetail = null;
    target.llCode = null;
    target.btPay = null;
    target.tvAddComment = null;
    target.tvCoupons = null;
    target.llCoupons = null;
    target.tvCurrentPrice = null;
    target.llCurrentPrice = null;
    target.tvCommission = null;
    target.llCommission = null;
    target.tvRemark = null;
    target.tvCommissionTitle = null;
    target.tvEarnTime = null;
    target.llEarnTime = null;
    target.llRemark = null;
    target.tvTkStatus = null;
    target.llTkStatus = null;
    target.tvAddOrder = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable from its own views.
    btPayView.setOnClickListener(null);
    btPayView = null;
    tvAddCommentView.setOnClickListener(null);
    tvAddCommentView = null;
    tvAddOrderView.setOnClickListener(null);
    tvAddOrderView = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
