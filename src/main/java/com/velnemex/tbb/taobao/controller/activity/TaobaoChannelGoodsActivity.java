/*
 * Shows the sub-channels of one channel as swipeable tabs. onCreate binds the views and requests
 * the channel list for the parent id taken from the launching intent. The success callback then
 * sets up the toolbar and adds one TaobaoMainFragment page per returned channel, passing each page
 * its channel id. The toolbar title and search button are set only when a success callback
 * arrives, and the tab strip is hidden when there is at most one channel.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.utils.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.fragment.TaobaoMainFragment;
import com.velnemex.tbb.taobao.model.request.TaobaoChannelRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoChannelBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.List;

public class TaobaoChannelGoodsActivity extends TbbBaseBarActivity {

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_channel_goods);
        ButterKnife.bind(this);

        loadChannels();

    }

    private void loadChannels() {
        TaobaoChannelRequestModel req = new TaobaoChannelRequestModel();
        // A missing parent_id extra becomes -1 in the request.
        req.setParentId(getIntent().getLongExtra("parent_id", -1l));
        req.setPage(0);
        // Only this single page is requested, with room for up to 200 channels.
        req.setSize(200);
        TaobaoManager.getInstance().getDataManager().getTaobaoChannel(this, req, new DefaultHttpCallback<List<TaobaoChannelBean>>() {
            @Override
            public void onSuccess(List<TaobaoChannelBean> response) {
                handleChannels(response);
            }

            // Runs the default success handling first and then fills the screen.
            private void handleChannels(List<TaobaoChannelBean> channelBeens) {
                super.onSuccess(channelBeens);
                showChannels(channelBeens);
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
            }
        });
    }

    private void showChannels(List<TaobaoChannelBean> channelBeens) {

        String title = getIntent().getStringExtra("title");
        // Uses a fixed default title when the intent has no title or an empty one.
        setDefaultToolbar(StringUtils.isEmpty(title) ? "商品列表" : title, true);
        addImageRightButton(R.mipmap.t_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TaobaoChannelGoodsActivity.this, TaobaoGoodsSearchListActivity.class);
                startActivity(i);
            }
        });

        // A null list still leaves the toolbar set up but adds no pages.
        if (channelBeens == null) {
            return;
        }

        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // With zero or one channel the tab strip is hidden, but the pager is still filled.
        if (channelBeens.size() <= 1) {
            viewpagertab.setVisibility(View.GONE);
        }

        // Each page gets can_refresh true, type 2 and its channel id, and the channel name becomes
        // the tab label. For example, three channels give three tabs in list order.
        for (int i = 0; i < channelBeens.size(); i++) {
            pagerItems.add(
                    FragmentPagerItem.of(channelBeens.get(i).getName(),
                            TaobaoMainFragment.class,
                            new Bundler()
                                    .putBoolean("can_refresh", true)
                                    .putInt("type", 2)
                                    .putLong("channel_id", channelBeens.get(i).getChannelId())
                                    .get()
                    )
            );
        }

        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not rebuilt while swiping.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);

        // This is attached after the adapter is set, so the strip builds its tabs from the pages
        // just added.
        viewpagertab.setViewPager(viewpager);

        // The listener registered here does nothing on any page event.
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
