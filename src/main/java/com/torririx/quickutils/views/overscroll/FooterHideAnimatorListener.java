/*
 * Handles the end of the footer hide animation: it moves the layout to state 2, hides the footer
 * view and, unless the footer is kept or a refresh is running, tells the callback.
 */
package com.torririx.quickutils.views.overscroll;

import android.animation.Animator;
import android.view.View;

class FooterHideAnimatorListener extends OverScrollLayout.SimpleAnimatorListener {
    final OverScrollLayout overScrollLayout;

    FooterHideAnimatorListener(OverScrollLayout layout) {
        layout.super();
        overScrollLayout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Acts only while animState is still 0, so an end event arriving after the state has moved
        // on changes nothing.
        if (overScrollLayout.animState == 0) {
            overScrollLayout.animState = 2;

            if (overScrollLayout.footerView != null) {
                overScrollLayout.footerView.setVisibility(View.GONE);
            }

            if (!overScrollLayout.keepFooter && overScrollLayout.callback != null && overScrollLayout.callbackEnabled && !overScrollLayout.isRefreshing) {
                overScrollLayout.callback.onFooterHidden();
            }
        }
    }
}
