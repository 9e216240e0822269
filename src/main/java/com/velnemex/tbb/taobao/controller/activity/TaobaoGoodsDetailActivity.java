/*
 * Shows one Taobao product passed in the launching Intent under "goods_data". The screen has a
 * square image pager, price and coupon figures, and a web description that can be expanded or
 * collapsed. Below them is a paged list of recommended products, all held in one RecyclerView
 * whose single header is the product block. onCreate builds the header views, fills them from the
 * bean, then wires the list and requests the first page; later pages arrive through the
 * PullLayoutView load-more callback. The buy and share buttons both go through handleAction, which
 * converts the item id into a promotion link before opening a trade web page or the share screen.
 * currentPrice and couponAmount are computed once in initDetailView and reused when sharing, and
 * the activity is registered with TaobaoManager between onCreate and onDestroy so it can receive
 * web-authorization results.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.utils.DeviceUtils;
import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PopupMenuHelper;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.guideview.Guide;
import com.torririx.quickutils.views.guideview.GuideBuilder;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.activity.ShareActivity;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.bean.FirstBean;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.adapter.TaobaoGoodsAdapter;
import com.velnemex.tbb.taobao.impl.OnTaobaoWebAuthListener;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsByChannelRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsDetailRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoUserBindRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsDetailBean;
import com.velnemex.tbb.taobao.model.response.TaobaoUserBindBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep1;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep2;
import com.velnemex.tbb.utils.guide.GoodsDetailGuideStep3;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull listener that pages in recommendations, and as OnTaobaoWebAuthListener, whose
 * callback binds the returned access token to the logged-in user.
 */
