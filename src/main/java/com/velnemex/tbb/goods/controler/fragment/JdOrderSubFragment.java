/*
 * Builds a five-tab pager of OrderListFragment pages. Every page receives the same "type" and
 * "is_offline" arguments, and all but the first also receive a "statue" int that differs per tab.
 * is_offline comes from this fragment's own arguments, while type stays at its default of 1. Views
 * are bound with ButterKnife on creation and unbound in onDestroyView.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;

public class JdOrderSubFragment extends TbbBaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pages;
    Unbinder unbinder;
    /**
     * Overwritten from the "is_offline" argument in onCreateView before initTabs copies it into
     * every page.
     */
    private boolean isOffline = true;
    /**
     * Never reassigned, so each page is built with type 1.
     */
    private int type = 1;

    public JdOrderSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be read before initTabs, because each page's Bundler values are fixed when its item
        // is created.
        isOffline = getArguments().getBoolean("is_offline");
        initTabs();
        return view;
    }

    private void initTabs() {
        pages = new FragmentPagerItems(context);
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // The first tab omits "statue"; each of the other four passes its own value (18, 16, 17
        // and 15) together with its label.
        pages.add(FragmentPagerItem.of("全部", OrderListFragment.class, new Bundler()
                .putInt("type", type).putBoolean("is_offline", isOffline).get()));
        pages.add(FragmentPagerItem.of("已结算", OrderListFragment.class, new Bundler()
                .putBoolean("is_offline", isOffline).putInt("type", type).putInt("statue", 18).get()));
        pages.add(FragmentPagerItem.of("已付款", OrderListFragment.class, new Bundler()
                .putInt("type", type).putBoolean("is_offline", isOffline).putInt("statue", 16).get()));
        pages.add(FragmentPagerItem.of("已完成", OrderListFragment.class, new Bundler()
                .putInt("type", type).putBoolean("is_offline", isOffline).putInt("statue", 17).get()));
        pages.add(FragmentPagerItem.of("待付款", OrderListFragment.class, new Bundler()
                .putInt("type", type).putBoolean("is_offline", isOffline).putInt("statue", 15).get()));

        // With five tabs, a limit of 3 keeps only pages within three positions of the current one.
        // From the first tab, the fifth is four away, so it may be destroyed and rebuilt when it
        // is reached.
        viewpager.setOffscreenPageLimit(3);

        viewpager.setAdapter(pagerAdapter);

        viewpagertab.setViewPager(viewpager);

        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
