/*
 * Supplies the second goods-detail guide overlay. It inflates guide_goods_detail_2 and returns
 * constant placement values to the guide view library.
 */
package com.velnemex.tbb.utils.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velnemex.tbb.R;

/**
 * The same shape as step 1; only the layout and getFitPosition() differ (48 here, 16 there).
 */
public class GoodsDetailGuideStep2 implements com.torririx.quickutils.views.guideview.Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Each call inflates a new view; nothing is cached between calls.
        LinearLayout mLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_goods_detail_2, null);
        return mLayout;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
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
