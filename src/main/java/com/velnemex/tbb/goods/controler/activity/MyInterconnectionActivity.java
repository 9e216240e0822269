/*
 * Shows the user's partners on two swipeable tabs, adds a toolbar button that launches one of two
 * invitation screens, and fills each tab's text with a count loaded from the server. onCreate
 * binds the views with ButterKnife and then calls initView, which builds the pager, the tab strip
 * and the toolbar button, and finally calls loadPartnerCounts. The two count requests run
 * independently of each other. Each request writes only to the tab whose index matches the order
 * of the items added to the pager.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.fragment.MyMerchantPartnerFragment;
import com.velnemex.tbb.goods.controler.fragment.MyPartnerFragment;
import com.velnemex.tbb.goods.model.request.MyMerchantPartnerCountRequestModel;
import com.velnemex.tbb.goods.model.request.MyPartnerCountRequestModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;

/**
 * 我的互联列表
 */
public class MyInterconnectionActivity extends TbbBaseBarActivity implements NeedLoginListener {
    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout viewpagerTab;

    /**
     * Item order is fixed: index 0 is the merchant-partner fragment and index 1 is the partner
     * fragment, and the tab indexes in loadPartnerCounts rely on this order.
     */
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interconnection);
        // Must run before initView, because initView dereferences the bound viewpager and
        // viewpagerTab.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        setDefaultToolbar("", true);
        // The position of the chosen action-sheet entry decides which screen opens: 0 opens the
        // web invitation and 1 opens the poster screen.
        addTextRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String[] mMenuTitles = new String[]{"", ""};

                final ActionSheetDialog colorDialog = new ActionSheetDialog(MyInterconnectionActivity.this, mMenuTitles, null);
                colorDialog.title("");
                colorDialog.isTitleShow(false).show();
                // Each tap creates a new dialog, and its click listener closes over that dialog so
                // that the listener can dismiss it.
                colorDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = null;
                        switch (position) {
                            case 0: {
                                String url;
                                // A user id of 0 is taken to mean no logged-in user, so the
                                // recommendId and sharedId parameters are added only when the id
                                // is nonzero. Both parameters get the same id: for id 42 the query
                                // ends with &recommendId=42&sharedId=42.
                                if (LoginUserHolder.getInstance().getUserId() != 0) {
                                    url = "http://app.sharehost.example/share?type=merchantRegister" +
                                            "&recommendId=" + LoginUserHolder.getInstance().getUserId() +
                                            "&sharedId=" + LoginUserHolder.getInstance().getUserId();
                                } else {
                                    url = "http://app.sharehost.example/share?type=merchantRegister";
                                }

                                // The built address reaches the web screen through the "url"
                                // extra.
                                intent = new Intent(MyInterconnectionActivity.this, InvitationWebViewActivity.class);
                                intent.putExtra("name", "");
                                intent.putExtra("url", url);
                            }
                            break;
                            case 1: {
                                intent = new Intent(MyInterconnectionActivity.this, InvitationPosterActivity.class);
                                // The poster screen receives an int "type" of 1.
                                intent.putExtra("type", 1);
                            }
                            break;
                        }
                        // The sheet is closed before navigating, so it is not left on screen when
                        // this activity is resumed.
                        colorDialog.dismiss();
                        startActivity(intent);
                    }
                });
            }
        });


        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // Each page fragment gets a long "type" argument: 0L for the merchant tab and 1L for the
        // partner tab.
        pagerItems.add(FragmentPagerItem.of("", MyMerchantPartnerFragment.class, new Bundler().putLong("type", 0L).get()));
        pagerItems.add(FragmentPagerItem.of("", MyPartnerFragment.class, new Bundler().putLong("type", 1L).get()));


        // The limit of 3 exceeds the two pages, so once both fragments exist they stay alive while
        // the user swipes.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        // Creates the tab views from the adapter, and getTabAt in loadPartnerCounts depends on
        // these views existing.
        viewpagerTab.setViewPager(viewpager);

        viewpagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Called last, after the tabs exist, so the callbacks can look them up by index.
        loadPartnerCounts();
    }


    /**
     * 加载伙伴数量并显示在对应的标签上
     */
    private void loadPartnerCounts() {

        // The partner count goes to tab 1, matching the position of MyPartnerFragment in
        // pagerItems.
        GoodsManager.getInstance().getGoodsDataManager().getMyPartnerCount(this, new MyPartnerCountRequestModel(), new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // The response is cast to Integer before it is shown.
                updateCount((Integer) result);
            }

            public void updateCount(Integer count) {
                // Runs the base callback's success handling first, then writes the count into the
                // tab's TextView.
                super.onSuccess(count);
                ((TextView) viewpagerTab.getTabAt(1)).setText("" + count + ")");
            }

            @Override
            public void onFail(String message) {
                // Failure handling is left to DefaultHttpCallback, and the tab text stays as it
                // was.
                super.onFail(message);
            }
        });

        // The merchant-partner count goes to tab 0, matching the position of
        // MyMerchantPartnerFragment, and can arrive before or after the request above.
        GoodsManager.getInstance().getGoodsDataManager().getMyMerchantPartnerCount(this, new MyMerchantPartnerCountRequestModel(), new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                updateCount((Integer) result);
            }

            public void updateCount(Integer count) {
                super.onSuccess(count);
                ((TextView) viewpagerTab.getTabAt(0)).setText("" + count + ")");
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }
        });

    }

}
