/*
 * Reporting screen that shows the withdrawable balance and the last-month and this-month
 * commission totals above a tabbed pager of three ChartTypeFragment pages. onCreateView styles the
 * host toolbar, binds views, registers this fragment with three listener sources, builds the tabs
 * and calls loadData. loadData fires two independent requests, and a login, a finished withdraw, a
 * finished pay or a pull-to-refresh each call it again. The AppBarLayout offset callback changes
 * how far the pull layout may be pulled. onDestroyView unbinds the views and undoes all three
 * registrations.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.SizeUtils;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.overscroll.header.ClassicsHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.MoneyDetailActivity;
import com.velnemex.tbb.goods.controler.activity.WithdrawActivity;
import com.velnemex.tbb.goods.impl.OnWithdrawFinishListener;
import com.velnemex.tbb.goods.model.request.AllPlatformStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.goods.model.request.WalletRequestModel;
import com.velnemex.tbb.goods.model.response.AllPlatformStatisticsCommissionCountMonthBean;
import com.velnemex.tbb.goods.model.response.WalletBean;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;

public class ChartFragment extends TbbBaseFragment implements AppBarLayout.OnOffsetChangedListener, PullLayoutView.OnPullListener, OnWithdrawFinishListener, OnPayFinishListener, OnUserLoginListener {
    @BindView(R.id.view_tab)
    SmartTabLayout viewTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Holds the ButterKnife binding so that onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_withdraw_cansss)
    TextView tvWithdrawCan;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bt_withdrawal)
    Button btWithdrawal;
    @BindView(R.id.tv_withdraw_last_month)
    TextView tvWithdrawLastMonth;
    @BindView(R.id.tv_withdraw_this_month)
    TextView tvWithdrawThisMonth;
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;
    @BindView(R.id.iv_pay_bottom)
    ImageView ivPayBottom;
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * The last offset reported to onOffsetChanged. It starts at 0, the offset AppBarLayout reports
     * when fully expanded, and is compared against the next offset to tell the scroll direction.
     */
    private int scrollOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is styled only on a fresh creation; onHiddenChanged styles it again whenever
        // the fragment is shown after being hidden.
        if (savedInstanceState == null) {
            setupToolbar();
        }

        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        unbinder = ButterKnife.bind(this, view);

        // These three registrations are undone, in the same order, in onDestroyView.
        UserCenter.getInstance().getUserDataManager().register(this);
        GoodsManager.getInstance().register(this);
        UserCenter.getInstance().register(this);

        initTabs();
        loadData();
        return view;
    }

    /**
     * The wallet request and the commission request run independently, and either may finish
     * first. Only the commission callbacks finish the pull-to-refresh, on success with a body, on
     * no-login and on failure.
     */
    private void loadData() {
        {
            WalletRequestModel requestModel = new WalletRequestModel();
            GoodsManager.getInstance().getGoodsDataManager().getWallet(context, requestModel, new DefaultHttpCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean walletBean) {
                    handleWallet(walletBean);
                }

                private void handleWallet(WalletBean walletBean) {
                    // Runs DefaultHttpCallback's own onSuccess before updating the label.
                    super.onSuccess(walletBean);
                    // After onDestroyView unbinds, the bound views are null, so a response that
                    // arrives late is dropped here.
                    if (walletBean != null && tvWithdrawCan != null) {
                        // The withdraw button later parses this label back into a double, so its
                        // text doubles as the stored balance.
                        tvWithdrawCan.setText(AppHelper.formatDouble(walletBean.getAbleMoney()));
                    }
                }
            });
        }
        {
            AllPlatformStatisticsCommissionCountMonthRequestModel requestModel = new AllPlatformStatisticsCommissionCountMonthRequestModel();
            GoodsManager.getInstance().getGoodsDataManager().getAllPlatformCommissionCountMonth(context, requestModel, new DefaultHttpCallback<AllPlatformStatisticsCommissionCountMonthBean>() {
                @Override
                public void onSuccess(AllPlatformStatisticsCommissionCountMonthBean allPlatformBean) {
                    handleMonthCommission(allPlatformBean);
                }

                private void handleMonthCommission(AllPlatformStatisticsCommissionCountMonthBean allPlatformBean) {
                    super.onSuccess(allPlatformBean);
                    if (allPlatformBean != null && pullLayout != null) {
                        pullLayout.finishRefresh();
                        // Each total is the sum of the three platform values, rounded to the cent
                        // before formatting, e.g. 1.5 + 2.25 + 0 = 3.75 (unrounded, 7.2 + 7.2 +
                        // 32.8 = 47.1999… would be cut to 47.19). The getJd, getTb and getOffline
                        // objects must all be non-null.
                        tvWithdrawLastMonth.setText(AppHelper.formatDouble(Math.round((allPlatformBean.getJd().getLastMonthCommission() + allPlatformBean.getTb().getLastMonthCommission() + allPlatformBean.getOffline().getLastMonthCommission()) * 100) / 100.0));
                        // Same three-way sum and rounding to the cent as above, using the
                        // this-month figures.
                        tvWithdrawThisMonth.setText(AppHelper.formatDouble(Math.round((allPlatformBean.getJd().getThisMonthCommission() + allPlatformBean.getTb().getThisMonthCommission() + allPlatformBean.getOffline().getThisMonthCommission()) * 100) / 100.0));
                    }
                }

                @Override
                public void onNoLogin() {
                    super.onNoLogin();
                    // Ends the refresh animation when the user is not logged in, since no totals
                    // will arrive.
                    if (pullLayout != null) pullLayout.finishRefresh();
                }

                @Override
                public void onFail(String errMsg) {
                    super.onFail(errMsg);
                    if (pullLayout != null) pullLayout.finishRefresh();
                }
            });
        }

    }

    /**
     * Wires the pull layout and app bar listener, then builds three pages that use the same
     * fragment class and differ only by the "type" argument: 1, 2 and 3 in tab order.
     */
    private void initTabs() {
        pullLayout.setOnPullListener(this);
        ((ClassicsHeader) pullLayout.headerView).setTextAndIconColor(Color.WHITE);
        ((ClassicsHeader) pullLayout.headerView).setBackgroundColor(Color.parseColor("#FF6445"));
        // Lets onOffsetChanged limit pulling according to how far the app bar is scrolled.
        appBarLayout.addOnOffsetChangedListener(this);

        pagerItems = new FragmentPagerItems(context);
        pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pagerItems);
        pagerItems.add(FragmentPagerItem.of("线下", ChartTypeFragment.class,
                new Bundler().putInt("type", 1).get()));
        pagerItems.add(FragmentPagerItem.of("淘宝", ChartTypeFragment.class,
                new Bundler().putInt("type", 2).get()));
        pagerItems.add(FragmentPagerItem.of("京东", ChartTypeFragment.class,
                new Bundler().putInt("type", 3).get()));

        // A limit of 3 is at least the page count minus one, so all three pages stay alive and
        // switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewTab.setViewPager(viewpager);
        viewTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the toolbar styling each time the fragment becomes visible again.
        if (!hidden) {
            setupToolbar();
        }
    }

    /**
     * The context must be a TbbBaseBarActivity. This sets dark-font-off status bar styling, the
     * title, the toolbar colour, the hidden bottom line, a white title and top inset adjustment.
     */
    public void setupToolbar() {
        ((TbbBaseBarActivity) context).mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init();
        ((TbbBaseBarActivity) context).setDefaultToolbar("报表", false);
        ((TbbBaseBarActivity) context).setToolbarColor(Color.parseColor("#FF6445"));
        ((TbbBaseBarActivity) context).setBottomLineVisible(false);
        ((TbbBaseBarActivity) context).getTitleView().setTextColor(Color.WHITE);
        ((TbbBaseBarActivity) context).setAutoAdjustTopInsideToVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        UserCenter.getInstance().getUserDataManager().unregister(this);
        GoodsManager.getInstance().unregister(this);
        UserCenter.getInstance().unregister(this);
    }

    @OnClick({R.id.bt_withdrawal, R.id.tv_withdraw_record})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bt_withdrawal:
                intent = new Intent(context, WithdrawActivity.class);
                // The balance is passed by parsing the label back. Double.parseDouble must accept
                // the label's text, which is formatDouble output once the wallet has loaded.
                intent.putExtra("withdraw_can", Double.parseDouble(tvWithdrawCan.getText().toString()));
                break;
            case R.id.tv_withdraw_record:
                intent = new Intent(context, MoneyDetailActivity.class);
                break;
        }

        // intent stays null only if the clicked id matches neither case, and then nothing is
        // started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onUserLogin(PostLoginResponseModel account) {
        // Reloads the balance and totals for the account that just logged in.
        loadData();
    }

    @Override
    public void onWithdrawFinish() {
        // A withdraw changes the balance, so both figures are fetched again.
        loadData();
    }

    @Override
    public void onPayFinish() {
        loadData();
    }

    /**
     * Offset 0 means fully expanded: pull-down is allowed up to 100dp and pull-up and load-more
     * are off. An offset that grows toward 0, for example from -50 to -20, turns all pulling off.
     * One that shrinks, for example from -20 to -60, leaves the settings as they were. The offset
     * is always recorded for the next comparison.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            pullLayout.setPullDownMaxDistance(SizeUtils.dp2px(getContext(), 100));
            pullLayout.setPullUpMaxDistance(0);
            pullLayout.setPullLayoutLoadMoreEnable(false);
        } else if (i > scrollOffset) {
            pullLayout.setPullDownMaxDistance(0);
            pullLayout.setPullUpMaxDistance(0);
            pullLayout.setPullLayoutLoadMoreEnable(false);
        }
        scrollOffset = i;
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        // Notifies GoodsManager before reloading this fragment's own balance and totals.
        GoodsManager.getInstance().notifyChartFragmentRefresh();
        loadData();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {

    }
}
