/*
 * Places the layout's web view into the activity's field at construction and removes the reference
 * on unbind, which throws if called again.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

/**
 * Binds TbbWebViewActivity's webview field to views of the given layout; each is required.
 */
public class TbbWebViewActivity_ViewBinding<T extends TbbWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TbbWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at once if the layout has no view with the webview id or that view isn't a
        // WebView.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After this the activity keeps no WebView reference.
        target.webview = null;

        this.target = null;
    }
}
