/*
 * Presents effect data in three tabs (线下, 淘宝, 京东), each a DataCenterFragment told which one it is
 * through a "type" argument of 1, 2 or 3. The intent's "type" extra picks the starting tab. The
 * SmartTabLayout is attached only after the pager has its adapter and current item.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.views.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.DataCenterFragment;

public class DataCenterActivity extends TbbBaseBarActivity implements NeedLoginListener {


    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center);
        ButterKnife.bind(this);
        setupTabs();
    }

    /**
     * 设置页面标签
     */
    private void setupTabs() {
        setDefaultToolbar("效果数据", true);
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        // Defaults to 1, so a plain launch opens the first tab. Values map to tab index type - 1;
        // for example, type 3 opens 京东 at index 2.
        int type = getIntent().getIntExtra("type", 1);//页面跳转进入时的类型
        pagerItems.add(FragmentPagerItem.of("线下", DataCenterFragment.class, new Bundler().putInt("type", 1).get()));
        pagerItems.add(FragmentPagerItem.of("淘宝", DataCenterFragment.class, new Bundler().putInt("type", 2).get()));
        pagerItems.add(FragmentPagerItem.of("京东", DataCenterFragment.class, new Bundler().putInt("type", 3).get()));

        viewpager.setScanScroll(false);
        // A limit of 2 with three pages keeps every tab's fragment alive whichever tab is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        // Opens on the tab of the platform whose "more data" was tapped.
        viewpager.setCurrentItem(type - 1);
        // Tab strip is attached only after the pager has its adapter, from which it builds its
        // tabs.
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
