/*
 * Shows one product passed in through the launching Intent and lets the user share it or open it
 * for purchase, with a feed of more products from the same shop below it. onCreate builds a header
 * (image pager, detail block, section title) and fills it from the product bean, then wraps the
 * recommendation adapter so that header scrolls as the list's first row. Share and buy both go
 * through convertAndOpen, which asks the data manager for a converted link before sharing it or,
 * after a login check, opening it in the Kepler web view. The list pages through the shop's goods
 * 20 at a time, driven by the pull layout's load-more callback. On the first visit a three-step
 * guide overlay walks the share and buy buttons.
 */
package com.velnemex.tbb.jd.controller.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.SizeUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PopMenu;
import com.torririx.quickutils.views.PullLayoutView;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.activity.ShareActivity;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.bean.FirstBean;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.controller.adapter.JdGoodsAdapter;
import com.velnemex.tbb.jd.model.request.JdConvertRequestModel;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.velnemex.tbb.jd.model.response.JdGoodsListResponse;
import com.velnemex.tbb.jd.utils.JdUtil;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep1;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep2;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep3;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
public class JdGoodsDetailActivity extends TbbBaseBarActivity implements PullLayoutView.OnPullListener {

    /**
     * Extra key for the serialized product bean. The recommendation click handler reuses it to
     * open another instance of this screen for the tapped item.
     */
    private static final String KEY_GOODS_DATA = "goods_data";
    ViewPager adPager;
    LinearLayout dotLayout;
    @BindView(R.id.rv_goods_recommend)
    RecyclerView rvGoodsRecommend;
    @BindView(R.id.pullLayout)
    PullLayoutView pullLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    /**
     * One indicator per pager page, rebuilt by showAdImages and read by PageChangeListener, so its
     * length must match adViews.
     */
    private ImageView[] dots = new ImageView[]{};
    /**
     * Backing list owned by adAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private ArrayList<View> adViews = new ArrayList<>();
    private AdvAdapter adAdapter;

    private LinearLayout headerLayout;

    private View detailView;

    /**
     * Read once in onCreate and dereferenced throughout without null checks, so the screen needs
     * the extra to be present.
     */
    private JdGoodsListBean goodsBean;
    /**
     * Shared by the adapter and loadGoods; its indices are adapter positions minus the wrapper's
     * header count.
     */
    private List<JdGoodsListBean> recommendGoods = new ArrayList<>();
    private JdGoodsAdapter goodsAdapter;
    private HeaderAndFooterWrapper headerFooterAdapter;
    /**
     * Zero-based page index sent with each request; onLoadMore raises it before loading and
     * onRefresh resets it.
     */
    private int page = 0;
    /**
     * Coupon-adjusted price computed in bindDetailView and reused by shareGoods, so sharing
     * depends on bindDetailView having run.
     */
    private double currentPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_goods_detail2);
        ButterKnife.bind(this);
        setDefaultToolbar("", true);
        goodsBean = (JdGoodsListBean) getIntent().getSerializableExtra(KEY_GOODS_DATA);
        // Order matters: initHeaderView creates detailView, dotLayout and adAdapter, which
        // bindDetailView fills. initRecommendList needs headerLayout to attach as the list header.
        // loadGoods needs headerFooterAdapter to notify.
        initHeaderView();
        bindDetailView();
        initRecommendList();
        loadGoods(true);
        // The flag is cleared and saved before the guide runs, so the guide appears at most once
        // even if the screen closes mid-guide.
        if (AppHelper.getInstance().getFirstInfo().getFirstGoodsGuide()){
            FirstBean firstInfo = AppHelper.getInstance().getFirstInfo();
            firstInfo.setFirstGoodsGuide(false);
            AppHelper.getInstance().saveFirstInfo(firstInfo);
            // Deferred until after layout so the guide can find llShare's measured position on
            // screen.
            llShare.post(new Runnable() {
                @Override
                public void run() {
                    showShareGuide();
                }
            });

        }
    }

    /**
     * Builds the list header top to bottom: image pager with its dot row, the inflated detail
     * block, then the section title. They are attached to a vertical LinearLayout that later
     * becomes the wrapper's header.
     */
    private void initHeaderView() {
        headerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(param);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        View adView = getLayoutInflater().inflate(R.layout.view_ad_viewpager_normal, null);
        adAdapter = new AdvAdapter(adViews);
        // Height equals screen width, so the image pager is square at full width.
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
        adPager = (ViewPager) adView.findViewById(R.id.adv_pager);
        adPager.setLayoutParams(adViewParams);
        dotLayout = (LinearLayout) adView.findViewById(R.id.viewGroup);
        adPager.setAdapter(adAdapter);
        adPager.setOnPageChangeListener(new PageChangeListener());
        // Keeps up to three pages on each side of the current page alive, so swiping back and
        // forth does not re-create nearby image views.
        adPager.setOffscreenPageLimit(3);
        headerLayout.addView(adView);

        detailView = getLayoutInflater().inflate(R.layout.view_taobao_goods_detail, null);
        headerLayout.addView(detailView);

        View recommendTitle = getLayoutInflater().inflate(R.layout.view_favorite_title, null);
        TextView tvTitle = (TextView) recommendTitle.findViewById(R.id.tv_favorite);
        tvTitle.setText("");
        headerLayout.addView(recommendTitle);

    }

    /**
     * Fills detailView from goodsBean and derives the displayed price. It uses index 0 of
     * getPriceInfo and getShopInfo unchecked, so both lists must be non-empty.
     */
    private void bindDetailView() {
        WebView webView = (WebView) detailView.findViewById(R.id.webview);
        ImageView ivArrow = (ImageView) detailView.findViewById(R.id.iv_arrow);
        TextView ivIcon = (TextView) detailView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) detailView.findViewById(R.id.tv_goods_title);
        TextView tvCurrentPrice = (TextView) detailView.findViewById(R.id.tv_current_price);
        TextView tvCoupons = (TextView) detailView.findViewById(R.id.tv_coupons);
        TextView tvCommission = (TextView) detailView.findViewById(R.id.tv_commission);
        TextView tvCurrentPriceTitle = (TextView) detailView.findViewById(R.id.tv_current_price_title);
        TextView tvShopName = (TextView) detailView.findViewById(R.id.tv_shop_title);
        TextView tvNormalPrice = (TextView) detailView.findViewById(R.id.normal_price);
        TextView tvSaleCount = (TextView) detailView.findViewById(R.id.tv_sale_count);
        ivArrow.setImageResource(R.mipmap.z_row);
        // Tapping the detail row takes the same path as the buy button (type 2).
        detailView.findViewById(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertAndOpen(2);
            }
        });
        // Group-buy mode is on only when the first pingou entry exists and has a non-empty URL. It
        // picks the badge, the price source and the price caption below.
        boolean isPingGou=false;
        if (goodsBean.getPingGouInfo() != null && goodsBean.getPingGouInfo().size() > 0) {
            if (!StringUtils.isEmpty(goodsBean.getPingGouInfo().get(0).getPingouUrl())){
                isPingGou=true;
            }
        }
        if (goodsBean.getOwner() != null && goodsBean.getOwner().equals("")) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setText("");
            ivIcon.setPadding(SizeUtils.dp2px(this, 3), SizeUtils.dp2px(this, 1), SizeUtils.dp2px(this, 3), SizeUtils.dp2px(this, 1));
            ivIcon.setBackgroundResource(R.drawable.shape_jingdong_ziying);
            // The leading spaces are used only in the branches that also show the badge view.
            tvTitle.setText("       " + goodsBean.getSkuName());
        } else if (isPingGou) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setText("");
            ivIcon.setPadding(SizeUtils.dp2px(this, 3), SizeUtils.dp2px(this, 1), SizeUtils.dp2px(this, 3), SizeUtils.dp2px(this, 1));
            ivIcon.setBackgroundResource(R.drawable.shape_jingdong_pingou);
            tvTitle.setText("       " + goodsBean.getSkuName());
        } else {
            ivIcon.setVisibility(View.GONE);
            tvTitle.setText(goodsBean.getSkuName());
        }
        // Coupon text follows a fixed precedence: the max coupon when its discount is positive,
        // otherwise the first coupon in the first coupon group's list, otherwise no coupon view.
        if (goodsBean.getCouponInfo() != null && goodsBean.getCouponInfo().size() > 0) {
            List<JdGoodsListBean.CouponInfoBean.CouponListBean> couponList = goodsBean.getCouponInfo().get(0).getCouponList();
            if (goodsBean.getMaxCoupons() != null && goodsBean.getMaxCoupons().getDiscount() > 0) {
                tvCoupons.setVisibility(View.VISIBLE);
                tvCoupons.setText(goodsBean.getMaxCoupons().getDiscount() + "");
                tvBuy.setText(goodsBean.getMaxCoupons().getDiscount()+"");
                if (isPingGou){
                    // In group-buy mode the caption shows the pingou member count from the first
                    // pingou entry.
                    tvCurrentPriceTitle.setText(goodsBean.getPingGouInfo().get(0).getPingouTmCount()+"");
                }else {
                tvCurrentPriceTitle.setText("");
                }
            } else if (couponList != null && couponList.size() > 0) {
                tvCoupons.setVisibility(View.VISIBLE);
                // Quota and discount are concatenated with nothing between them, so 199 and 20
                // display as 19920.
                tvCoupons.setText(couponList.get(0).getQuota() + "" + couponList.get(0).getDiscount());
                tvBuy.setText(couponList.get(0).getDiscount()+"");
                if (isPingGou){
                    tvCurrentPriceTitle.setText("");
                }else {
                tvCurrentPriceTitle.setText("");
                }

            } else {
                tvCoupons.setVisibility(View.GONE);
                tvBuy.setText("");

                if (isPingGou){
                    tvCurrentPriceTitle.setText("");
                }else {
                tvCurrentPriceTitle.setText("");
                }

            }
        } else {
            tvCoupons.setVisibility(View.GONE);
            tvBuy.setText("");
            if (isPingGou){
                tvCurrentPriceTitle.setText("");
            }else {
            tvCurrentPriceTitle.setText("");
            }
        }
        // The base is the pingou price in group-buy mode, else the first price entry. The max
        // coupon discount is subtracted whenever maxCoupons is non-null, even if that discount is
        // zero. Example: price 99.0 with discount 10 gives 89.0, while a missing max coupon leaves
        // 99.0.
        Double price;
        if (goodsBean.getMaxCoupons() != null) {
            if (isPingGou){
                price=goodsBean.getPingGouInfo().get(0).getPingouPrice()-goodsBean.getMaxCoupons().getDiscount();
            }else {
            price = goodsBean.getPriceInfo().get(0).getPrice() - goodsBean.getMaxCoupons().getDiscount();
            }
        } else {
            if (isPingGou){
                price=goodsBean.getPingGouInfo().get(0).getPingouPrice();
            }else {
            price = goodsBean.getPriceInfo().get(0).getPrice();
            }
        }
        // Kept for shareGoods, which sends the same figure as the current price.
        currentPrice = price;
        tvCurrentPrice.setText("" + AppHelper.formatDouble(price));

        showAdImages(goodsBean.getImageListBeans());
        if (goodsBean.getSelfCommission() != null) {
            tvCommission.setText("" + AppHelper.formatDouble(goodsBean.getSelfCommission()));
        } else {
            tvCommission.setText("");
        }
        // The struck or "normal" price is always the first price entry, never the pingou price.
        tvNormalPrice.setText("" + AppHelper.formatDouble(goodsBean.getPriceInfo().get(0).getPrice()));
        tvShopName.setText("" + goodsBean.getShopInfo().get(0).getShopName());
        // Returning false leaves the long-click unconsumed after the copy menu is shown.
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyMenu(view);
                return false;
            }
        });
        // Counts above 9999 are shown in units of ten thousand with one decimal. Example: 12345
        // becomes 12345 / 10000 = 1.2345, formatted to scale 1 and followed by 万. 9999 or less is
        // shown as the raw integer.
        tvSaleCount.setText("" + (goodsBean.getInOrderCount30Days() > 9999 ? (AppHelper.formatDoubleWithScale((double) goodsBean.getInOrderCount30Days() / 10000, 1) + "万") : goodsBean.getInOrderCount30Days()));

        // Turns on JavaScript and DOM storage and disables zoom. Wide-viewport plus overview mode
        // fits the page to the view's width.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // 8 * 1024 * 1024 = 8388608 bytes of app cache, stored under the app's cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // every navigation inside the detail page is swallowed
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                if (isJumpUrl(request.getUrl().toString())) {
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (isJumpUrl(url)) {
                    return true;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Pops a list menu anchored on the title. On the matching entry it copies the product name to
     * the system clipboard and also stores it in app prefs under SP_KEY_CLIPBOARD_STR.
     */
    private void showCopyMenu(View view) {
        PopMenu.showListPop(JdGoodsDetailActivity.this, new String[]{}, view, new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content) {
                switch (content) {
                    case "":
                        TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CLIPBOARD_STR", goodsBean.getSkuName());//存储本地
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipdata = ClipData.newPlainText(null, goodsBean.getSkuName());
                        cmb.setPrimaryClip(clipdata);
                        break;

                }
            }
        });
    }

    private boolean isJumpUrl(String url) {
        if (url.startsWith("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets up the recommendation list, wires item taps to open a new detail screen, and configures
     * the pull layout for load-more only: refresh is off and auto load-more is off.
     */
    private void initRecommendList() {
        rvGoodsRecommend.setLayoutManager(new LinearLayoutManager(this));
        // Every item is tagged with layout type 1 before the adapter sees it; loadGoods re-applies
        // this after each append.
        goodsAdapter = new JdGoodsAdapter(this, JdGoodsListBean.setLayoutType(recommendGoods, 1));
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(JdGoodsDetailActivity.this, JdGoodsDetailActivity.class);
                // Adapter positions include the header row, so the header count is subtracted.
                // With one header, position 3 maps to recommendGoods index 2.
                intent.putExtra(KEY_GOODS_DATA, (Serializable) recommendGoods.get(position - headerFooterAdapter.getHeadersCount()));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(false);
        pullLayout.setAutoLoadMore(false);

        // The wrapper must be the adapter set on the RecyclerView; notifying it also refreshes the
        // wrapped goods adapter.
        headerFooterAdapter = new HeaderAndFooterWrapper(goodsAdapter);
        headerFooterAdapter.addHeaderView(headerLayout);
        rvGoodsRecommend.setAdapter(headerFooterAdapter);
    }

    /**
     * Requests one page of the same shop's goods (shop id from the first shop entry, size 20).
     * refresh = true replaces the list; false appends and updates the load-more state.
     */
    private void loadGoods(final boolean refresh) {
        JdGoodsListRequestModel requestModel = new JdGoodsListRequestModel();
        requestModel.setShopId(goodsBean.getShopInfo().get(0).getShopId());
        requestModel.setPage(page);
        requestModel.setSize(20);
        JdManager.getInstance().getDataManager().getJdGoodsList(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                JdGoodsListResponse response = (JdGoodsListResponse) result;
                handleList(response);
            }

            // Passes the cast response on to the base callback's onSuccess, then merges the
            // results into recommendGoods.
            public void handleList(JdGoodsListResponse response) {
                super.onSuccess(response);
                // A refresh clears the old items before appending, so the list holds only the
                // first page afterwards.
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    recommendGoods.clear();
                } else {
                    if (pullLayout != null) {
                        // A page shorter than the 20 requested, or a null or empty result, is
                        // treated as the last page. Example: 13 items calls finishNoMoreData,
                        // exactly 20 calls finishLoadMore.
                        if (response == null || response.getList() == null || response.getList().size() < 20) {
                            pullLayout.finishNoMoreData();
                        } else {
                            pullLayout.finishLoadMore();
                        }
                    }
                }
                if (response != null && response.getList() != null) {
                    for (int i = 0; i < response.getList().size(); i++) {
                        recommendGoods.add(response.getList().get(i));
                    }
                }
                // Newly appended beans need their layout type set before the notify, or they would
                // be bound without it.
                JdGoodsListBean.setLayoutType(recommendGoods, 1);
                headerFooterAdapter.notifyDataSetChanged();
            }

            // On failure, the pull indicator is stopped. For load-more, page is stepped back so
            // the next attempt asks for the same page again.
            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the pager pages and dot row from the image list. Clearing first means calling it
     * again replaces rather than duplicates the content.
     */
    private void showAdImages(List<JdGoodsListBean.ImageInfoBean.ImageListBean> adImageList) {
        adViews.clear();
        dotLayout.removeAllViews();
        // With a null list the pager and dots are left empty and the adapter is not notified.
        if (adImageList == null) {
            return;
        }
        // The full URL array is captured by every page's click listener, so the preview opens the
        // whole set starting at the tapped index.
        final String[] urls = new String[adImageList.size()];
        for (int i = 0; i < adImageList.size(); i++) {
            urls[i] = adImageList.get(i).getUrl();
            View adItemView = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView ivAd = (ImageView) adItemView.findViewById(R.id.iv_ad);
            ivAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodImageUtils.getInstance().displayImage(this, ivAd, adImageList.get(i).getUrl());
            final int position = i;
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().previewImages(JdGoodsDetailActivity.this, urls, position);
                }
            });
            adViews.add(adItemView);
        }
        // One dot per page; the first starts in the selected style (cut_r), the rest in cut_p.
        dots = new ImageView[adViews.size()];
        for (int i = 0; i < adViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are raw pixels, not dp.
            mParams.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(mParams);
            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dots[i].setBackgroundResource(R.mipmap.cut_p);
            }
            dotLayout.addView(dots[i]);
        }
        // Notify only after adViews is filled and dots are rebuilt, so PageChangeListener never
        // sees a dot array shorter than the page count.
        adAdapter.notifyDataSetChanged();
    }

    /**
     * Share and buy both require a converted link first, so each delegates to convertAndOpen with
     * type 1 or 2.
     */
    @OnClick({R.id.ll_share, R.id.ll_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_buy:
                convertAndOpen(2);
                break;
            case R.id.ll_share:
                convertAndOpen(1);
                break;
        }
    }

    /**
     * Keeps the dot row in step with the pager; only page selection matters, so the scroll
     * callbacks are empty.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each pass re-marks the selected dot and resets dot i when it is another page. With 3
            // dots and position 1, dots 0 and 2 end as cut_p and dot 1 as cut_r.
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.mipmap.cut_r);
                if (position != i) {
                    dots[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }

        }
    }

    /**
     * Packs name, prices, commission, image URLs and coupon text into a ShareBean for
     * ShareActivity. The converted link from convertAndOpen becomes the shared URL.
     */
    private void shareGoods(String shareUrl) {
        ShareBean shareBean = new ShareBean();
        shareBean.setUrl(shareUrl);
        // The normal price is the first price entry; the current price is the derived currentPrice
        // from bindDetailView.
        shareBean.setNormalPrice(goodsBean.getPriceInfo().get(0).getPrice());
        shareBean.setCurrentPrice(currentPrice);
        List<ShareImgBean> shareImgBeanList = new ArrayList<>();
        if (goodsBean.getImageListBeans() != null) {
            for (int i = 0; i < goodsBean.getImageListBeans().size(); i++) {
                ShareImgBean bean = new ShareImgBean();
                bean.setImgUrl(goodsBean.getImageListBeans().get(i).getUrl());
                shareImgBeanList.add(bean);
            }
        }
        shareBean.setImgBeanList(shareImgBeanList);
        shareBean.setGoodsName(goodsBean.getSkuName());
        if (goodsBean.getSelfCommission() != null) {
            shareBean.setCommission(goodsBean.getSelfCommission());
        } else {
            // A missing commission is sent as 0.0 rather than left unset.
            shareBean.setCommission(0.0);
        }
        // Same coupon precedence as the on-screen text, but with no coupon at all the coupons
        // price is simply not set.
        if (goodsBean.getCouponInfo() != null && goodsBean.getCouponInfo().size() > 0) {
            List<JdGoodsListBean.CouponInfoBean.CouponListBean> couponList = goodsBean.getCouponInfo().get(0).getCouponList();
            if (goodsBean.getMaxCoupons() != null && goodsBean.getMaxCoupons().getDiscount() > 0) {
                shareBean.setCouponsPrice(goodsBean.getMaxCoupons().getDiscount() + "");
            } else if (couponList != null && couponList.size() > 0) {
                shareBean.setCouponsPrice(couponList.get(0).getQuota() + "" + couponList.get(0).getDiscount());
            }
        }
        shareBean.setType(5);
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("data", shareBean);
        startActivity(intent);
    }


    /**
     * Converts the product into a link and then acts on it: type 1 shares it, type 2 opens it
     * after a login check. The progress dialog is shown here and dismissed on every callback path.
     */
    private void convertAndOpen(final int type) {
        showProgressDialog();
        JdConvertRequestModel requestModel = new JdConvertRequestModel();
        if (goodsBean.getCouponInfo() != null && goodsBean.getCouponInfo().size() > 0) {
            List<JdGoodsListBean.CouponInfoBean.CouponListBean> couponList = goodsBean.getCouponInfo().get(0).getCouponList();
            // Here a non-null max coupon always supplies the coupon link, regardless of its
            // discount. Otherwise the first listed coupon's link is used, and with neither, no
            // coupon URL is set.
            if (goodsBean.getMaxCoupons() != null) {
                requestModel.setCouponUrl(goodsBean.getMaxCoupons().getLink());
            } else if (couponList != null && couponList.size() > 0) {
                requestModel.setCouponUrl(couponList.get(0).getLink());
            }

        }
        requestModel.setMaterialId(goodsBean.getMaterialUrl().contains("http") ? goodsBean.getMaterialUrl() :
                ("https://" + goodsBean.getMaterialUrl()));
        JdManager.getInstance().getDataManager().getJdGoodsConvert(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                final String url = (String) result;
                handleConvert(url);
            }
            // Forwards the converted URL to the base callback's onSuccess, then branches on the
            // type captured from convertAndOpen.
            public void handleConvert(final String url){
                super.onSuccess(url);
                dismissDialog();
                if (type==1) {//分享
                    shareGoods(url);
                }else if (type==2) {//立即购买
                    // A second progress dialog covers the login check; it is dismissed in both
                    // login callbacks.
                    showProgressDialog();
                    JdUtil.getInstance().checkLogin(JdGoodsDetailActivity.this, new JdUtil.OnLoginSuccessListner() {
                        @Override
                        public void onSuccess() {
                            dismissDialog();
                            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                            try {
                                // Opens the converted link in the Kepler SDK's web view page with
                                // default attach parameters. An overflow exception is only
                                // printed, so the user sees nothing happen.
                                KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, keplerAttachParameter);
                            } catch (KeplerBufferOverflowException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {
                            dismissDialog();
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissDialog();
                // The error text from the callback is shown to the user as a short toast.
                ToastUtil.showShort(JdGoodsDetailActivity.this, error);
            }

            // Without login the dialog is closed and the base callback's onNoLogin runs; nothing
            // is opened.
            @Override
            public void onNoLogin() {
                super.onNoLogin();
                dismissDialog();
            }
        });
    }
    /**
     * First step of the guide chain: highlights llShare with a 200-alpha overlay. Its dismissal
     * starts showBuyGuide, which in turn starts showFinalGuide.
     */
    public void showShareGuide(){
        com.torririx.quickutils.views.guideview.GuideBuilder builder = new com.torririx.quickutils.views.guideview.GuideBuilder();
        builder.setTargetView(llShare).setAlpha(200)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0).setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new com.torririx.quickutils.views.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showBuyGuide();
            }
        });

        GoodsDetailGuideStep1 guideStep1 = new GoodsDetailGuideStep1();
        builder.addComponent(guideStep1);
        com.torririx.quickutils.views.guideview.Guide guide = builder.createGuide();
        // Location checking is turned off so the guide shows without waiting for the target view's
        // position in the window to be checked.
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Second step: highlights llBuy. Its dismissal starts the final step.
     */
    public void showBuyGuide(){
        com.torririx.quickutils.views.guideview.GuideBuilder builder = new com.torririx.quickutils.views.guideview.GuideBuilder();
        builder.setTargetView(llBuy).setAlpha(200)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0).setOverlayTarget(false)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new com.torririx.quickutils.views.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showFinalGuide();
            }
        });

        GoodsDetailGuideStep2 guideStep2 = new GoodsDetailGuideStep2();
        builder.addComponent(guideStep2);
        com.torririx.quickutils.views.guideview.Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Last step: no target view is set, so only the component is shown. It fades out on exit and
     * starts nothing further when dismissed.
     */
    public void showFinalGuide(){
        com.torririx.quickutils.views.guideview.GuideBuilder builder = new com.torririx.quickutils.views.guideview.GuideBuilder();
        builder.setAlpha(200)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0).setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new com.torririx.quickutils.views.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });

        GoodsDetailGuideStep3 guideStep3 = new GoodsDetailGuideStep3();
        builder.addComponent(guideStep3);
        com.torririx.quickutils.views.guideview.Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Pull-to-refresh is turned off in initRecommendList; if it runs, page goes back to 0 and the
     * list is replaced.
     */
    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        page = 0;
        loadGoods(true);
    }

    /**
     * page is raised before the request; loadGoods' failure path lowers it again so the next
     * attempt asks for the same page.
     */
    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        page++;
        loadGoods(false);
    }
}
