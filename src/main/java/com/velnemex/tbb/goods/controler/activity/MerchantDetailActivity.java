/*
 * Shows one merchant, picked by a long id from the launching intent, as an image banner with dot
 * indicators, header text and three tabs. onCreate binds the views, registers for login events and
 * builds an empty tab pager and banner. It then sends the merchant-detail and favorite-state
 * requests; their callbacks fill `merchant`, `imageUrls` and `favoriteId`, which the click
 * handlers read. Clicks open the dialer, a map, payment, home, login or a two-request share flow,
 * and the favorite checkbox calls add or delete requests that each end by reloading the favorite
 * state. Login events reload that state as well, and onDestroy removes the login listener.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.CodeMappingRequestModel;
import com.velnemex.tbb.common.model.request.ShortUrlRequestModel;
import com.velnemex.tbb.common.model.response.CodeMappingResponseModel;
import com.velnemex.tbb.common.model.response.ShortUrlResponseModel;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.controler.fragment.CommentListFragment;
import com.velnemex.tbb.goods.controler.fragment.GoodsFragment;
import com.velnemex.tbb.goods.controler.fragment.MerchantInfoFragment;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.goods.model.request.FavoriteAddRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteDeleteRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteGetRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantDetailRequestModel;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnUserLoginListener so the favorite checkbox can be refreshed after the user signs in
 * from the login screen that a favorite click may open.
 */
public class MerchantDetailActivity extends TbbBaseBarActivity implements OnUserLoginListener {


