/*
 * Binds the two RecyclerViews of CategoryActivity from the source view by id, and sets them back
 * to null in unbind. unbind clears target at the end, so calling it a second time throws
 * IllegalStateException.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CategoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws here if the layout lacks this id or the view is not a RecyclerView.
        // The quoted text names the field in the error.
        target.rvCategoryOne = Utils.findRequiredViewAsType(source, R.id.rv_category_one, "field 'rvCategoryOne'", RecyclerView.class);
        target.rvCategoryTwo = Utils.findRequiredViewAsType(source, R.id.rv_category_two, "field 'rvCategoryTwo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvCategoryOne = null;
        target.rvCategoryTwo = null;

        // Clearing the target makes any later unbind call fail at the guard above.
        this.target = null;
    }
}
