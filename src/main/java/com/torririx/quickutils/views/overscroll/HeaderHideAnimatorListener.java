/*
 * Handles the end of the header hide animation: it moves the layout to state 1, hides the header
 * view and notifies the callback when one is set and enabled.
 */
package com.torririx.quickutils.views.overscroll;

import android.animation.Animator;
import android.view.View;

class HeaderHideAnimatorListener extends OverScrollLayout.SimpleAnimatorListener {
    final OverScrollLayout overScrollLayout;

    HeaderHideAnimatorListener(OverScrollLayout layout) {
        layout.super();
        overScrollLayout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Same guard as for the footer, but the header records state 1 where the footer records 2.
        if (overScrollLayout.animState == 0) {
            overScrollLayout.animState = 1;
            if (overScrollLayout.headerView != null) {
                overScrollLayout.headerView.setVisibility(View.GONE);
            }

            if (overScrollLayout.callback != null && overScrollLayout.callbackEnabled) {
                overScrollLayout.callback.onHeaderHidden();
            }
        }
    }
}
