/*
 * Wires TaobaoMainActivity to its layout. The constructor finds each required view in source,
 * stores it in the matching field of target, and routes clicks on fab and fab_back_top to
 * onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

public class TaobaoMainActivity_ViewBinding<T extends TaobaoMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewFab;

  private View viewFabBackTop;

  /**
   * findRequiredViewAsType fails for a missing or mistyped view, and the quoted text names the
   * field or method in that error. Both buttons share onViewClicked, which tells them apart by
   * view id.
   */
  @UiThread
  public TaobaoMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvCategory2 = Utils.findRequiredViewAsType(source, R.id.rv_category2, "field 'rvCategory2'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    viewFab = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    viewFabBackTop = view;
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
    // target doubles as the bound flag: null means already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advPager = null;
    target.viewGroup = null;
    target.rlAd = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.rvCategory = null;
    target.rvCategory2 = null;
    target.appBarLayout = null;

    // Removing the listeners drops their reference to target, which would otherwise outlive
    // unbind.
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewFabBackTop.setOnClickListener(null);
    viewFabBackTop = null;
  }
}
