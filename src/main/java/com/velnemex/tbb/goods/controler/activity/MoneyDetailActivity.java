/*
 * Shows two fixed tabs over a CustomViewPager, one of WithdrawListFragment and one of
 * IncomeMainFragment. Each page gets a "type" int in its arguments. Views are bound first, then
 * setupViewPager fills the items, attaches the adapter and links the tab strip.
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
import com.velnemex.tbb.goods.controler.fragment.IncomeMainFragment;
import com.velnemex.tbb.goods.controler.fragment.WithdrawListFragment;

public class MoneyDetailActivity extends TbbBaseBarActivity implements NeedLoginListener {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        setDefaultToolbar("资产明细", true);
        // 1. ViewPager Setup
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pagerItems);
        // The withdrawal page gets type 1 and the income page gets type 2; each fragment reads its
        // own key from these arguments.
        pagerItems.add(FragmentPagerItem.of("提现记录", WithdrawListFragment.class,new Bundler().putInt("type",1).get()));
        pagerItems.add(FragmentPagerItem.of("收入记录", IncomeMainFragment.class,new Bundler().putInt("type",2).get()));
        // 2. SmartTabLayout Setup
        viewpager.setOffscreenPageLimit(3);
        viewpager.setScanScroll(false);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // All three callbacks are empty, so page changes trigger no extra work here.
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
