/*
 * ButterKnife binding for DataCenterFragment: the constructor finds the tab layout and pager in
 * the inflated view and writes them into the fragment's fields, and unbind nulls those fields and
 * drops the target.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

public class DataCenterFragment_ViewBinding<T extends DataCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DataCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagertab = null;
    target.viewpager = null;

    this.target = null;
  }
}
