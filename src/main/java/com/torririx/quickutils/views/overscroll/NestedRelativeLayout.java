package com.torririx.quickutils.views.overscroll;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that takes part in nested scrolling, so a header built on it passes nested
 * scrolls on to the layout that holds it.
 */
public class NestedRelativeLayout extends RelativeLayout {

    public NestedRelativeLayout(Context context) {
        this(context, null);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
