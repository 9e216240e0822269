/*
 * Builds a five-tab pager of order lists. onCreateView inflates the layout, binds the views and
 * reads the is_offline flag from the arguments. setupViewPager then fills a FragmentPagerItems
 * list in which each tab is an OrderListFragment. Each tab gets the same type and is_offline
 * values, and every tab but the first also gets its own statue number. The tab strip is attached
 * only after the pager has its adapter, and the view binding is released in onDestroyView.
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

public class TaobaoOrderSubFragment extends TbbBaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;


    Unbinder unbinder;

    private FragmentPagerItems pageItems;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Overwritten from the arguments in onCreateView before any tab is built, so the default true
     * only holds until then.
     */
    private boolean offline = true;

    /**
     * Never reassigned in the shown code, so every tab receives type 0.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_sub, container, false);
        // Binding must happen before setupViewPager, which dereferences the bound viewpager and
        // viewpagertab fields.
        unbinder = ButterKnife.bind(this,rootView);

        // getArguments() must be non-null here, or this line throws before any tab is built; a
        // missing key reads as false.
        offline = getArguments().getBoolean("is_offline");
        setupViewPager();

        return rootView;
    }


    private void setupViewPager() {

        pageItems = new FragmentPagerItems(context);
        // The adapter holds pageItems itself, so items added below still appear once the adapter
        // is set. The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pageItems);

        // The first tab passes no statue key, so OrderListFragment sees whatever default it uses
        // for a missing value; the later tabs differ only in their statue number.
        pageItems.add(FragmentPagerItem.of("全部", OrderListFragment.class,
                new Bundler()
                        .putInt("type", type)
                        .putBoolean("is_offline",offline)
                        .get()
                ));

        pageItems.add(FragmentPagerItem.of("已结算", OrderListFragment.class,
                new Bundler()
                        .putBoolean("is_offline",offline)
                .putInt("type", type)
                .putInt("statue", 3)
                .get()
        ));

        pageItems.add(FragmentPagerItem.of("已付款", OrderListFragment.class,
                new Bundler()
                        .putInt("type", type)
                        .putBoolean("is_offline",offline)
                        .putInt("statue", 12)
                        .get()
        ));

        pageItems.add(FragmentPagerItem.of("已失效", OrderListFragment.class,
                new Bundler()
                        .putInt("type", type)
                        .putBoolean("is_offline",offline)
                        .putInt("statue", 13)
                        .get()
        ));

        pageItems.add(FragmentPagerItem.of("订单成功", OrderListFragment.class,
                new Bundler()
                        .putInt("type", type)
                        .putBoolean("is_offline",offline)
                        .putInt("statue", 14)
                        .get()
        ));




        // Keeps three pages on each side of the current one alive; with five tabs, selecting the
        // middle tab keeps all five fragments.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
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
        // Releases the ButterKnife view references made in onCreateView; the bound fields must not
        // be used after this.
        unbinder.unbind();
    }

}
