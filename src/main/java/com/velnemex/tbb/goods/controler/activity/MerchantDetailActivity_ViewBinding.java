/*
 * Binds the merchant detail screen's views into fields on the target activity and routes six
 * clickable views to the activity's single onViewClicked handler. The constructor looks up every
 * view under the source view and stores each clickable one in a private field. unbind later uses
 * those fields to detach the listeners and then clears the activity's view fields. The constructor
 * must run before unbind, and unbind may run only once; the target field carries that state
 * between the two calls.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

public class MerchantDetailActivity_ViewBinding<T extends MerchantDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These six fields keep each clickable view so unbind can detach its listener. shareView is the
   * only reference to tv_share, because the activity has no field for it.
   */
  private View phoneView;

  private View addressView;

  private View homeView;

  private View favoriteView;

  private View buyView;

  private View shareView;

  @UiThread
  public MerchantDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class; the quoted text names the field in that error.
    target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_merchant_sale_count, "field 'tvMerchantSaleCount'", TextView.class);
    target.tvMerchantCategory = Utils.findRequiredViewAsType(source, R.id.tv_merchant_category, "field 'tvMerchantCategory'", TextView.class);
    target.tvMerchantAverageCost = Utils.findRequiredViewAsType(source, R.id.tv_merchant_average_cost, "field 'tvMerchantAverageCost'", TextView.class);
    // A view that both fills a field and takes a click is looked up once with findRequiredView.
    // castView then checks its type, so a wrong type fails during binding rather than on the first
    // click.
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    phoneView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the six views
    // apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_favorite, "field 'cbFavorite' and method 'onViewClicked'");
    target.cbFavorite = Utils.castView(view, R.id.cb_favorite, "field 'cbFavorite'", CheckBox.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlBottom is only assigned; it gets no click listener and no private field.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_share is bound for its click alone; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references into the view tree.
    target.advPager = null;
    target.viewGroup = null;
    target.rlAd = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.tvMerchantName = null;
    target.tvMerchantSaleCount = null;
    target.tvMerchantCategory = null;
    target.tvMerchantAverageCost = null;
    target.ivPhone = null;
    target.tvAddress = null;
    target.tvHome = null;
    target.cbFavorite = null;
    target.rlBottom = null;
    target.tvBuy = null;

    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable through its view. Each listener is removed before its view field is dropped.
    phoneView.setOnClickListener(null);
    phoneView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
