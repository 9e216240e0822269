/*
 * Builds a three-tab pager of IncomeListFragment pages, each given a different int "type" argument
 * (1, 2 or 3) that selects its data source, and attaches the tab strip to it. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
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

/**
 * 收益记录
 */
public class IncomeMainFragment extends TbbBaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pages;
    Unbinder unbinder;

    public IncomeMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTabs();
        return view;
    }

    private void initTabs() {
        pages = new FragmentPagerItems(context);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages);
        pages.add(FragmentPagerItem.of("线下", IncomeListFragment.class, new Bundler()
                .putInt("type", 1).get()));
        pages.add(FragmentPagerItem.of("淘宝", IncomeListFragment.class, new Bundler()
                .putInt("type", 2).get()));
        pages.add(FragmentPagerItem.of("京东", IncomeListFragment.class, new Bundler()
                .putInt("type", 3).get()));

        // A limit of 3 with only three pages keeps every tab's fragment alive, so switching tabs
        // never destroys and recreates one, which would reload its first page.
        viewpager.setOffscreenPageLimit(3);

        viewpager.setAdapter(pagerAdapter);

        // The tab strip reads its titles from the pager's adapter, so this call comes after
        // setAdapter.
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
