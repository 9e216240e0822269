/*
 * Wires the splash layout to SplashActivity. The constructor looks up each required view, stores
 * it in the target's fields, and hooks the three clickable ones to onViewClicked through a
 * debouncing listener. unbind clears those fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.velnemex.tbb.splash.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;
import com.velnemex.tbb.utils.view.CustomVideoView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View advertisingView;
    private View skipView;
    private View videoView;

    @UiThread
    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted description when the id is missing from the
        // layout.
        View advertisingClick = Utils.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising' and method 'onViewClicked'");
        target.ivAdvertising = Utils.castView(advertisingClick, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
        advertisingView = advertisingClick;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
        // next screens twice.
        advertisingClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // tvSecond has no click handler, so no view reference is kept for it.
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        View skipClick = Utils.findRequiredView(source, R.id.layout_skip, "field 'layoutSkip' and method 'onViewClicked'");
        target.layoutSkip = Utils.castView(skipClick, R.id.layout_skip, "field 'layoutSkip'", LinearLayout.class);
        skipView = skipClick;
        skipClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View videoClick = Utils.findRequiredView(source, R.id.videoview, "field 'videoview' and method 'onViewClicked'");
        target.videoview = Utils.castView(videoClick, R.id.videoview, "field 'videoview'", CustomVideoView.class);
        videoView = videoClick;
        videoClick.setOnClickListener(new DebouncingOnClickListener() {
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
        // Guards against a second unbind after target was set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAdvertising = null;
        target.tvSecond = null;
        target.layoutSkip = null;
        target.videoview = null;

        advertisingView.setOnClickListener(null);
        advertisingView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        videoView.setOnClickListener(null);
        videoView = null;

        this.target = null;
    }
}
