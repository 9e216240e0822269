/*
 * Links MyOrderActivity's viewpager field to its view in the given source view, and clears that
 * field again in unbind. unbind can succeed only once, because it drops the target reference.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.CustomViewPager;
import com.velnemex.tbb.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fails with an exception when the id is missing or the view is not a CustomViewPager, and
        // the quoted field name appears in that error.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            // A second unbind call finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.viewpager = null;
            this.target = null;
        }
    }
}
