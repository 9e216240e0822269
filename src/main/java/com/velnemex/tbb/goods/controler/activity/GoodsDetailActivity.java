/*
 * Shows one goods item whose id arrives in the intent. The detail request fills the banner pager,
 * a column of content images, the prices and the commission, and only then asks for the merchant,
 * whose panel appears on a non-null reply. Favorite state is fetched at start, after each add or
 * delete, and again on login, because onCreate registers the activity as a login listener and
 * onDestroy unregisters it. Share, buy and favorite clicks do nothing useful until the detail
 * callback has set goodsDetail.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.CodeMappingRequestModel;
import com.velnemex.tbb.common.model.request.ShortUrlRequestModel;
import com.velnemex.tbb.common.model.response.CodeMappingResponseModel;
import com.velnemex.tbb.common.model.response.ShortUrlResponseModel;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.goods.model.request.FavoriteAddRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteDeleteRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteGetRequestModel;
import com.velnemex.tbb.goods.model.request.GoodsRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantDetailRequestModel;
import com.velnemex.tbb.goods.model.response.GoodsDetailBean;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.view.ResizableImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends TbbBaseBarActivity implements OnUserLoginListener{

    /**
     * Built in initViews over adViews; setupAdvPager refills that same list in place and then
     * calls notifyDataSetChanged on this adapter.
     */
    private AdvAdapter advAdapter;
    @BindView(R.id.adv_pager)
    ViewPager advPager;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_home)
    TextView tvHome;
    /**
     * One inflated banner page per non-empty image URL; cleared and refilled by setupAdvPager,
     * never reassigned.
     */
    private ArrayList<View> adViews = new ArrayList<View>();
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    /**
     * Page indicator dots, one per banner page; starts as an empty array so the page listener's
     * loop runs zero times before any images load.
     */
    private ImageView[] dotViews = {};

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_description)
    TextView tvGoodsDescription;
    @BindView(R.id.tv_go_date)
    TextView tvGoodsDisUseDate;
    @BindView(R.id.tv_goods_rule)
    TextView tvGoodsRule;

    @BindView(R.id.rv_goods_pile)
    RelativeLayout rvGoodsPile;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_current_price_big)
    TextView tvCurrentPriceBig;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.ll_image_content)
    LinearLayout llImageContent;

    /**
     * Read from the "goods_id" extra, 0 when the extra is absent; keys the detail request and the
     * favorite check and add.
     */
    private Long goodsId;
    /**
     * Id of this user's favorite record, set by loadFavoriteState or addFavorite; removeFavorite
     * sends it to delete that record.
     */
    private Long favoriteId;

    @BindView(R.id.tv_goto_merchant)
    TextView tvGotoMerchant;

    @BindView(R.id.cb_favorite)
    CheckBox cbFavorite;

    /**
     * Null until the detail request succeeds with a body; the share, buy and favorite clicks check
     * it first.
     */
    private GoodsDetailBean goodsDetail;

    /**
     * Rebuilt on each share click and read later inside the code-mapping callback, which encodes
     * it for the short-URL request.
     */
    private String shareUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(GoodsDetailActivity.this);
        // Registers for login events so onUserLogin can refresh the favorite state; paired with
        // the unregister call in onDestroy.
        UserCenter.getInstance().getUserDataManager().register(this);
        goodsId = getIntent().getLongExtra("goods_id", 0);
        initViews();
        // The detail and favorite requests are sent back to back without waiting on each other;
        // both use the goodsId read above.
        loadGoodsDetail();
        loadFavoriteState();
    }

    private void initViews() {
        setDefaultToolbar("商品详情", true);
        advAdapter = new AdvAdapter(adViews);
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        advPager.setAdapter(advAdapter);
        // Keeps the indicator dots in step with the page the user swipes to.
        advPager.setOnPageChangeListener(new DotPageChangeListener());
        // Keeps up to three pages on each side of the current one built instead of letting the
        // pager drop them.
        advPager.setOffscreenPageLimit(3);
    }

    /**
     * Moves the highlight to the selected banner page: the selected dot gets cut_r and every other
     * dot gets cut_p.
     */
    private final class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // For example with three dots and index 1, dot 1 gets cut_r and dots 0 and 2 get
            // cut_p.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[index].setBackgroundResource(R.mipmap.cut_r);
                if (index != i) {
                    dotViews[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    @Override
    public void onUserLogin(PostLoginResponseModel model) {
        loadFavoriteState();
    }

    /**
     * Banner image URLs in display order; filled by the detail callback and read again by the
     * share callback to build the share image list.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Shows a progress dialog, requests the detail for goodsId, and on success fills the page and
     * chains the merchant request; on failure it only closes the dialog.
     */
    private void loadGoodsDetail() {
        showProgressDialog();
        GoodsRequestModel model = new GoodsRequestModel();
        model.setId(goodsId);
        GoodsManager.getInstance().getGoodsDataManager().getGoodsDetail(GoodsDetailActivity.this, model, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleDetail((GoodsDetailBean) o);
            }

            public void handleDetail(final GoodsDetailBean bean) {
                // The dialog is closed before the null check so it does not stay up when the body
                // is empty.
                dismissDialog();
                if (bean == null) {
                    return;
                }
                goodsDetail = bean;
                List<String> detailUrls = new ArrayList<String>();
                // Each of the five banner slots is taken only when non-empty, keeping slot order;
                // with slots 1 and 3 set, imageUrls becomes [url1, url3] and tapping the second
                // banner previews index 1, which is url3.
                if (!StringUtils.isEmpty(bean.getImageUrl1())) {
                    imageUrls.add(bean.getImageUrl1());
                }
                if (!StringUtils.isEmpty(bean.getImageUrl2())) {
                    imageUrls.add(bean.getImageUrl2());
                }
                if (!StringUtils.isEmpty(bean.getImageUrl3())) {
                    imageUrls.add(bean.getImageUrl3());
                }
                if (!StringUtils.isEmpty(bean.getImageUrl4())) {
                    imageUrls.add(bean.getImageUrl4());
                }
                if (!StringUtils.isEmpty(bean.getImageUrl5())) {
                    imageUrls.add(bean.getImageUrl5());
                }
                // Content slots follow the same rule into detailUrls, which feeds the image column
                // below the banner rather than the pager.
                if (!StringUtils.isEmpty(bean.getContentUrl1())) {
                    detailUrls.add(bean.getContentUrl1());
                }
                if (!StringUtils.isEmpty(bean.getContentUrl2())) {
                    detailUrls.add(bean.getContentUrl2());
                }
                if (!StringUtils.isEmpty(bean.getContentUrl3())) {
                    detailUrls.add(bean.getContentUrl3());
                }
                if (!StringUtils.isEmpty(bean.getContentUrl4())) {
                    detailUrls.add(bean.getContentUrl4());
                }
                if (!StringUtils.isEmpty(bean.getContentUrl5())) {
                    detailUrls.add(bean.getContentUrl5());
                }
                setupAdvPager(imageUrls);

                // Made once and shared by every content image's click listener, so each tap
                // previews the whole list starting at that image's own index.
                final String[] urls = new String[detailUrls.size()];
                detailUrls.toArray(urls);
                for (int i = 0; i < detailUrls.size(); i++) {
                    ResizableImageView resizableImageView = new ResizableImageView(GoodsDetailActivity.this);
                    // Full width with wrap-content height, so the content images stack down the
                    // column at the layout's width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    resizableImageView.setLayoutParams(layoutParams);
                    GoodImageUtils.getInstance().displayImageNocut(GoodsDetailActivity.this, resizableImageView, detailUrls.get(i));
                    // Copied to a final local because the anonymous listener can only capture
                    // final or effectively final values, and i changes each pass.
                    final int index = i;
                    resizableImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppHelper.getInstance().previewImages(GoodsDetailActivity.this, urls, index);
                        }
                    });
                    llImageContent.addView(resizableImageView);
                }

                tvGoodsName.setText(bean.getName());
                tvGoodsDescription.setText(bean.getDescription());
                tvGoodsDisUseDate.setText(AppHelper.getInstance().formatWeekDays(bean.getDisabledDay()));
                tvGoodsRule.setText(bean.getUseRegulations());
                // Both prices go through AppHelper.formatDouble with a ￥ prefix; the promotion
                // price is the large current price.
                tvCurrentPriceBig.setText("￥" + AppHelper.formatDouble(bean.getPromotionPrice()));
                tvNormalPrice.setText("￥" + AppHelper.formatDouble(bean.getSalePrice()));
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strike-through on the regular price.
                tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The share commission is shown only when the app-level copyUrlParams holds this
                // same goods id, for example a stored id 7 and a bean id 7; a null stored id or
                // any other id shows the regular commission.
                if (TBBApplication.getInstance().copyUrlParams.getGoodsId() != null && TBBApplication.getInstance().copyUrlParams.getGoodsId().longValue()==bean.getId()){
                    tvCommission.setText("预估佣金:￥" + AppHelper.formatDouble(bean.getShareCommission()));
                }else {
                    tvCommission.setText("预估佣金:￥" + AppHelper.formatDouble(bean.getCommission()));
                }
                // Nested in the detail callback because the merchant id comes from the detail
                // bean, so this request never runs if the detail failed or was empty.
                MerchantDetailRequestModel model = new MerchantDetailRequestModel();
                model.setId(bean.getMerchantId());
                GoodsManager.getInstance().getGoodsDataManager().getMerchant(GoodsDetailActivity.this, model, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMerchant((MerchantBean) o);
                    }

                    public void handleMerchant(final MerchantBean bean) {
                        super.onSuccess(bean);
                        // The merchant panel is made visible and clickable only for a non-null
                        // merchant.
                        if (bean != null) {
                            rvGoodsPile.setVisibility(View.VISIBLE);
                            tvMerchantName.setText(bean.getName());
                            ratingBar.setStar(bean.getGrade());
                            tvLocation.setText(bean.getAddress());
                            rvGoodsPile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsDetailActivity.this, MerchantDetailActivity.class);
                                    // The merchant screen receives the id under "merchant_id".
                                    intent.putExtra("merchant_id", bean.getId());
                                    startActivity(intent);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }
                });

            }

            @Override
            public void onFail(String errorMsg) {
                // Only the dialog is closed; the fields keep their layout defaults and goodsDetail
                // stays null.
                dismissDialog();
            }
        });
    }

    /**
     * 设置广告照片
     *
     * @param imgPaths
     */
    private void setupAdvPager(List<String> imgPaths) {
        // Old pages and dots are removed first, so each call replaces the banner instead of
        // appending to it.
        adViews.clear();
        viewGroup.removeAllViews();
        final String[] urls = new String[imgPaths.size()];
        imgPaths.toArray(urls);
        for (int i = 0; i < imgPaths.size(); i++) {
            // Inflated with a null parent; the pager supplies the page's layout params when it
            // adds the view.
            View view = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodImageUtils.getInstance().displayImage(this, imageView, imgPaths.get(i));
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().previewImages(GoodsDetailActivity.this, urls, index);
                }
            });
            adViews.add(view);
        }

        // One dot per page; the first starts as cut_r to match the pager showing page 0 after a
        // refill.
        dotViews = new ImageView[adViews.size()];
        for (int i = 0; i < adViews.size(); i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are in raw pixels, not dp.
            params.setMargins(5, 5, 5, 5);
            dotView.setLayoutParams(params);
            dotViews[i] = dotView;
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.cut_p);
            }
            viewGroup.addView(dotViews[i]);
        }
        // Notified only after all pages and dots exist, so the pager sees the full page count at
        // once.
        advAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.tv_goto_merchant, R.id.tv_share, R.id.tv_buy, R.id.tv_home, R.id.cb_favorite})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_goto_merchant:
                break;
            case R.id.tv_share:
                if (goodsDetail == null) {
                    ToastUtil.showShort(GoodsDetailActivity.this, "详情数据加载中");
                    return;
                }
                // A user id of 0 is treated as not logged in, and the link carries only the goods
                // id. Otherwise the user id goes in as both recommendId and sharedId, before the
                // goods id. For example, user 42 and goods 7 append
                // "&recommendId=42&sharedId=42&goodsId=7".
                if (LoginUserHolder.getInstance().getUserId() == 0) {
                    shareUrl="http://app.example/share?type=goods";
                } else {
                    shareUrl = "http://app.example/share?type=goods";
                    shareUrl += "&recommendId=" + LoginUserHolder.getInstance().getUserId();
                    shareUrl += "&sharedId=" + LoginUserHolder.getInstance().getUserId();
                }
                shareUrl += "&goodsId=" + goodsDetail.getId();
                // Shown for the code-mapping request and closed in both of its callbacks.
                showProgressDialog();
                CodeMappingRequestModel codeMappingModel = new CodeMappingRequestModel();
                codeMappingModel.setValue(shareUrl);
                // The code-mapping request gets the raw share link; its key becomes the share code
                // once the short URL is also ready.
                CommonManager.getInstance().getDataManager().getCodeMapping(GoodsDetailActivity.this, codeMappingModel, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCodeMapping((CodeMappingResponseModel) o);
                    }

                    public void handleCodeMapping(final CodeMappingResponseModel codeMapping) {
                        super.onSuccess(codeMapping);
                        dismissDialog();
                        if (codeMapping != null) {
                            // A second dialog covers the short-URL request that runs only after a
                            // non-null mapping reply.
                            showProgressDialog();
                            ShortUrlRequestModel shortUrlRequestModel = new ShortUrlRequestModel();
                            try {
                                // The short-URL request receives the link percent-encoded as
                                // UTF-8, whereas the mapping request above got it unencoded.
                                shortUrlRequestModel.setUrl(URLEncoder.encode(shareUrl, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            CommonManager.getInstance().getDataManager().getShortUrl(GoodsDetailActivity.this, shortUrlRequestModel, new DefaultHttpCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleShortUrl((ShortUrlResponseModel) o);
                                }

                                public void handleShortUrl(final ShortUrlResponseModel model) {
                                    super.onSuccess(model);
                                    dismissDialog();
                                    // A null short-URL reply stops the flow with a toast, and the
                                    // share screen is not opened.
                                    if (model == null) {
                                        ToastUtil.showShort(GoodsDetailActivity.this, "短链生成失败");
                                        return;
                                    }
                                    ShareBean shareBean = new ShareBean();
                                    shareBean.setUrl(model.getUrl());
                                    shareBean.setNormalPrice(goodsDetail.getSalePrice());
                                    shareBean.setCurrentPrice(goodsDetail.getPromotionPrice());
                                    List<ShareImgBean> beanList = new ArrayList<ShareImgBean>();
                                    // Every banner URL becomes a share image and only the first is
                                    // pre-checked; with no banner images the list is empty.
                                    for (int i = 0; i < imageUrls.size(); i++) {
                                        ShareImgBean imgBean = new ShareImgBean();
                                        imgBean.setImgUrl(imageUrls.get(i));
                                        if (i == 0) {
                                            imgBean.setCheck(true);
                                        }
                                        beanList.add(imgBean);
                                    }
                                    shareBean.setImgBeanList(beanList);
                                    shareBean.setGoodsName(goodsDetail.getName());
                                    // The share bean carries the regular commission from the
                                    // detail, not the share commission chosen for the label.
                                    shareBean.setCommission(goodsDetail.getCommission());
                                    shareBean.setType(2);
                                    // The share screen gets the mapping response's key as its
                                    // code, with type 2.
                                    shareBean.setCode(codeMapping.getTheKey());
                                    Intent shanreIntent = new Intent(GoodsDetailActivity.this, ShareActivity.class);
                                    shanreIntent.putExtra("data", shareBean);
                                    startActivity(shanreIntent);
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    dismissDialog();
                                    ToastUtil.showShort(GoodsDetailActivity.this, "短链生成失败");
                                    super.onFail(errorMsg);
                                }
                            });
                        } else {
                            ToastUtil.showShort(GoodsDetailActivity.this, "口令生成失败");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed mapping request shows the server's error message and ends the
                        // flow.
                        super.onFail(errorMsg);
                        dismissDialog();
                        ToastUtil.showShort(GoodsDetailActivity.this, errorMsg);
                    }
                });
                break;
            case R.id.tv_buy:
                if (goodsDetail == null) {
                    ToastUtil.showShort(GoodsDetailActivity.this, "详情数据加载中");
                    return;
                }
                // The order screen receives only id, first image, name and both prices, packed
                // into a list bean under "good_bean".
                GoodsListBean b = new GoodsListBean();
                b.setId(goodsDetail.getId());
                b.setImageUrl1(goodsDetail.getImageUrl1());
                b.setName(goodsDetail.getName());
                b.setPromotionPrice(goodsDetail.getPromotionPrice());
                b.setSalePrice(goodsDetail.getSalePrice());
                intent = new Intent(this, AddOrderActivity.class);
                intent.putExtra("good_bean", b);
                break;
            case R.id.tv_home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.cb_favorite:
                if (goodsDetail == null) {
                    return;
                }
                // The checkbox has already toggled when this runs, so its new state picks the
                // action; the label changes at once, and loadFavoriteState resyncs the checkbox
                // after a successful request.
                if (cbFavorite.isChecked()) {
                    cbFavorite.setText("已收藏");
                    addFavorite();
                } else {
                    cbFavorite.setText("收藏");
                    removeFavorite();
                }
                // Returns so the shared startActivity below is skipped.
                return;
        }
        // Null for share, which opens its screen from its own callback, and for the merchant link,
        // which does nothing here.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Asks whether goodsId is favorited with source 1; a non-null reply is the record id and means
     * favorited, a null reply means not favorited.
     */
    private void loadFavoriteState() {
        FavoriteGetRequestModel requestModel = new FavoriteGetRequestModel();
        requestModel.setExtId(goodsId);
        requestModel.setSource(1);
        GoodsManager.getInstance().getGoodsDataManager().getIsFavorite(GoodsDetailActivity.this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFavoriteState((Long) o);
            }

            public void handleFavoriteState(final Long id) {
                if (id != null) {
                    favoriteId = id;
                    cbFavorite.setChecked(true);
                    cbFavorite.setText("已收藏");
                } else {
                    cbFavorite.setChecked(false);
                    cbFavorite.setText("收藏");
                }
            }

            // Failures are ignored, so the checkbox keeps whatever state it already had.
            @Override
            public void onFail(String errorMsg) {
            }

            // The base no-login handling is replaced with nothing, so an anonymous viewer gets no
            // reaction from this check; onUserLogin runs it again after login.
            @Override
            public void onNoLogin() {
            }
        });
    }

    /**
     * Adds goodsId as a favorite with source 1, then re-fetches the state; failures close the
     * dialog and show the server's message.
     */
    private void addFavorite() {
        showProgressDialog();
        FavoriteAddRequestModel requestModel = new FavoriteAddRequestModel();
        requestModel.setExtId(goodsId);
        requestModel.setSource(1);
        GoodsManager.getInstance().getGoodsDataManager().addFavorite(GoodsDetailActivity.this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFavoriteAdded((Long) o);
            }

            public void handleFavoriteAdded(Long id) {
                // The returned id is stored first, then the state is re-fetched from the server to
                // confirm the checkbox and label.
                favoriteId = id;
                dismissDialog();
                loadFavoriteState();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissDialog();
                ToastUtil.showShort(GoodsDetailActivity.this, errorMsg);
            }

            @Override
            public void onNoLogin() {
                // Runs the base no-login handling and then closes this request's dialog.
                super.onNoLogin();
                dismissDialog();
            }
        });
    }

    /**
     * Deletes the favorite record by favoriteId, then re-fetches the state so the checkbox
     * reflects the server.
     */
    private void removeFavorite() {
        showProgressDialog();
        FavoriteDeleteRequestModel requestModel = new FavoriteDeleteRequestModel();
        // favoriteId must already be set by an earlier state check or add for the delete to name a
        // record.
        requestModel.setId(favoriteId);
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(GoodsDetailActivity.this, requestModel, new DefaultHttpCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                loadFavoriteState();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissDialog();
                ToastUtil.showShort(GoodsDetailActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the login registration made in onCreate, so login events no longer reach this
        // activity after it is destroyed.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

}
