/*
 * Shows the user's favorites in three tabs, 商品, 砍价 and 商家, each backed by its own fragment class
 * and given a "type" argument of 1, 2 or 3. Unlike the data-center screen, it takes no starting
 * tab from the intent, so it opens on the first tab. It uses a plain ViewPager.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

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
import com.velnemex.tbb.goods.controler.fragment.BargainFavoriteFragment;
import com.velnemex.tbb.goods.controler.fragment.GoodsFavoriteFragment;
import com.velnemex.tbb.goods.controler.fragment.MerchantFavoriteFragment;

public class FavoriteActivity extends TbbBaseBarActivity implements NeedLoginListener {


    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        setupTabs();
    }

    /**
     * 设置页面标签
     */
    private void setupTabs() {
        setDefaultToolbar("收藏", true);
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        // Tab order here fixes the page indices 0, 1 and 2 that the pager and tab strip use.
        pagerItems.add(FragmentPagerItem.of("商品", GoodsFavoriteFragment.class, new Bundler().putInt("type", 1).get()));
        pagerItems.add(FragmentPagerItem.of("砍价", BargainFavoriteFragment.class, new Bundler().putInt("type", 2).get()));
        pagerItems.add(FragmentPagerItem.of("商家", MerchantFavoriteFragment.class, new Bundler().putInt("type", 3).get()));

        // A limit of 3 exceeds the two neighbours any page can have among three, so all three
        // fragments stay created.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it is attached after
        // setAdapter.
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
