/*
 * Hosts a two-tab pager of PushMessageListFragment instances under a toolbar titled "消息": one tab
 * for announcements and one for messages. onCreate inflates the layout and binds the views before
 * building the pager. The two fragments share one class and differ only by the long "type"
 * argument in their bundle, 0 for the first tab and 1 for the second.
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
import com.velnemex.tbb.goods.controler.fragment.PushMessageListFragment;

/**
 * 消息
 */
public class PushMessageActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it uses viewpager and viewpagertab.
        initViewPager();
    }

    private void initViewPager() {
        setDefaultToolbar("消息", true);

        // Both items are added before the adapter is set on the pager, so the pager sees both tabs
        // when it first attaches.
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // The "type" value is the only thing that tells the two tabs' fragments apart; tab order
        // follows the order of the add calls.
        pagerItems.add(FragmentPagerItem.of("公告", PushMessageListFragment.class,
                new Bundler().putLong("type", 0L).get()));
        pagerItems.add(FragmentPagerItem.of("消息", PushMessageListFragment.class,
                new Bundler().putLong("type", 1L).get()));

        // A limit of 3 exceeds the two pages, so both fragments stay created while switching tabs
        // instead of being rebuilt.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // All three callbacks are empty, so page changes trigger nothing in this activity.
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
}
