/*
 * Wires JdMainFragment's back-to-top button. The constructor looks up the required view and
 * forwards its debounced clicks to onViewClicked. unbind removes that listener and drops both
 * references.
 */
package com.velnemex.tbb.jd.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class JdMainFragment_ViewBinding<T extends JdMainFragment> implements Unbinder {
    protected T target;

    private View fabBackTopView;

    @UiThread
    public JdMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the inflated layout has no fab_back_top view.
        fabBackTopView = Utils.findRequiredView(source, R.id.fab_back_top, "method 'onViewClicked'");
        fabBackTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        fabBackTopView.setOnClickListener(null);
        fabBackTopView = null;

        this.target = null;
    }
}
