/*
 * Configures the hosting activity's status bar and toolbar for the community screen and inflates
 * its layout. The same seven bar calls run in onCreateView and again in onHiddenChanged each time
 * the fragment is shown. The bar ends up with dark status-bar text, a fully opaque white toolbar
 * titled 社区 with a bottom line, and no right button.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbBaseFragment;

public class CommunityFragment extends TbbBaseFragment {

    /**
     * context is cast to TbbBaseBarActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((TbbBaseBarActivity) context).mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        ((TbbBaseBarActivity) context).setDefaultToolbar("社区", false);
        ((TbbBaseBarActivity) context).setToolbarColor(Color.parseColor("#ffffff"));
        ((TbbBaseBarActivity) context).setToolBarAlpha(255);
        ((TbbBaseBarActivity) context).setBottomLineVisible(true);
        ((TbbBaseBarActivity) context).setAutoAdjustTopInsideToVisible(true);
        ((TbbBaseBarActivity) context).clearRightButton();
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    /**
     * Repeats the onCreateView bar setup; a change to one block has to be copied to the other or
     * the bar will differ after a show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing reapplies the bar; hiding leaves it as it is.
        if (!hidden) {
            ((TbbBaseBarActivity) context).mImmersionBar.statusBarDarkFont(true, 0.2f).init();
            ((TbbBaseBarActivity) context).setDefaultToolbar("社区", false);
            ((TbbBaseBarActivity) context).setToolbarColor(Color.parseColor("#ffffff"));
            ((TbbBaseBarActivity) context).setToolBarAlpha(255);
            ((TbbBaseBarActivity) context).setBottomLineVisible(true);
            ((TbbBaseBarActivity) context).setAutoAdjustTopInsideToVisible(true);
            ((TbbBaseBarActivity) context).clearRightButton();
        }
    }
}
