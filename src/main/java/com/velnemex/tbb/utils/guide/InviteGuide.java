/*
 * Supplies the invite-screen guide overlay. It inflates guide_invite on each call and returns
 * constant placement values to the guide view library.
 */
package com.velnemex.tbb.utils.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.tbb.R;

/**
 * Shares getAnchor(), getFitPosition() and getYOffset() with GoodsDetailGuideStep1; only
 * getXOffset() and the layout differ.
 */
public class InviteGuide implements com.torririx.quickutils.views.guideview.Component{
    @Override
    public View getView(LayoutInflater layoutInflater) {
        // With a null root the view has no parent, and the layout parameters on its XML root are
        // not applied.
        LinearLayout mLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_invite, null);
        return mLayout;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 20;
    }

    @Override
    public int getYOffset() {
        return -32;
    }
}
