/*
 * Connects a ShareImageFragment to its layout. The constructor finds thirteen views by id, writes
 * them into the fragment's fields and routes clicks on the share button to onViewClicked. unbind
 * nulls every one of those fields, removes that click listener and clears the target, so it can
 * run only once per binding.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;
import com.velnemex.tbb.utils.view.ResizableImageView;

public class ShareImageFragment_ViewBinding<T extends ShareImageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on the button.
   */
  private View btShareView;

  @UiThread
  public ShareImageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ivShareMain = Utils.findRequiredViewAsType(source, R.id.iv_share_main, "field 'ivShareMain'", ResizableImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
    // line is kept as a plain View, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // The button is looked up once and serves both the field and the click route. The description
    // names both, so an error for a missing id points at each.
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    btShareView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, which
    // then forwards the view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.ivShareMain = null;
    target.tvGoodsName = null;
    target.tvNormalPrice = null;
    target.tvCoupons = null;
    target.tvFinalPrice = null;
    target.ivQr = null;
    target.llQr = null;
    target.line = null;
    target.btShare = null;
    target.scrollView = null;
    target.llShare = null;
    target.tvPriceTitle = null;

    // Removing the listener stops later clicks from reaching a fragment whose view fields are now
    // null.
    btShareView.setOnClickListener(null);
    btShareView = null;

    this.target = null;
  }
}