    @BindView(R.id.adv_pager)
    ViewPager advPager;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.view_pagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_merchant_sale_count)
    TextView tvMerchantSaleCount;
    @BindView(R.id.tv_merchant_category)
    TextView tvMerchantCategory;
    @BindView(R.id.tv_merchant_average_cost)
    TextView tvMerchantAverageCost;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.cb_favorite)
    CheckBox cbFavorite;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Starts empty and gets its tabs only after the merchant loads; the adapter wraps this same
     * list, so it must be notified after each change.
     */
    private FragmentPagerItems tabPages;
    private FragmentPagerItemAdapter tabPagerAdapter;

    private AdvAdapter advAdapter;
    /**
     * Shared with AdvAdapter as its page list; setupAdvImages clears and refills it in place and
     * then notifies the adapter.
     */
    private ArrayList<View> advViews = new ArrayList<View>();
    /**
     * Starts as a zero-length array so the banner page listener loops zero times before any images
     * are loaded.
     */
    private ImageView[] indicatorViews = new ImageView[0];

    /**
     * Read from the intent with a default of 0; sent in the detail and favorite requests and
     * passed to every tab as its "merchant_id" argument.
     */
    private long merchantId;
    /**
     * Stays null until the detail request succeeds with a non-null body; every click case that
     * needs it returns early while it is null.
     */
    public MerchantBean merchant;
    /**
     * Set from the add-favorite response and from a non-null favorite-state response; it is the id
     * the delete request sends.
     */
    private Long favoriteId;

    /**
     * Built on each share click and kept in a field so the nested callbacks can read and encode it
     * after the first request returns.
     */
    private String shareUrl;
    /**
     * Filled in a fixed order, head image first; the banner, the full-screen preview and the share
     * image list all index this list.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initTabs and initAdvBanner use them, and initTabs must read
        // merchantId before the two requests send it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        UserCenter.getInstance().getUserDataManager().register(this);
        initTabs();
        initAdvBanner();
        loadMerchant();
        loadFavoriteState();
    }


    /**
     * Sets the toolbar title and back button, reads the merchant id, and attaches an empty
     * adapter; the tabs themselves are added in the detail callback.
     */
    private void initTabs() {
        setDefaultToolbar("\u95e8\u5e97\u8be6\u60c5", true);

        merchantId = getIntent().getLongExtra("merchant_id", 0);

        tabPages = new FragmentPagerItems(this);
        tabPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), tabPages);
        // A limit of 3 keeps all three tab fragments in memory once created, so switching tabs
        // does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(tabPagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem is used only for the type check; the call is made on getPage, the
                // fragment the adapter holds for that position, so the info tab fills itself each
                // time it is selected.
                if (tabPagerAdapter.getItem(position) instanceof MerchantInfoFragment) {
                    ((MerchantInfoFragment) tabPagerAdapter.getPage(position)).showMerchantInfo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initAdvBanner() {
        advAdapter = new AdvAdapter(advViews);
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        // Bound to the still-empty advViews list; pages only appear once setupAdvImages fills that
        // list and notifies the adapter.
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new AdvPageListener());
        advPager.setOffscreenPageLimit(3);
    }


    /**
     * Shows a progress dialog and requests the merchant by id; on success it builds the banner,
     * header and tabs, and on failure it only closes the dialog.
     */
    private void loadMerchant() {
        showProgressDialog();
        MerchantDetailRequestModel requestModel = new MerchantDetailRequestModel();
        requestModel.setId(merchantId);

        GoodsManager.getInstance().getGoodsDataManager().getMerchant(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                showMerchant((MerchantBean) result);
            }

            void showMerchant(MerchantBean response) {
                dismissDialog();
                // A null body leaves merchant null, so the page shows no data and the guarded
                // clicks stay inert.
                if (response != null) {
                    merchant = response;
                    setupAdvImages(merchant);

                    tvMerchantName.setText(merchant.getName());
                    // Counts above 9999 are shown in units of ten thousand with a suffix: 12345
                    // becomes 1.2345, then is formatted with scale 1. Counts of 9999 or less are
                    // printed unchanged.
                    tvMerchantSaleCount.setText("\u9500\u91cf:" + (merchant.getOrderNum() > 9999 ? AppHelper.formatDoubleWithScale(merchant.getOrderNum() / 10000.00d, 1) + "\u4e07" : merchant.getOrderNum()));
                    tvMerchantCategory.setText(merchant.getCategoryName());
                    tvMerchantAverageCost.setText("\u4eba\u5747:" + AppHelper.formatDouble(merchant.getAverageConsumption()) + "\u5143");
                    tvAddress.setText(merchant.getAddress());

                    // Clearing first keeps a repeated load from duplicating tabs; each tab gets
                    // the same merchant id bundle.
                    tabPages.clear();
                    tabPages.add(FragmentPagerItem.of("\u5546\u54c1", GoodsFragment.class, new Bundler().putLong("merchant_id", merchantId).get()));
                    tabPages.add(FragmentPagerItem.of("\u8bc4\u4ef7", CommentListFragment.class, new Bundler().putLong("merchant_id", merchantId).get()));
                    tabPages.add(FragmentPagerItem.of("\u5546\u5bb6\u4fe1\u606f", MerchantInfoFragment.class, new Bundler().putLong("merchant_id", merchantId).get()));
                    tabPagerAdapter.notifyDataSetChanged();
                    // Re-attaching the pager makes the tab strip rebuild its titles from the
                    // adapter's new contents.
                    viewpagertab.setViewPager(viewpager);
                }
            }

            @Override
            public void onFail(String msg) {
                // No message is shown on failure; the page stays empty.
                dismissDialog();
            }
        });
    }

    private void setupAdvImages(MerchantBean response) {
        // Removes old banner pages and dots before rebuilding both from this response.
        advViews.clear();
        viewGroup.removeAllViews();

        // Each non-empty URL, the head image then numbered images 1 to 8, is appended in that
        // order and empty ones are skipped. For example, if only the head image and image 2 are
        // set, the banner gets two pages.
        if (!StringUtils.isEmpty(response.getMerchantHeadUrl()))
            imageUrls.add(response.getMerchantHeadUrl());

        if (!StringUtils.isEmpty(response.getMerchantUrl1()))
            imageUrls.add(response.getMerchantUrl1());

        if (!StringUtils.isEmpty(response.getMerchantUrl2()))
            imageUrls.add(response.getMerchantUrl2());

        if (!StringUtils.isEmpty(response.getMerchantUrl3()))
            imageUrls.add(response.getMerchantUrl3());

        if (!StringUtils.isEmpty(response.getMerchantUrl4()))
            imageUrls.add(response.getMerchantUrl4());

        if (!StringUtils.isEmpty(response.getMerchantUrl5()))
            imageUrls.add(response.getMerchantUrl5());

        if (!StringUtils.isEmpty(response.getMerchantUrl6()))
            imageUrls.add(response.getMerchantUrl6());

        if (!StringUtils.isEmpty(response.getMerchantUrl7()))
            imageUrls.add(response.getMerchantUrl7());

        if (!StringUtils.isEmpty(response.getMerchantUrl8()))
            imageUrls.add(response.getMerchantUrl8());

        // An array copy that the click listeners capture for the image preview.
        String[] imageArray = new String[imageUrls.size()];
        imageUrls.toArray(imageArray);

        for (int i = 0; i < imageUrls.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView adImage = (ImageView) item.findViewById(R.id.iv_ad);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A final copy of the index, so each page's preview opens at that page's own image.
            final int position = i;
            GoodImageUtils.getInstance().displayImage(this, adImage, imageUrls.get(i));
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().previewImages(MerchantDetailActivity.this, imageArray, position);
                }
            });
            advViews.add(item);
        }

        // One dot per banner page; dot 0 starts highlighted because the pager starts on page 0.
        indicatorViews = new ImageView[advViews.size()];
        for (int i = 0; i < advViews.size(); i++) {
            ImageView indicatorView = new ImageView(this);
            LinearLayout.LayoutParams padding = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these gaps are 5 px whatever the screen density.
            padding.setMargins(5, 5, 5, 5);
            indicatorView.setLayoutParams(padding);
            indicatorViews[i] = indicatorView;
            if (i == 0) {
                indicatorViews[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                indicatorViews[i].setBackgroundResource(R.mipmap.cut_p);
            }
            viewGroup.addView(indicatorViews[i]);
        }
        // The adapter shares advViews, so it only shows the new pages after this notify.
        advAdapter.notifyDataSetChanged();
    }


    /**
     * One handler for six views: each case either sets the intent launched at the end or returns
     * early, and cases that leave the intent null launch nothing.
     */
    @OnClick({R.id.cb_favorite, R.id.iv_phone, R.id.tv_home, R.id.tv_buy, R.id.tv_address, R.id.tv_share})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cb_favorite:
                // Ignores favorite clicks until the merchant has loaded.
                if (merchant == null)
                    return;

                // An empty token counts as logged out: the automatic toggle is undone and the
                // login screen opens; onUserLogin later reloads the real state.
                if (StringUtils.isEmpty(LoginUserHolder.getInstance().getToken())) {
                    cbFavorite.setChecked(false);
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    // The checkbox has already toggled by the time this runs, so checked means the
                    // user wants to add. The label changes at once, before the request returns.
                    if (cbFavorite.isChecked()) {
                        cbFavorite.setText("\u5df2\u6536\u85cf");
                        addFavorite();
                    } else {
                        cbFavorite.setText("\u6536\u85cf");
                        removeFavorite();
                    }
                }
                break;
            case R.id.iv_phone:
                if (merchant == null)
                    return;

                // With no mobile number only a toast is shown and no intent is set.
                if (StringUtils.isEmpty(merchant.getMobile())) {
                    ToastUtil.showShort(this, "\u5546\u5bb6\u672a\u5f55\u5165\u8054\u7cfb\u65b9\u5f0f");
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + merchant.getMobile()));
                }
                break;
            case R.id.tv_home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.tv_share:
                if (merchant == null)
                    return;

                // Share link -> share code -> short URL -> share screen
                shareUrl = "http://app.example/share?type=merchant";
                // A user id of 0 means no logged-in user. In that case the link carries only the
                // type and the merchant id.
                if (LoginUserHolder.getInstance().getUserId() != 0L) {
                    // The same logged-in user id is sent as both the recommend and shared ids.
                    shareUrl += "&recommendId=" + LoginUserHolder.getInstance().getUserId();
                    shareUrl += "&sharedId=" + LoginUserHolder.getInstance().getUserId();
                }
                shareUrl += "&merchantId=" + merchant.getId();

                // The first of two chained requests; each shows its own progress dialog and closes
                // it in its callbacks.
                showProgressDialog();
                CodeMappingRequestModel requestModel = new CodeMappingRequestModel();
                requestModel.setValue(shareUrl);
                // Maps the full share link to a code; the response's key becomes the share code
                // shown on the share screen.
                CommonManager.getInstance().getDataManager().getCodeMapping(this, requestModel, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleCodeMapping((CodeMappingResponseModel) result);
                    }

                    void handleCodeMapping(CodeMappingResponseModel response) {
                        super.onSuccess(response);
                        dismissDialog();
                        if (response != null) {

                            // The second request turns the same link into a short URL, and starts
                            // only after a non-null code response.
                            showProgressDialog();
                            ShortUrlRequestModel requestModel = new ShortUrlRequestModel();
                            try {
                                // The link is percent-encoded as UTF-8 before sending; every Java
                                // platform must support UTF-8, so the catch only logs.
                                requestModel.setUrl(URLEncoder.encode(shareUrl, "UTF-8"));
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            CommonManager.getInstance().getDataManager().getShortUrl(MerchantDetailActivity.this, requestModel, new DefaultHttpCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    handleShortUrl((ShortUrlResponseModel) result);
                                }

                                void handleShortUrl(ShortUrlResponseModel urlResponse) {
                                    super.onSuccess(urlResponse);
                                    dismissDialog();
                                    // A null short URL ends the flow silently once the dialog has
                                    // closed.
                                    if (urlResponse == null) {
                                        return;
                                    }

                                    ShareBean shareBean = new ShareBean();

                                    shareBean.setUrl(urlResponse.getUrl());

                                    // Offers every banner image for sharing, with the first one
                                    // pre-selected.
                                    List<ShareImgBean> imgBeanList = new ArrayList<ShareImgBean>();
                                    for (int i = 0; i < imageUrls.size(); i++) {
                                        ShareImgBean shareImgBean = new ShareImgBean();
                                        shareImgBean.setImgUrl(imageUrls.get(i));
                                        if (i == 0) {
                                            shareImgBean.setCheck(true);
                                        }
                                        imgBeanList.add(shareImgBean);
                                    }
                                    shareBean.setImgBeanList(imgBeanList);

                                    shareBean.setGoodsName(merchant.getName());
                                    shareBean.setCommission(merchant.getMaxCommission());
                                    shareBean.setCouponsPrice(merchant.getCouponsStr());
                                    shareBean.setType(1);
                                    // Uses the code-mapping response captured from the outer
                                    // callback, so both responses feed this one ShareBean.
                                    shareBean.setCode(response.getTheKey());

                                    Intent intent = new Intent(MerchantDetailActivity.this, ShareActivity.class);
                                    intent.putExtra("data", shareBean);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFail(String msg) {
                                    dismissDialog();
                                    super.onFail(msg);
                                }
                            });
                        } else {
                            // Reached when the code-mapping response is null; the short-URL
                            // request is then never sent.
                            ToastUtil.showShort(MerchantDetailActivity.this, "\u53e3\u4ee4\u751f\u6210\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        dismissDialog();
                        // Shows the server's failure message for the code-mapping request.
                        ToastUtil.showShort(MerchantDetailActivity.this, msg);
                    }
                });
                break;
            case R.id.tv_address:
                if (merchant == null)
                    return;

                // Passes the merchant's name and coordinates so the map screen can show the
                // location.
                intent = new Intent(this, MapActivity.class);
                intent.putExtra("name", merchant.getName());
                intent.putExtra("lat", merchant.getLatitude());
                intent.putExtra("lng", merchant.getLongitude());
                break;
            case R.id.tv_buy:
                if (merchant == null)
                    return;

                // Passes the merchant's id, name and icon to the payment screen together with the
                // order type flag.
                intent = new Intent(this, PayActivityActivity.class);
                intent.putExtra("offline_order_type", 1);
                intent.putExtra("id", merchant.getId());
                intent.putExtra("name", merchant.getName());
                intent.putExtra("imageUrl", merchant.getIconImageUrl());
                break;
        }
        // Cases that only toast, or that sent requests, leave the intent null, so nothing is
        // launched here.
        if (intent != null)
            startActivity(intent);
    }


    /**
     * Asks whether this merchant is a favorite; a non-null Long is the favorite record id, and
     * null means it is not a favorite.
     */
    private void loadFavoriteState() {
        FavoriteGetRequestModel requestModel = new FavoriteGetRequestModel();
        requestModel.setExtId(merchantId);
        requestModel.setSource(3);
        GoodsManager.getInstance().getGoodsDataManager().getIsFavorite(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                showFavorite((Long) result);
            }

            void showFavorite(Long response) {
                // Sets the checkbox and label from the server answer, overriding whatever the user
                // toggled locally.
                if (response != null) {
                    favoriteId = response;
                    cbFavorite.setChecked(true);
                    cbFavorite.setText("\u5df2\u6536\u85cf");
                } else {
                    cbFavorite.setChecked(false);
                    cbFavorite.setText("\u6536\u85cf");
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onNoLogin() {
            }
        });
    }


    /**
     * Stores the returned record id for a later delete, then reloads the state so the checkbox
     * matches the server.
     */
    private void addFavorite() {
        showProgressDialog();
        FavoriteAddRequestModel requestModel = new FavoriteAddRequestModel();
        requestModel.setExtId(merchantId);
        requestModel.setSource(3);
        GoodsManager.getInstance().getGoodsDataManager().addFavorite(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleFavoriteAdded((Long) result);
            }

            void handleFavoriteAdded(Long response) {
                favoriteId = response;
                dismissDialog();
                loadFavoriteState();
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                // Shows the server's failure message for the add request.
                ToastUtil.showShort(MerchantDetailActivity.this, msg);
            }
        });
    }

    /**
     * Deletes the favorite record by the stored favoriteId, then reloads the state on success.
     */
    private void removeFavorite() {
        showProgressDialog();
        FavoriteDeleteRequestModel requestModel = new FavoriteDeleteRequestModel();
        requestModel.setId(favoriteId);
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(this, requestModel, new DefaultHttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissDialog();
                loadFavoriteState();
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtil.showShort(MerchantDetailActivity.this, msg);
            }
        });
    }


    /**
     * Keeps the dot indicators in step with the banner's selected page.
     */
    private final class AdvPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each pass marks the selected dot and resets every other one. For example, with three
            // dots and position 1, dots 0 and 2 get cut_p and dot 1 gets cut_r.
            for (int i = 0; i < indicatorViews.length; i++) {
                indicatorViews[position].setBackgroundResource(R.mipmap.cut_r);
                if (position != i) {
                    indicatorViews[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }
    }

    @Override
    public void onUserLogin(PostLoginResponseModel response) {
        loadFavoriteState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the login listener registered in onCreate, so login events no longer reach this
        // destroyed screen.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }
}
