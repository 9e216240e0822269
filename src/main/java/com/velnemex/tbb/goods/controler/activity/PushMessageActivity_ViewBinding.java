/*
 * Assigns the activity's tab strip and pager from a layout when created and clears both in unbind;
 * construction must come before unbind, and unbind may happen once.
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
 * Binds PushMessageActivity's viewpagertab and viewpager fields to views of the given layout; each is required.
 */
public class PushMessageActivity_ViewBinding<T extends PushMessageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PushMessageActivity_ViewBinding(T target, View source) {
        // Kept for unbind and reset to null at its end.
        this.target = target;

        // findRequiredViewAsType both locates and casts the view, so a view of the wrong type also
        // fails here.
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping these references lets the views go once the layout is gone.
        target.viewpagertab = null;
        target.viewpager = null;

        this.target = null;
    }
}
