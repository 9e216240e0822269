/*
 * Connects the goods detail screen's views to its fields and routes taps to its click handler. The
 * constructor looks up every view by id in the given root, stores it in the matching target field
 * and attaches a click listener to four of them. It keeps those four clickable views in its own
 * fields so that unbind can detach their listeners. unbind must run once, after the constructor,
 * and clears everything the constructor set.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four View fields keep the clickable views so unbind can remove their listeners; tv_share
   * has one here but no field on the target.
   */
  private View tvHomeView;

  private View cbFavoriteView;

  private View tvBuyView;

  private View tvShareView;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the quoted text names the field in that error.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvCurrentPriceBig = Utils.findRequiredViewAsType(source, R.id.tv_current_price_big, "field 'tvCurrentPriceBig'", TextView.class);
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.tvGoodsDisUseDate = Utils.findRequiredViewAsType(source, R.id.tv_goods_dis_use_date, "field 'tvGoodsDisUseDate'", TextView.class);
    target.tvGoodsRule = Utils.findRequiredViewAsType(source, R.id.tv_goods_rule, "field 'tvGoodsRule'", TextView.class);
    target.llImageContent = Utils.findRequiredViewAsType(source, R.id.ll_image_content, "field 'llImageContent'", LinearLayout.class);
    // Clickable views are found once with findRequiredView, then cast into the target field, so
    // the same View object is both the field and the listener holder.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    // All four listeners call the same target.onViewClicked, which must tell the buttons apart by
    // v.getId(); the debouncing listener drops a click that arrives while an earlier one is still
    // being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_favorite, "field 'cbFavorite' and method 'onViewClicked'");
    target.cbFavorite = Utils.castView(view, R.id.cb_favorite, "field 'cbFavorite'", CheckBox.class);
    cbFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvGotoMerchant = Utils.findRequiredViewAsType(source, R.id.tv_goto_merchant, "field 'tvGotoMerchant'", TextView.class);
    target.rvGoodsPile = Utils.findRequiredViewAsType(source, R.id.rv_goods_pile, "field 'rvGoodsPile'", RelativeLayout.class);
    target.tvGoodsDescription = Utils.findRequiredViewAsType(source, R.id.tv_goods_description, "field 'tvGoodsDescription'", TextView.class);
    // tv_share only gets a click handler, so nothing on the target holds it and unbind only clears
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the target from keeping the view tree reachable after unbind.
    target.advPager = null;
    target.viewGroup = null;
    target.rlAd = null;
    target.tvGoodsName = null;
    target.tvCurrentPriceBig = null;
    target.tvNormalPrice = null;
    target.tvGoodsDisUseDate = null;
    target.tvGoodsRule = null;
    target.llImageContent = null;
    target.tvHome = null;
    target.cbFavorite = null;
    target.tvBuy = null;
    target.tvCommission = null;
    target.tvMerchantName = null;
    target.ratingBar = null;
    target.tvLocation = null;
    target.tvGotoMerchant = null;
    target.rvGoodsPile = null;
    target.tvGoodsDescription = null;

    // Listeners are removed before the holders are dropped; otherwise a still-attached view could
    // call onViewClicked on a target that has been unbound.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    cbFavoriteView.setOnClickListener(null);
    cbFavoriteView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    // Cleared last, so the null check at the top only trips on a repeated call.
    this.target = null;
  }
}
