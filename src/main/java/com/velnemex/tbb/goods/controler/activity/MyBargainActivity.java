/*
 * Shows the user's bargains as a single MyBargainListFragment page inside a ViewPager, with the
 * tab strip hidden. Views are bound before setupViewPager builds the one item, attaches the
 * adapter and links the strip.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.MyBargainListFragment;

public class MyBargainActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bargain);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        setDefaultToolbar("我的砍价", true);
        // Hidden because there is only one page. The strip is still linked to the pager below,
        // which keeps the same setup as the multi-tab screens.
        viewpagertab.setVisibility(View.GONE);
        // 1. ViewPager Setup
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pagerItems);
        // type is stored as a long, so the fragment must read it with getLong. A Bundle's getInt
        // on this key returns the default value instead of 0.
        pagerItems.add(FragmentPagerItem.of("全部", MyBargainListFragment.class,new Bundler().putLong("type",(long)0).get()));
        // 2. SmartTabLayout Setup
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
    }
}
