/*
 * Binds the pay screen's views into the fields of a PayActivityActivity and sends clicks on the
 * coupon picker, both payment radio buttons and the pay button to the target's single
 * onViewClicked method. The constructor looks up each view by id and casts it to the field's type.
 * For the four clickable views, it also keeps the raw View in a field of its own so that unbind
 * can detach the listener later. unbind clears every target field, removes the four listeners and
 * drops the target; a second call throws.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayActivityActivity_ViewBinding<T extends PayActivityActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener, because the matching target field is
   * nulled before the listeners are cleared.
   */
  private View couponsCheckView;

  private View wechatView;

  private View alipayView;

  private View payView;

  @UiThread
  public PayActivityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has another type, this throws an exception
    // that names the field, so a layout mismatch fails at bind time instead of leaving a null
    // field.
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.etNormalPrice = Utils.findRequiredViewAsType(source, R.id.et_normal_price, "field 'etNormalPrice'", EditText.class);
    // Lookup and cast are split here so that one View instance both fills the field and carries
    // the listener; the description names the method too, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_coupons_check, "field 'tvCouponsCheck' and method 'onViewClicked'");
    target.tvCouponsCheck = Utils.castView(view, R.id.tv_coupons_check, "field 'tvCouponsCheck'", TextView.class);
    couponsCheckView = view;
    // The debouncing listener suppresses rapid repeated clicks. All four listeners call the same
    // onViewClicked, so that method has to tell the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onViewClicked'");
    target.rbWechat = Utils.castView(view, R.id.rb_wechat, "field 'rbWechat'", RadioButton.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onViewClicked'");
    target.rbAlipay = Utils.castView(view, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPayBottom = Utils.findRequiredViewAsType(source, R.id.iv_pay_bottom, "field 'ivPayBottom'", ImageView.class);
    target.ivMerchantHead = Utils.findRequiredViewAsType(source, R.id.iv_merchant_head, "field 'ivMerchantHead'", CircleImageView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly instead of
    // dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMerchantName = null;
    target.etNormalPrice = null;
    target.tvCouponsCheck = null;
    target.tvCurrentPrice = null;
    target.rbWechat = null;
    target.rbAlipay = null;
    target.btPay = null;
    target.ivPayBottom = null;
    target.ivMerchantHead = null;
    target.llCoupons = null;

    // The saved Views are needed here because the target's own fields were set to null just above.
    couponsCheckView.setOnClickListener(null);
    couponsCheckView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payView.setOnClickListener(null);
    payView = null;

    // Clearing the target last releases the activity reference, so this binding no longer keeps it
    // reachable.
    this.target = null;
  }
}
