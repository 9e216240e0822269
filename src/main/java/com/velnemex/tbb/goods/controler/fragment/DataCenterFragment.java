/*
 * Shows a four-tab pager of data views: onCreateView inflates the layout, binds the two annotated
 * views through ButterKnife, then initViewPager fills the tabs, and onDestroyView releases the
 * bindings. Every tab hosts a DataCenterDetailFragment that gets the same "type" taken from this
 * fragment's arguments, plus its own "data_type" from 1 to 4 in tab order.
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

import com.torririx.quickutils.views.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;

/**
 * 数据中心
 */

public class DataCenterFragment extends TbbBaseFragment {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, which
     * nulls both view fields, so they must not be used after the view is destroyed.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_sub, container, false);
        // Binding has to come before initViewPager, which dereferences viewpager and viewpagertab.
        unbinder = ButterKnife.bind(this, view);

        initViewPager();
        return view;
    }

    private void initViewPager() {
        // Requires arguments to be set, since a null getArguments() throws here; a missing "type"
        // key yields 0 from Bundle.getInt.
        final int orderType = getArguments().getInt("type");
        pagerItems = new FragmentPagerItems(context);
        // getChildFragmentManager ties the page fragments to this fragment rather than to the
        // hosting activity.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);

        pagerItems.add(FragmentPagerItem.of("今日", DataCenterDetailFragment.class, new Bundler()
                .putInt("type", orderType)
                .putInt("data_type", 1)
                .get()));

        pagerItems.add(FragmentPagerItem.of("昨日", DataCenterDetailFragment.class, new Bundler()
                .putInt("type", orderType)
                .putInt("data_type", 2)
                .get()));

        pagerItems.add(FragmentPagerItem.of("近7天", DataCenterDetailFragment.class, new Bundler()
                .putInt("type", orderType)
                .putInt("data_type", 3)
                .get()));


        pagerItems.add(FragmentPagerItem.of("近30天", DataCenterDetailFragment.class, new Bundler()
                .putInt("type", orderType)
                .putInt("data_type", 4)
                .get()));

        // A limit of 3 with four pages keeps every page alive from any position; from tab 0, for
        // example, pages 1 to 3 all lie within three steps.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setScanScroll(false);
        // Runs after setAdapter so the tab strip can read the four titles from the adapter.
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
