/*
 * Connects JdMainActivity's @BindView fields and its @OnClick handler to views under a given root
 * view. The constructor looks up each id and writes the result straight into the activity's
 * package-private fields. It also routes clicks on fab and fab_back_top to onViewClicked through
 * debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.velnemex.tbb.jd.controller.activity;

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

public class JdMainActivity_ViewBinding<T extends JdMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners installed here.
   */
  private View fabView;

  private View fabBackTopView;

  @UiThread
  public JdMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvCategory2 = Utils.findRequiredViewAsType(source, R.id.rv_category2, "field 'rvCategory2'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap on fab starts
    // a single login check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
    fabBackTopView = view;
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
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advPager = null;
    target.viewGroup = null;
    target.rlAd = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.rvCategory = null;
    target.rvCategory2 = null;
    target.appBarLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    fabView.setOnClickListener(null);
    fabView = null;
    fabBackTopView.setOnClickListener(null);
    fabBackTopView = null;

    this.target = null;
  }
}
