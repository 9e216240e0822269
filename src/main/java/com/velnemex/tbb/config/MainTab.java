/*
 * Defines the three main-screen tabs, each giving its title, icon drawable and the fragment class
 * a host instantiates for that tab. The indices are 0, 1 and 3, so they are not contiguous.
 * tabIndex has no getter, so callers cannot read it through this enum.
 */
package com.velnemex.tbb.config;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.fragment.ChartFragment;
import com.velnemex.tbb.goods.controler.fragment.HomePageFragment;
import com.velnemex.tbb.goods.controler.fragment.MeFragment;

/**
 * 描述：主页面的tab标签
 */
public enum MainTab {

    TAB_HOMEPAGE(0, "首页", R.drawable.main_tab_item_homepage, HomePageFragment.class),
    TAB_CHART(1, "报表", R.drawable.main_tab_item_chart, ChartFragment.class),
    TAB_ME(3, "我的", R.drawable.main_tab_item_me, MeFragment.class);


    private int tabIndex;

    private String title;

    private int iconRes;
    private Class fragmentClass;

    MainTab(int tabIndex, String title, int iconRes, Class fragmentClass) {
        this.tabIndex = tabIndex;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }
}
