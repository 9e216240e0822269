package com.torririx.quickutils.views.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view a guide shows next to its highlighted target: which side of the target it sits on, how
 * it lines up along that side, and a further shift in dp.
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    /**
     * Centred on the target; the fit position is not used.
     */
    int ANCHOR_OVER = 5;

    /**
     * Lined up with the target's left (top) edge.
     */
    int FIT_START = 16;
    /**
     * Lined up with the target's right (bottom) edge.
     */
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /**
     * Shift to the right in dp.
     */
    int getXOffset();

    /**
     * Shift down in dp.
     */
    int getYOffset();
}
