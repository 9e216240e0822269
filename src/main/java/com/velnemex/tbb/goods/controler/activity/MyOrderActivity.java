/*
 * Shows orders on two pages that both use OrderMainFragment and differ only in the boolean
 * "is_offline" argument. Instead of the default bar it uses a custom toolbar view that holds the
 * tab strip and a back button. getTabTitleView inflates that view once and caches it, so the tab
 * layout, the back-button listener and the toolbar passed to setCustomToolbar all come from the
 * same view tree.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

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
import com.velnemex.tbb.goods.controler.fragment.OrderMainFragment;

public class MyOrderActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    /**
     * Cached toolbar view, created on the first call to getTabTitleView.
     */
    private View tabTitleView;

    private FragmentPagerItems pagerItems;
    private SmartTabLayout smartTabLayout;

    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Lazy and cached, so every caller gets the same instance rather than a fresh, unattached
     * copy.
     */
    private View getTabTitleView() {
        if (tabTitleView == null) {
            // Inflated with no parent, because setCustomToolbar attaches it later.
            tabTitleView = getLayoutInflater().inflate(R.layout.view_smart_tab, null);
        }
        return tabTitleView;
    }


    private void initView() {
        // The tab strip lives in the toolbar view and not in the activity layout, so it is looked
        // up by hand instead of being bound by ButterKnife.
        smartTabLayout = (SmartTabLayout) getTabTitleView().findViewById(R.id.viewpager_tab_title);
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // Page 0 gets is_offline true and page 1 gets false, so the tab order defines which order
        // list appears first.
        pagerItems.add(FragmentPagerItem.of("", OrderMainFragment.class, new Bundler().putBoolean("is_offline", true).get()));
        pagerItems.add(FragmentPagerItem.of("", OrderMainFragment.class, new Bundler().putBoolean("is_offline", false).get()));

        viewpager.setScanScroll(false);
        // A limit of 3 is above the page count, so both fragments are kept once created.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);

        smartTabLayout.setViewPager(viewpager);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // The back button inside the custom toolbar closes the activity.
        getTabTitleView().findViewById(R.id.ib_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Installed last, once the tab strip and back button inside the view are wired.
        setCustomToolbar(getTabTitleView());
    }


}
