/*
 * Binds a pager and a tab strip from the layout into the activity on construction and releases
 * them on unbind; here the tab strip's id is viewpager_tab rather than viewpagertab.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

/**
 * Binds MyInterconnectionActivity's viewpager and viewpagerTab fields to views of the given layout; each is required.
 */
public class MyInterconnectionActivity_ViewBinding<T extends MyInterconnectionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyInterconnectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The pager is found first, so a missing pager stops the constructor before the tab strip
        // is looked up.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.viewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'viewpagerTab'", SmartTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached on a repeated unbind, since the first call left target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewpager = null;
        target.viewpagerTab = null;

        this.target = null;
    }
}
