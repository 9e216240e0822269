/*
 * Butter Knife binding for DataCenterActivity. The constructor looks up the tab layout and the
 * custom pager by id and stores them in the activity. unbind clears both fields and the target,
 * and throws IllegalStateException if called again.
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

public class DataCenterActivity_ViewBinding<T extends DataCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DataCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here with an exception naming the field.
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewpagertab = null;
        target.viewpager = null;

        this.target = null;
    }
}
