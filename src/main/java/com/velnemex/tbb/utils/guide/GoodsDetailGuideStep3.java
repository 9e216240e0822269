/*
 * Supplies the third goods-detail guide overlay. Unlike the earlier steps, its offsets are
 * computed on every call from the screen size of the activity that WActivityManager reports as
 * current.
 */
package com.velnemex.tbb.utils.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.SizeUtils;
import com.torririx.quickutils.utils.WActivityManager;
import com.velnemex.tbb.R;

public class GoodsDetailGuideStep3 implements com.torririx.quickutils.views.guideview.Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout mLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_goods_detail_3, null);
        return mLayout;
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Half the screen width after SizeUtils.px2dp, using integer division, so a converted
        // width of 361 gives 180. Because it is recomputed on every call, it follows whichever
        // activity is current.
        return SizeUtils.px2dp(WActivityManager.getInstance().currentActivity(), ScreenUtils.getScreenWidth(WActivityManager.getInstance().currentActivity())) / 2;
    }

    @Override
    public int getYOffset() {
        // The same calculation applied to the screen height.
        return SizeUtils.px2dp(WActivityManager.getInstance().currentActivity(), ScreenUtils.getScreenHeight(WActivityManager.getInstance().currentActivity())) / 2;
    }
}