public class TaobaoGoodsDetailActivity extends TbbBaseBarActivity
        implements PullLayoutView.OnPullListener, OnTaobaoWebAuthListener {

    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.rv_goods_recommend)
    RecyclerView rvGoodsRecommend;
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Adapter over recommendGoods; it is wrapped by headerWrapper, so data changes are announced
     * through the wrapper and not through this adapter directly.
     */
    private TaobaoGoodsAdapter goodsAdapter;
    /**
     * Page indicator dots, one per banner page; it starts empty so that onPageSelected loops zero
     * times before showBanner has run.
     */
    private ImageView[] dotViews = new ImageView[0];
    /**
     * Vertical container stacking the pager, the detail block and the recommendation title; it is
     * added as the only header of headerWrapper.
     */
    private LinearLayout headerLayout;
    /**
     * Backing list for goodsAdapter; a refresh clears it and a load-more appends to it.
     */
    private List<TaobaoGoodsBean> recommendGoods = new ArrayList<>();
    private LinearLayout dotContainer;
    private ViewPager advPager;
    /**
     * Banner pages, shared by reference with advAdapter, which is notified after showBanner
     * rebuilds them.
     */
    private ArrayList<View> adViews = new ArrayList<>();
    private AdvAdapter advAdapter;
    /**
     * Zero-based page index sent to the recommendation channel; onLoadMore increments it and a
     * failed load-more rolls it back.
     */
    private int pageIndex = 0;
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * The product being shown; for non-type-1 beans the detail response later overwrites its
     * images, shop title and user type.
     */
    private TaobaoGoodsBean goodsBean;
    /**
     * Inflated in initHeaderView and searched by initDetailView, so the header must be built
     * before the detail is filled.
     */
    private View detailView;
    /**
     * Price after the coupon, computed in initDetailView and passed on to the share screen.
     */
    private double currentPrice;
    /**
     * Coupon value in the same units as the price; shown on the coupon badge and the buy button,
     * and sent with the share data.
     */
    private double couponAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_goods_detail2);
        ButterKnife.bind(this);
        setDefaultToolbar("",true);
        // Registering here and unregistering in onDestroy bounds the time during which
        // OnTaobaoWebAuthFinish can be delivered to this screen.
        TaobaoManager.getInstance().register(this);
        // The Intent must carry a TaobaoGoodsBean under this key; initDetailView and loadGoodsList
        // read it at once, so a missing extra would make them throw.
        goodsBean = (TaobaoGoodsBean) getIntent().getSerializableExtra("goods_data");
        // initHeaderView creates headerLayout and detailView, initDetailView fills detailView and
        // initRecommendList adds headerLayout to the list, so these calls must keep this order.
        initHeaderView();
        initDetailView();
        initRecommendList();
        loadGoodsList(true);
        // The first-run flag is cleared and saved before the guide appears, so the tour is shown
        // only once even if the user leaves the screen during it.
        if (AppHelper.getInstance().getFirstInfo().getFirstGoodsGuide()) {
            FirstBean bean = AppHelper.getInstance().getFirstInfo();
            bean.setFirstGoodsGuide(false);
            AppHelper.getInstance().saveFirstInfo(bean);
            // Posting to llShare defers the guide until the view has been laid out, so the guide
            // can highlight it at its real position.
            llShare.post(new Runnable() {
                @Override
                public void run() {
                    showShareGuide();
                }
            });
        }
    }

    /**
     * Builds the list header as a vertical stack: banner pager on top, product detail block in the
     * middle, recommendation title at the bottom.
     */
    private void initHeaderView() {
        /*底层LinearLayout*/
        headerLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(linearLayoutParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        /*Header上方viewpager布局*/
        View view = getLayoutInflater().inflate(R.layout.view_ad_viewpager_normal, null);
        advAdapter = new AdvAdapter(adViews);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this));
        advPager = (ViewPager) view.findViewById(R.id.adv_pager);
        advPager.setLayoutParams(relativeLayoutParams);
        dotContainer = (LinearLayout) view.findViewById(R.id.viewGroup);
        advPager.setAdapter(advAdapter);
        // Keeps the dotViews highlight in step with the page being shown.
        advPager.setOnPageChangeListener(new PageIndicatorListener());
        // Keeps up to three pages on each side alive, so swiping back and forth does not rebuild
        // image pages.
        advPager.setOffscreenPageLimit(3);
        headerLayout.addView(view);
        /*淘宝商品详情布局*/
        detailView = getLayoutInflater().inflate(R.layout.view_taobao_goods_detail, null);
        headerLayout.addView(detailView);
        /*推荐标题布局*/
        View favoriteTitleView = getLayoutInflater().inflate(R.layout.view_favorite_title, null);
        TextView tvFavoriteTitle = (TextView) favoriteTitleView.findViewById(R.id.tv_favorite);
        tvFavoriteTitle.setText("");
        headerLayout.addView(favoriteTitleView);
    }

    /**
     * Fills the detail block from goodsBean, works out the price after coupon and sets up the
     * description WebView. Beans of data type 1 already carry coupon text and images; every other
     * type carries numeric coupon fields and fetches images, shop name and user type by item id.
     */
    private void initDetailView() {
        WebView webView = (WebView) detailView.findViewById(R.id.webview);
        ImageView arrowView = (ImageView) detailView.findViewById(R.id.iv_arrow);
        TextView ivIcon = (TextView) detailView.findViewById(R.id.iv_icon);
        TextView tvGoodsTitle = (TextView) detailView.findViewById(R.id.tv_goods_title);
        TextView tvCurrentPrice = (TextView) detailView.findViewById(R.id.tv_current_price);
        TextView tvCoupons = (TextView) detailView.findViewById(R.id.tv_coupons);
        TextView tvCommission = (TextView) detailView.findViewById(R.id.tv_commission);
        TextView tvCurrentPriceTitle = (TextView) detailView.findViewById(R.id.tv_current_price_title);
        TextView tvShopTitle = (TextView) detailView.findViewById(R.id.tv_shop_title);
        TextView normalPrice = (TextView) detailView.findViewById(R.id.normal_price);
        TextView tvSaleCount = (TextView) detailView.findViewById(R.id.tv_sale_count);
        // Tapping the detail row toggles the description WebView between shown and gone, and swaps
        // the arrow icon to match the new state.
        detailView.findViewById(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.getVisibility() == View.GONE) {
                    arrowView.setImageResource(R.mipmap.arrow_down);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setImageResource(R.mipmap.arrow_top);
                    webView.setVisibility(View.GONE);
                }
            }
        });

        // User type -1 shows no platform badge; 0 shows the taobao badge and any other value the
        // tianmao badge. With a badge, the title is padded with leading spaces so its text starts
        // after the icon drawn at the left of the badge view.
        if (goodsBean.getUserType() == -1) {
            ivIcon.setVisibility(View.GONE);
            tvGoodsTitle.setText(goodsBean.getTitle());
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            if (goodsBean.getUserType() == 0) {
                drawable = getResources().getDrawable(R.mipmap.taobao);
            } else {
                drawable = getResources().getDrawable(R.mipmap.tianmao);
            }
            ivIcon.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ivIcon.setCompoundDrawablePadding(0);
            tvGoodsTitle.setText("       " + goodsBean.getTitle());
        }
        // For type 1 the coupon text has the form "满100元减20元": removing 满 and 元 and splitting on 减
        // gives ["100", "20"], so the threshold is 100 and couponAmount is 20. The text must hold
        // a number on each side of 减, otherwise parsing or indexing throws.
        if (goodsBean.getDataType() == 1) {
            // Holds the coupon's minimum spend, not an amount off; it stays 0 without a coupon, so
            // the comparison below always passes and subtracts a couponAmount of 0.
            double discount = 0;
            couponAmount = 0;
            if (!StringUtils.isEmpty(goodsBean.getCouponInfo())) {
                tvCoupons.setVisibility(View.VISIBLE);
                String[] couponStr = goodsBean.getCouponInfo().replace("满", "").replace("元", "").split
                        ("减");
                discount = Double.parseDouble(couponStr[0]);
                couponAmount = Double.parseDouble(couponStr[1]);
                tvCoupons.setText("" + couponAmount);
                tvBuy.setText("" + couponAmount);
                tvCurrentPriceTitle.setText("");
            } else {
                tvCoupons.setVisibility(View.GONE);
                tvBuy.setText("");
                tvCurrentPriceTitle.setText("");
            }
            Double price = 0.0;
            // The coupon applies only when the final price reaches the threshold: with the example
            // above, a price of 120 gives 100, while a price of 80 stays 80.
            if (Double.parseDouble(goodsBean.getZkFinalPrice()) >= discount) {
                price = Double.parseDouble(goodsBean.getZkFinalPrice()) - couponAmount;
            } else {
                price = Double.parseDouble(goodsBean.getZkFinalPrice());
            }
            currentPrice = price;
            tvCurrentPrice.setText("" + AppHelper.formatDouble(price));
            // Type 1 beans already carry their small images, so the banner is built immediately,
            // without a detail request.
            showBanner(goodsBean.getSmallImages());
        } else {
            Double price = 0.0;
            // Other types carry the coupon amount and start fee as separate fields; an amount of 0
            // or less hides the coupon badge.
            if (goodsBean.getCouponAmount() > 0) {
                couponAmount = goodsBean.getCouponAmount();
                tvCoupons.setVisibility(View.VISIBLE);
                tvCoupons.setText("" + goodsBean.getCouponAmount());
                tvBuy.setText("" + goodsBean.getCouponAmount());
                tvCurrentPriceTitle.setText("");
            } else {
                tvCoupons.setVisibility(View.GONE);
                tvBuy.setText("");
                tvCurrentPriceTitle.setText("");
            }
            // Same threshold rule using couponStartFee: a final price of 59, a start fee of 50 and
            // a coupon of 10 give 49, while a final price of 45 keeps 45.
            if (Double.parseDouble(goodsBean.getZkFinalPrice()) >= Double.parseDouble(goodsBean
                    .getCouponStartFee())) {
                price = Double.parseDouble(goodsBean.getZkFinalPrice()) - goodsBean
                        .getCouponAmount();
            } else {
                price = Double.parseDouble(goodsBean.getZkFinalPrice());
            }
            currentPrice = price;
            tvCurrentPrice.setText("" + AppHelper.formatDouble(price));
            // For these beans the banner, badge and shop title are finalized only by this request;
            // if it fails or returns an empty list, the banner stays empty.
            TaobaoGoodsDetailRequestModel requestModel = new TaobaoGoodsDetailRequestModel();
            requestModel.setNumIids("" + goodsBean.getItemId());
            TaobaoManager.getInstance().getDataManager().getGoodsDetail(this, requestModel, new
                    DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            loadDetail((List<TaobaoGoodsDetailBean>) obj);
                        }

                        // Takes the first detail entry's images, shop nick and user type into
                        // goodsBean, reapplies the badge rule for the new user type, then shows
                        // the shop name and builds the banner.
                        public void loadDetail(List<TaobaoGoodsDetailBean> manyDetail) {
                            super.onSuccess(manyDetail);
                            if (manyDetail != null && manyDetail.size() > 0) {
                                goodsBean.setSmallImages(manyDetail.get(0).getSmallImages());
                                goodsBean.setShopTitle(manyDetail.get(0).getNick());

                                goodsBean.setUserType(manyDetail.get(0).getUserType());
                                if (goodsBean.getUserType() == -1) {
                                    ivIcon.setVisibility(View.GONE);
                                    tvGoodsTitle.setText(goodsBean.getTitle());
                                } else {
                                    ivIcon.setVisibility(View.VISIBLE);
                                    Drawable drawable = null;
                                    if (goodsBean.getUserType() == 0) {
                                        drawable = getResources().getDrawable(R.mipmap.taobao);
                                    } else {
                                        drawable = getResources().getDrawable(R.mipmap.tianmao);
                                    }
                                    ivIcon.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                                            null, null);
                                    ivIcon.setCompoundDrawablePadding(0);
                                    tvGoodsTitle.setText("       " + goodsBean.getTitle());
                                }
                                tvShopTitle.setText("" + goodsBean.getShopTitle());
                                showBanner(goodsBean.getSmallImages());
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            super.onFail(errorMsg);
                        }
                    });
        }
        // Commission, list price and shop title are set here for both data types from the bean as
        // it stands now; the shop title is set again when the detail response arrives.
        tvCommission.setText("" + AppHelper.formatDouble(goodsBean.getCommission()));
        normalPrice.setText((goodsBean.getUserType() == 1 ? "" : "") + goodsBean
                .getZkFinalPrice());
        tvShopTitle.setText("" + goodsBean.getShopTitle());
        tvGoodsTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(v);
                return false;
            }
        });
        // Volumes above 9999 are shown in units of ten thousand: 12345 becomes 1.2345, formatted
        // to one decimal place, followed by 万; smaller counts are shown as they are.
        tvSaleCount.setText("" + (goodsBean.getVolume() > 9999 ? AppHelper
                .formatDoubleWithScale(goodsBean.getVolume() / 10000.0, 1) + "万" : goodsBean
                .getVolume()));

        // JavaScript and DOM storage are enabled so the mobile description page can render; a wide
        // viewport with overview mode fits the page to the view's width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setDomStorageEnabled(true);

        // 设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The app cache is capped at 8 MB and stored in the application's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓冲大小,8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置缓存路径
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Mixed-content mode exists only from API 21, hence the guard; compatibility mode lets the
        // HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Both overloads pass each link to handleTaobaoLink and return true, so the WebView never
        // navigates on its own; the request-based overload is the one called from API 21 on.
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (handleTaobaoLink(request.getUrl().toString())) {
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleTaobaoLink(url)) {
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
        // The description page is keyed by numIid for type 1 beans and by itemId otherwise, the
        // same choice handleAction makes.
        webView.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + (goodsBean
                .getDataType() == 1 ? goodsBean.getNumIid() + "" : goodsBean.getItemId() + ""));
    }

    /**
     * 处理淘宝内部链接跳转问题
     */
    private boolean handleTaobaoLink(String url) {
        if (url.startsWith("")) {
            // The conversion runs asynchronously: on success its coupon click URL opens in the
            // Alibc web page, on failure the message is shown as a toast.
            TaobaoUtil.getTaobaoUtilInstance().convertLink(TaobaoGoodsDetailActivity.this,
                    url, new TaobaoUtil.OnLoadFinishListner() {
                        @Override
                        public void onSuccess(TaobaoConvertBean bean) {
                            AlibcPageHelper.getPageHelperInstance().openWebView
                                    (TaobaoGoodsDetailActivity.this,
                                            1, bean.getCouponClickUrl(), "");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.showShort(TaobaoGoodsDetailActivity.this, msg);
                        }
                    });
            // Returning true tells the WebViewClient that the link has been taken over, even
            // though the conversion result arrives later.
            return true;
        }
        return false;
    }

    /**
     * A long press on the title shows a popup menu; the matching item copies the title to the
     * system clipboard and also stores it in the app preferences under SP_KEY_CLIPBOARD_STR.
     */
    private void showLongClickMenu(View v) {
        PopupMenuHelper.show(TaobaoGoodsDetailActivity.this, new String[]{}, v,
                new PopupMenuHelper.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String text) {
                        switch (text) {
                            case "":
                                TBBApplication.getInstance().appPrefs.setObject
                                        ("SP_KEY_CLIPBOARD_STR", goodsBean.getTitle());
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context
                                        .CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setPrimaryClip(ClipData.newPlainText(null, goodsBean.getTitle()));
                                break;
                        }
                    }
                });
    }

    private void initRecommendList() {
        rvGoodsRecommend.setLayoutManager(new LinearLayoutManager(this));
        // Layout type 1 is set on the list here and set again after each load, because newly added
        // items also need it.
        goodsAdapter = new TaobaoGoodsAdapter(this, TaobaoGoodsBean.setLayoutType
                (recommendGoods, 1));
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaobaoGoodsDetailActivity.this,
                        TaobaoGoodsDetailActivity.class);
                // Adapter positions include the header row, so the header count is subtracted to
                // index recommendGoods; the chosen product opens in a new instance of this
                // activity.
                intent.putExtra("goods_data", recommendGoods.get(position -
                        headerWrapper.getHeadersCount()));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Only load-more is enabled, and it is not automatic, so further pages are requested only
        // when the user pulls up at the end of the list.
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(false);
        pullLayout.setAutoLoadMore(false);
        // The wrapper, not goodsAdapter, must be the RecyclerView's adapter so that headerLayout
        // appears above the recommendations at position 0.
        headerWrapper = new HeaderAndFooterWrapper(goodsAdapter);
        headerWrapper.addHeaderView(headerLayout);
        rvGoodsRecommend.setAdapter(headerWrapper);
    }

    /**
     * Requests one page of 20 recommendations related to the current item from material channel
     * 4094; refresh true replaces the list, false appends to it.
     */
    private void loadGoodsList(final boolean refresh) {
        TaobaoGoodsByChannelRequestModel requestModel = new TaobaoGoodsByChannelRequestModel();
        requestModel.setDeviceType("IMEI");
        // The device id is sent only when DeviceUtils returns a non-empty one; the device type
        // stays IMEI either way.
        if (!StringUtils.isEmpty(DeviceUtils.getDeviceId(this))) {
            requestModel.setDeviceValue(DeviceUtils.getDeviceId(this));
        }
        requestModel.setPage(pageIndex);
        requestModel.setSize(20);
        requestModel.setMaterialId(4094L);
        // Beans without an itemId, that is itemId 0, fall back to numIid.
        requestModel.setItemId(goodsBean.getItemId() == 0 ? goodsBean.getNumIid() : goodsBean
                .getItemId());
        TaobaoManager.getInstance().getDataManager().getGoodsListByChannel(this, requestModel, new
                        DefaultHttpCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                handleGoodsList((List<TaobaoGoodsBean>) obj);
                            }

                            public void handleGoodsList(List<TaobaoGoodsBean> goodses) {
                                super.onSuccess(goodses);
                                if (refresh) {
                                    if (pullLayout != null) {
                                        pullLayout.finishRefresh();
                                    }
                                    recommendGoods.clear();
                                } else {
                                    if (pullLayout != null) {
                                        // A null page, or one shorter than the 20 requested, marks
                                        // the end, and the pull layout stops offering load-more.
                                        if (goodses == null || goodses.size() < 20) {
                                            pullLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            pullLayout.finishLoadMore();
                                        }
                                    }
                                }
                                if (goodses != null) {
                                    for (int i = 0; i < goodses.size(); i++) {
                                        // Recommended items are marked as type 2, so when opened
                                        // in a new detail screen they take the branch that fetches
                                        // details by itemId.
                                        goodses.get(i).setDataType(2);
                                        recommendGoods.add(goodses.get(i));
                                    }
                                }
                                TaobaoGoodsBean.setLayoutType(recommendGoods, 1);
                                // Notifying the wrapper keeps the header offset correct when rows
                                // are added.
                                headerWrapper.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                if (pullLayout != null) {
                                    if (refresh) {
                                        pullLayout.finishRefresh();
                                    } else {
                                        pullLayout.finishLoadMore();
                                        // Undoes the increment made by onLoadMore, so the next
                                        // pull asks for the same page again.
                                        pageIndex--;
                                    }
                                }
                            }
                        });
    }

    /**
     * Rebuilds banner pages and dots with the main picture first, followed by the small images; a
     * null list yields a single page showing only the main picture.
     */
    private void showBanner(List<String> smallImages) {
        if (smallImages == null) {
            smallImages = new ArrayList<>();
            smallImages.add(goodsBean.getPictUrl());
        } else {
            // Placing the main picture at index 0 makes page 0 and dot 0 show it; the insertion
            // changes the list passed in.
            smallImages.add(0, goodsBean.getPictUrl());
        }
        // Old pages and dots are removed first, so a second call after the detail response
        // replaces the banner instead of adding to it.
        adViews.clear();
        dotContainer.removeAllViews();
        // A snapshot of all URLs lets each page open the full-screen preview at its own index
        // within the whole set.
        final String[] urls = new String[smallImages.size()];
        smallImages.toArray(urls);
        View imgLayout = null;
        for (int i = 0; i < smallImages.size(); i++) {
            imgLayout = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView ivAd = (ImageView) imgLayout.findViewById(R.id.iv_ad);
            ivAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodImageUtils.getInstance().displayImage(TaobaoGoodsDetailActivity.this, ivAd,
                    smallImages.get(i));
            final int position = i;
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().previewImages(TaobaoGoodsDetailActivity.this,
                            urls, position);
                }
            });
            adViews.add(imgLayout);
        }
        // One dot per page, each with a margin of 5 on every side; dot 0 starts highlighted to
        // match the pager's first page.
        dotViews = new ImageView[adViews.size()];
        for (int i = 0; i < adViews.size(); i++) {
            ImageView imageView = new ImageView(TaobaoGoodsDetailActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(params);
            dotViews[i] = imageView;
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.cut_p);
            }
            dotContainer.addView(dotViews[i]);
        }
        // advAdapter holds the same adViews list, so notifying it is enough for the pager to show
        // the new pages.
        advAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_buy, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_buy:
                if (!TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(this)) {
                    return;
                }
                if (AlibcLogin.getInstance().getSession() != null && AlibcLogin
                        .getInstance().getSession().openId != null) {
                    handleAction(2);
                } else {
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i) {
                            handleAction(2);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            ToastUtil.showShort(TaobaoGoodsDetailActivity.this, s);
                        }
                    });
                }
                break;
            case R.id.ll_share:
                if (!TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(this)) {
                    return;
                }
                handleAction(1);
                break;
        }
    }

    /**
     * Builds the share data: short coupon URL, list price, after-coupon price, images with the
     * main picture preselected followed by the small images, title, commission, coupon amount and
     * the Taobao password code, then opens ShareActivity.
     */
    private void shareGoods(TaobaoConvertBean tkBean) {
        ShareBean dataBean = new ShareBean();
        dataBean.setUrl(tkBean.getCouponShortUrl());
        // The list price is parsed only when present, because parsing an empty string would throw.
        if (!StringUtils.isEmpty(goodsBean.getZkFinalPrice())) {
            dataBean.setNormalPrice(Double.parseDouble(goodsBean.getZkFinalPrice()));
        }
        dataBean.setCurrentPrice(currentPrice);
        List<ShareImgBean> beans = new ArrayList<>();
        ShareImgBean picBean = new ShareImgBean();
        picBean.setImgUrl(goodsBean.getPictUrl());
        picBean.setCheck(true);
        beans.add(picBean);
        if (goodsBean.getSmallImages() != null) {
            for (int i = 0; i < goodsBean.getSmallImages().size(); i++) {
                ShareImgBean smallPicBeans = new ShareImgBean();
                smallPicBeans.setImgUrl(goodsBean.getSmallImages().get(i));
                beans.add(smallPicBeans);
            }
        }
        dataBean.setImgBeanList(beans);
        dataBean.setGoodsName(goodsBean.getTitle());
        dataBean.setCommission(goodsBean.getCommission());
        dataBean.setCouponsPrice("" + couponAmount);
        dataBean.setType(4);
        dataBean.setCode(tkBean.getTbkPwd());
        Intent intent = new Intent(TaobaoGoodsDetailActivity.this, ShareActivity.class);
        intent.putExtra("data", dataBean);
        startActivity(intent);
    }

    /**
     * action 1 = 分享, 2 = 购买
     */
    private void handleAction(final int action) {
        // Converts numIid for type 1 beans, itemId otherwise; the progress dialog covers the
        // request and is dismissed on success and on failure alike.
        String itemId = (goodsBean.getDataType() == 1 ? "" + goodsBean.getNumIid() :
                "" + goodsBean.getItemId());
        showProgressDialog();
        TaobaoUtil.getTaobaoUtilInstance().convertLink(this, itemId, new TaobaoUtil
                .OnLoadFinishListner() {
            @Override
            public void onSuccess(TaobaoConvertBean tkBean) {
                dismissDialog();
                // Action 1 opens the share screen with the converted link; action 2 opens the
                // coupon click URL in the Alibc web page to buy.
                if (action == 1) {
                    shareGoods(tkBean);
                } else if (action == 2) {
                    AlibcPageHelper.getPageHelperInstance().openWebView(TaobaoGoodsDetailActivity
                            .this, 1, tkBean.getCouponClickUrl(), "");
                }
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                ToastUtil.showShort(TaobaoGoodsDetailActivity.this, message);
            }
        });
    }

    @Override
    public void OnTaobaoWebAuthFinish(TaobaoAccessTokenBean accessTokenBean) {
        TaobaoUserBindRequestModel requestModel = new TaobaoUserBindRequestModel();
        requestModel.setSessionKey(accessTokenBean.getAccessToken());
        TaobaoManager.getInstance().getDataManager().postTaobaoUserBind(this, requestModel, new
                DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleBindResult((TaobaoUserBindBean) obj);
                    }

                    public void handleBindResult(TaobaoUserBindBean postLoginResponseModel) {
                        super.onSuccess(postLoginResponseModel);
                        if (postLoginResponseModel != null) {
                            // Relies on a user being held by LoginUserHolder; the relation id is
                            // written onto that user, who is then saved again.
                            PostLoginResponseModel loginResponseModel = LoginUserHolder.getInstance
                                    ().getUser();
                            loginResponseModel.setRelationId(postLoginResponseModel.getRelationId());
                            LoginUserHolder.getInstance().saveUser(loginResponseModel);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        ToastUtil.showShort(TaobaoGoodsDetailActivity.this, errorMsg);
                    }
                });
    }

    /**
     * First step of a three-step guide: it highlights the share button, and dismissing it starts
     * the buy guide, whose dismissal in turn starts the final guide.
     */
    public void showShareGuide() {
        GuideBuilder mGuideViewLayer = new GuideBuilder();
        mGuideViewLayer.setTargetView(llShare)
                .setAlpha(200)
                .setHighTargetPadding(0)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        mGuideViewLayer.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showBuyGuide();
            }
        });
        mGuideViewLayer.addComponent(new GoodsDetailGuideStep1());
        Guide mGuideView = mGuideViewLayer.createGuide();
        mGuideView.setShouldCheckLocInWindow(false);
        mGuideView.show(this);
    }

    /**
     * Second step, highlighting the buy button; dismissing it opens the last guide.
     */
    public void showBuyGuide() {
        GuideBuilder mGuideViewLayer = new GuideBuilder();
        mGuideViewLayer.setTargetView(llBuy)
                .setAlpha(200)
                .setHighTargetPadding(0)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        mGuideViewLayer.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showCollectGuide();
            }
        });
        mGuideViewLayer.addComponent(new GoodsDetailGuideStep2());
        Guide mGuideView = mGuideViewLayer.createGuide();
        mGuideView.setShouldCheckLocInWindow(false);
        mGuideView.show(this);
    }

    /**
     * Last step of the tour; it has no target view, fades out on exit, and its dismissal starts
     * nothing further.
     */
    public void showCollectGuide() {
        GuideBuilder mGuideViewLayer = new GuideBuilder();
        mGuideViewLayer.setAlpha(200)
                .setHighTargetPadding(0)
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        mGuideViewLayer.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        mGuideViewLayer.addComponent(new GoodsDetailGuideStep3());
        Guide mGuideView = mGuideViewLayer.createGuide();
        mGuideView.setShouldCheckLocInWindow(false);
        mGuideView.show(this);
    }

    private final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[arg0].setBackgroundResource(R.mipmap.cut_r);
                if (arg0 != i) {
                    dotViews[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        pageIndex = 0;
        loadGoodsList(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        pageIndex++;
        loadGoodsList(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops TaobaoManager from delivering auth results to a screen that has been
        // destroyed.
        super.onDestroy();
        TaobaoManager.getInstance().unregister(this);
    }
}
