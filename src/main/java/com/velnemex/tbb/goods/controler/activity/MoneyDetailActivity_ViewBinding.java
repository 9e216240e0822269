/*
 * Binds the tab strip and CustomViewPager fields of MoneyDetailActivity, then clears them on
 * unbind.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

public class MoneyDetailActivity_ViewBinding<T extends MoneyDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws; target is cleared last so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagertab = null;
    target.viewpager = null;

    this.target = null;
  }
}
