/*
 * Lists the bottom tabs. Each tab pairs a numeric code, a label, an icon drawable and the fragment
 * class shown for it.
 */
package com.velnemex.tbb.constanst;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.fragment.ChartFragment;
import com.velnemex.tbb.goods.controler.fragment.HomePageFragment;
import com.velnemex.tbb.goods.controler.fragment.MeFragment;

public enum TabHostOptions {
    TAB_HOMEPAGE(0, "首页", R.drawable.main_tab_item_homepage, HomePageFragment.class),
    TAB_CHART(1, "报表", R.drawable.main_tab_item_chart, ChartFragment.class),
    /**
     * The codes skip 2, so a code is not the same as ordinal(): TAB_ME has ordinal 2 but code 3.
     */
    TAB_ME(3, "我的", R.drawable.main_tab_item_me, MeFragment.class);
    private int code;
    private String name;
    private int icon;
    private Class tClass;

    TabHostOptions(int code, String name, int icon, Class tClass) {
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.tClass = tClass;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns a raw Class, so any caller that creates the fragment from it has to cast the result.
     */
    public Class getTClass() {
        return tClass;
    }
}
