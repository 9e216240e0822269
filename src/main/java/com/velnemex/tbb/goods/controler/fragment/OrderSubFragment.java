/*
 * Shows four OrderListFragment pages in a tabbed pager, all sharing one is_offline value from this
 * fragment's arguments and a type of 2. The first page sends no "statue", so it loads unfiltered;
 * the other three each pass a different nonzero "statue", which OrderListFragment forwards as a
 * status filter.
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

public class OrderSubFragment extends TbbBaseFragment {


    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;

    private FragmentPagerItems pages;
    private FragmentPagerItemAdapter pagerAdapter;

    private boolean offline = true;
    /**
     * Never reassigned; OrderListFragment reads type only when is_offline is false, and in that
     * case starts a load only for 0 or 1.
     */
    private int type = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before setupTabs so every page's Bundler captures the argument's value instead of
        // the default true; a missing key reads as false.
        offline = getArguments().getBoolean("is_offline");
        setupTabs();
        return view;
    }

    private void setupTabs() {
        pages = new FragmentPagerItems(context);
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // The keys are put in different orders across the Bundlers, which has no effect because
        // the bundle is keyed by name.
        pages.add(FragmentPagerItem.of("全部", OrderListFragment.class, new Bundler().putInt("type", type)
                .putBoolean("is_offline", offline).get()));
        pages.add(FragmentPagerItem.of("已付款", OrderListFragment.class, new Bundler()
                .putBoolean("is_offline", offline).putInt("type", type)
                .putInt("statue", 3).get()));
        pages.add(FragmentPagerItem.of("待支付", OrderListFragment.class, new Bundler().putInt("type", type)
                .putBoolean("is_offline", offline).putInt("statue", 2).get()));
        pages.add(FragmentPagerItem.of("已失效", OrderListFragment.class, new Bundler().putInt("type", type)
                .putBoolean("is_offline", offline).putInt("statue", 1).get()));

        // With four pages, a limit of 3 keeps all of them alive from any position, so switching
        // tabs does not recreate a page's view and rerun its first load.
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
        unbinder.unbind();
    }
}
