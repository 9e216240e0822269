/*
 * Builds a tabbed pager of order screens from the "is_offline" argument. When it is set, the pager
 * has a single OrderSubFragment page and the tab strip is hidden; otherwise it has two pages,
 * TaobaoOrderSubFragment and JdOrderSubFragment, each given is_offline false. ButterKnife fills
 * the two view fields before setupTabs uses them, and onDestroyView releases those bindings.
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

public class OrderMainFragment extends TbbBaseFragment {


    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    Unbinder unbinder;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    private FragmentPagerItems pages;
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_main, container, false);
        // bind must come before setupTabs, which reads viewpager and viewpagertab; before it, both
        // fields are null.
        unbinder = ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    private void setupTabs() {
        pages = new FragmentPagerItems(context);
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // getArguments() must be non-null; a missing "is_offline" key reads as false and gives the
        // two-page layout.
        if (getArguments().getBoolean("is_offline")) {
            pages.add(FragmentPagerItem.of("", OrderSubFragment.class, new Bundler().putBoolean("is_offline", true).get()));
            viewpagertab.setVisibility(View.GONE);
        } else {
            pages.add(FragmentPagerItem.of("淘宝订单", TaobaoOrderSubFragment.class, new Bundler().putBoolean("is_offline", false).get()));
            pages.add(FragmentPagerItem.of("京东订单", JdOrderSubFragment.class, new Bundler().putBoolean("is_offline", false).get()));
            viewpagertab.setVisibility(View.VISIBLE);
        }

        viewpager.setScanScroll(false);
        // Keeps pages within two of the current one alive; with at most two pages, every child
        // fragment and its loaded list is kept when switching.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this call comes after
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
        // Clears the bound view fields; a second call throws, as OrderMainFragment_ViewBinding
        // shows.
        unbinder.unbind();
    }
}
