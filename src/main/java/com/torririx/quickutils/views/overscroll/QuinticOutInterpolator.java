/*
 * Quintic ease-out curve for Android animations.
 */
package com.torririx.quickutils.views.overscroll;

import android.view.animation.Interpolator;

/**
 * Quintic easing out – decelerating to zero velocity
 */
class QuinticOutInterpolator implements Interpolator {
    final OverScrollLayout overScrollLayout;

    QuinticOutInterpolator(OverScrollLayout layout) {
        overScrollLayout = layout;
    }

    @Override
    public float getInterpolation(float input) {
        // Shifting by one gives f(0)=0, f(1)=1 and f(0.5)=1-1/32=0.96875, so most of the motion
        // happens early.
        input -= 1.0f;
        return (input * input * input * input * input + 1.0f);
    }
}
