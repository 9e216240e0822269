/*
 * Wraps a release animation in a nested scroll on the layout: start accepts a vertical nested
 * scroll, and end resets scroll state, stops the nested scroll and clears the releasing flag.
 */
package com.torririx.quickutils.views.overscroll;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;

class ReleaseAnimatorListener extends OverScrollLayout.SimpleAnimatorListener {
    final OverScrollLayout overScrollLayout;


    ReleaseAnimatorListener(OverScrollLayout layout) {
        layout.super();
        overScrollLayout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Passes null child and target views; only the vertical axis is given.
        overScrollLayout.onNestedScrollAccepted(null, null, ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        overScrollLayout.resetScrollState();
        overScrollLayout.onStopNestedScroll(null);
        // Restores the touch scroll type once the release is over.
        overScrollLayout.nestedScrollType = ViewCompat.TYPE_TOUCH;
        overScrollLayout.isReleasing = false;
    }
}
