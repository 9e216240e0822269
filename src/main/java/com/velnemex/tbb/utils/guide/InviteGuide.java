package com.velnemex.tbb.utils.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.tbb.R;

/**
 * Shares a(), b() and d() with GoodsDetailGuideStep1; only c() and the layout differ.
 */
public class InviteGuide implements com.torririx.quickutils.views.guideview.c{
    @Override
    public View a(LayoutInflater layoutInflater) {
        // The root of this layout must be a LinearLayout, or the cast throws.
        LinearLayout mLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_invite, null);
        return mLayout;
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public int b() {
        return 16;
    }

    @Override
    public int c() {
        return 20;
    }

    @Override
    public int d() {
        return -32;
    }
}
