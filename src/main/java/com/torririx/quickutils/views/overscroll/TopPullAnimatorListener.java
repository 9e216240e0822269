/*
 * Animator hooks for the top edge, matching the bottom listener: before the animation it may set
 * pullTriggered, and afterwards it runs the layout's top release when pulling is enabled.
 */
package com.torririx.quickutils.views.overscroll;

class TopPullAnimatorListener extends OverScrollLayout.SimpleAnimatorListener {
    final OverScrollLayout overScrollLayout;

    TopPullAnimatorListener(OverScrollLayout layout) {
        layout.super();
        overScrollLayout = layout;
    }

    @Override
    protected void onPrepare() {
        if (overScrollLayout.pullEnabled && overScrollLayout.isAtTop() && !overScrollLayout.pullTriggered && overScrollLayout.isTopPullEnough()) {
            overScrollLayout.pullTriggered = true;
        }
    }

    @Override
    protected void onFinish() {
        if (overScrollLayout.pullEnabled) {
            overScrollLayout.onTopRelease();
        }
    }
}
