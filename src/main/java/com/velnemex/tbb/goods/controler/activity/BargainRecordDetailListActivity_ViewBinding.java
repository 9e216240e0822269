/*
 * Sets the activity's recycler view from the layout when built and clears it in unbind; between
 * the two calls the binding holds only the activity reference.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

/**
 * Binds BargainRecordDetailListActivity's rvHelpBargain field to views of the given layout; each is required.
 */
public class BargainRecordDetailListActivity_ViewBinding<T extends BargainRecordDetailListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BargainRecordDetailListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The id is rv_help_bargain while the field is rvHelpBargain; both must stay in step with
        // the layout and the activity.
        target.rvHelpBargain = Utils.findRequiredViewAsType(source, R.id.rv_help_bargain, "field 'rvHelpBargain'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rvHelpBargain = null;

        // Clearing target marks the binding as spent.
        this.target = null;
    }
}
