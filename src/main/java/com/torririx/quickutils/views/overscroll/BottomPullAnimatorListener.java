/*
 * Animator hooks for the bottom edge: before the animation it may mark the pull as triggered, and
 * afterwards it runs the layout's bottom release when pulling is enabled.
 */
package com.torririx.quickutils.views.overscroll;

class BottomPullAnimatorListener extends OverScrollLayout.SimpleAnimatorListener {
    final OverScrollLayout overScrollLayout;

    BottomPullAnimatorListener(OverScrollLayout layout) {
        // SimpleAnimatorListener is an inner class of OverScrollLayout, so its enclosing instance
        // has to be supplied this way.
        layout.super();
        overScrollLayout = layout;
    }

    @Override
    protected void onPrepare() {
        if (overScrollLayout.pullEnabled && overScrollLayout.isAtBottom() && !overScrollLayout.pullTriggered && overScrollLayout.isBottomPullEnough()) {
            overScrollLayout.pullTriggered = true;
        }
    }

    @Override
    protected void onFinish() {
        if (overScrollLayout.pullEnabled) {
            overScrollLayout.onBottomRelease();
        }
    }
}
