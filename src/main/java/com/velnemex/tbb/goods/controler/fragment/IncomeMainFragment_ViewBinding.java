/*
 * Fills the fragment's pager and tab strip from its view at construction and empties them on
 * unbind, so the fragment keeps no references to these views after unbind.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velnemex.tbb.R;

/**
 * Binds IncomeMainFragment's viewpager and viewpagertab fields to views of the given layout; each is required.
 */
public class IncomeMainFragment_ViewBinding<T extends IncomeMainFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IncomeMainFragment_ViewBinding(T target, View source) {
        // Unbind reads this back and fails when it is already null.
        this.target = target;

        // The pager is looked up before the tab strip, and the first missing id aborts
        // construction.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewpager = null;
        target.viewpagertab = null;

        // After this the binding can no longer be used.
        this.target = null;
    }
}
