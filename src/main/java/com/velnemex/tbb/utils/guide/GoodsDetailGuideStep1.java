/*
 * Supplies the first goods-detail guide overlay. It inflates guide_goods_detail_1 and returns
 * fixed placement constants that the guide view library uses to position it.
 */
package com.velnemex.tbb.utils.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.tbb.R;

public class GoodsDetailGuideStep1 implements com.torririx.quickutils.views.guideview.Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        // The cast requires the root of guide_goods_detail_1 to be a LinearLayout; any other root
        // type throws ClassCastException.
        LinearLayout mLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_goods_detail_1, null);
        return mLayout;
    }

    /**
     * These four values are fixed for this step and match InviteGuide except for getXOffset().
     */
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return -32;
    }
}
