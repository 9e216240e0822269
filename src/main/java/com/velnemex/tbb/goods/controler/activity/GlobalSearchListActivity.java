/*
 * Runs one keyword search from the toolbar search box across three sources in a fixed chain:
 * nearby merchants, then Taobao goods, then JD goods, each capped at 3 results. Pressing Enter
 * clears earlier sections and starts the chain. Each request calls the next one from both its
 * success and its failure callback, so one failed source does not stop the later ones, and
 * sections are stacked in merchant, Taobao, JD order. addResultSection builds one section per
 * non-empty list, filling rows by each item's runtime class. Its "more" link and the three top
 * tabs open full list screens with the current search box text.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.torririx.quickutils.utils.DeviceUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.MerchantListRequestModel;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.jd.controller.activity.JdGoodsListActivity;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.velnemex.tbb.jd.model.response.JdGoodsListResponse;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsDetailActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsSearchListActivity;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsResponse;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;

import java.util.List;

/**
 * 全局搜索
 */

public class GlobalSearchListActivity extends TbbBaseBarActivity {

    /**
     * The view fields below are assigned by ButterKnife.bind(this) in onCreate, and the binding's
     * unbind sets them back to null.
     */
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;
    /**
     * Receives one section view per non-empty result list; it is emptied on each Enter press
     * before a new search starts.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.tv_taobao)
    TextView tvTaobao;
    @BindView(R.id.tv_jingdong)
    TextView tvJingdong;
    /**
     * Placeholder shown while the search box is empty; the text watcher swaps it with pullLayout.
     */
    @BindView(R.id.ll_no_keyword)
    LinearLayout llNoKeyword;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search_list);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and the listeners set up next use the bound fields.
        ButterKnife.bind(this);
        setupSearchBar();
    }

    /**
     * Sets the hint, starts a search on Enter, toggles the placeholder as the text changes, brings
     * up the soft keyboard and installs the toolbar with a back action.
     */
    private void setupSearchBar() {
        //设置提示文字
        ((SearchEditText) getToolBarView().findViewById(
                R.id.search_edit)).setHint("输入关键词");
        //回车监听
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit))
                .setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the ACTION_UP half of the Enter press triggers, so a single key
                        // press (down then up) starts one search, not two.
                        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            }
                            // Old sections are removed first; without this, the new search's
                            // sections would be appended below the previous results.
                            llContent.removeAllViews();
                            loadMerchants(((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).getText().toString());
                        }
                        // Returning false leaves the key event unconsumed, so the default handling
                        // of the key still runs.
                        return false;
                    }
                });
        //变化监听
        ((SearchEditText) getToolBarView().findViewById(
                R.id.search_edit)).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable edi) {
                // An empty box shows the placeholder and hides the results area, and any text
                // reverses this. Sections already loaded stay in llContent while they are hidden.
                if (StringUtils.isEmpty(edi.toString())) {
                    llNoKeyword.setVisibility(View.VISIBLE);
                    pullLayout.setVisibility(View.GONE);
                } else {
                    llNoKeyword.setVisibility(View.GONE);
                    pullLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
        //是否获得输入焦点
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //切换软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //隐藏右侧按钮
        getToolBarView().findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        setBack();
        setCustomToolbar(getToolBarView());
    }

    /**
     * First step of the chain. It builds a merchant request for the current city's province, city
     * and district ids, with "grade", "desc", page 0 and size 3, plus the user's latitude and
     * longitude.
     */
    private void loadMerchants(String keyWord) {
        CityCodeBean cityCodeBean = CityUtil.getInstance().getCityCodeBean();
        MerchantListRequestModel requestModel = new MerchantListRequestModel(cityCodeBean.getProvinceId(), cityCodeBean.getCityId(), cityCodeBean.getDistrictId(), "grade", "desc", 0, 3);
        // An empty keyword leaves the search field unset instead of sending an empty string.
        if (!StringUtils.isEmpty(keyWord)) {
            requestModel.setSearch(keyWord);
        }
        requestModel.setLatitude(AppHelper.getInstance().getCurrentLocation().getLat());
        requestModel.setLongitude(AppHelper.getInstance().getCurrentLocation().getLon());
        GoodsManager.getInstance().getGoodsDataManager().getMerchantList(GlobalSearchListActivity.this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                List<MerchantBean> merchantBeans = (List<MerchantBean>) data;
                if (merchantBeans != null) {
                    // Added as section type 0. A null list is skipped here, and an empty list is
                    // skipped inside addResultSection.
                    addResultSection(0, (List) merchantBeans);
                }
                // 查询淘宝商品
                loadTaobaoGoods(keyWord);
            }

            // Failure also continues the chain, so Taobao and JD sections still appear when the
            // merchant request fails.
            @Override
            public void onFail(String errMsg) {
                // 查询淘宝商品
                loadTaobaoGoods(keyWord);
            }
        });
    }

    /**
     * Second step of the chain. It asks for page 0 with size 3 of Taobao goods, sends the
     * application's lastCopyUrl in the ip field and device info, then moves on to JD from either
     * callback.
     */
    private void loadTaobaoGoods(String keyWord) {
        TaobaoGoodsRequestModel requestModel = new TaobaoGoodsRequestModel();
        if (!StringUtils.isEmpty(keyWord)) {
            requestModel.setQ(keyWord);
        }
        requestModel.setIp(TBBApplication.getInstance().lastCopyUrl);
        requestModel.setDeviceType("IMEI");
        // The device id is set only when DeviceUtils returns a non-empty value, but the device
        // type is always sent as "IMEI".
        if (!StringUtils.isEmpty(DeviceUtils.getDeviceId(this))) {
            requestModel.setDeviceValue(DeviceUtils.getDeviceId(this));
        }
        requestModel.setPage(0);
        requestModel.setSize(3);
        TaobaoManager.getInstance().getDataManager().getGoodsList(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                final TaobaoGoodsResponse taobaoGoodsResponse = (TaobaoGoodsResponse) data;
                if (taobaoGoodsResponse != null) {
                    // The response's goods list becomes section type 1; a null response adds no
                    // section.
                    addResultSection(1, (List) taobaoGoodsResponse.getGoods());
                }
                // 查询京东商品
                loadJdGoods(keyWord);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // 查询京东商品
                loadJdGoods(keyWord);
            }
        });
    }

    /**
     * Last step of the chain. Unlike the other two steps, it sets the keyword even when it is
     * empty. It adds section type 2 on success and does nothing further on failure.
     */
    private void loadJdGoods(String keyWord) {
        JdGoodsListRequestModel requestModel = new JdGoodsListRequestModel();
        requestModel.setKeyword(keyWord);
        requestModel.setPage(0);
        requestModel.setSize(3);
        JdManager.getInstance().getDataManager().getJdGoodsList(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                JdGoodsListResponse goodsListResponse = (JdGoodsListResponse) data;
                if (goodsListResponse != null) {
                    addResultSection(2, (List) goodsListResponse.getList());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }
        });
    }

    /**
     * Inflates one section (title, rows and a "more" link) for a result list. Type 0, 1 or 2
     * selects merchant, Taobao or JD for the title and the "more" target. Null or empty data
     * returns early, so a source with no results leaves no empty section behind.
     */
    private void addResultSection(final int type, Object data) {
        if (data == null) {
            return;
        }

        List originData = (List) data;
        if (originData.size() == 0) {
            return;
        }

        View sectionView = getLayoutInflater().inflate(R.layout.layout_search, null);
        TextView tvTitle = (TextView) sectionView.findViewById(R.id.tv_global_search_title);
        LinearLayout llContent = (LinearLayout) sectionView.findViewById(R.id.ll_goods_content);
        LinearLayout llMore = (LinearLayout) sectionView.findViewById(R.id.ll_global_more);
        TextView tvMore = (TextView) sectionView.findViewById(R.id.tv_global_more);
        // The link reads the search box when it is clicked, so it passes whatever text is there at
        // that moment, which may differ from the keyword this section was loaded with.
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (type == 0) { //更多商户
                    intent = new Intent(GlobalSearchListActivity.this, MerchantSearchListActivity.class);
                    intent.putExtra("search_key", ((SearchEditText) getToolBarView().findViewById(
                            R.id.search_edit)).getText().toString());
                } else if (type == 1) { //更多淘宝商品
                    intent = new Intent(GlobalSearchListActivity.this, TaobaoGoodsSearchListActivity.class);
                    intent.putExtra("search_key", ((SearchEditText) getToolBarView().findViewById(
                            R.id.search_edit)).getText().toString());
                } else if (type == 2) { //更多京东商品
                    intent = new Intent(GlobalSearchListActivity.this, JdGoodsListActivity.class);
                    // The JD list screen receives a request model holding the keyword plus type 2,
                    // rather than the plain search_key string the other two screens get.
                    JdGoodsListRequestModel requestModel = new JdGoodsListRequestModel();
                    requestModel.setKeyword(((SearchEditText) getToolBarView().findViewById(
                            R.id.search_edit)).getText().toString());
                    intent.putExtra("type", 2);
                    intent.putExtra("query_data", requestModel);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // This local llContent is the section's own row container and shadows the activity field;
        // the finished section is added to the field through this.llContent at the end.
        llContent.removeAllViews();

        for (int i = 0; i < originData.size(); i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_global_search, null);
            ImageView ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            TextView tvFavoriteTitle = (TextView) itemView.findViewById(R.id.tv_favorite_title);
            TextView tvCurrentPrice = (TextView) itemView.findViewById(R.id.rv_current_price);
            TextView tvCommission = (TextView) itemView.findViewById(R.id.tv_commission);
            TextView tvCurrentPriceTitle = (TextView) itemView.findViewById(R.id.tv_current_price_title);
            TextView tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            // Each row is filled according to the item's runtime class, not by type. An item of
            // any other class still gets an inflated row that is added without content.
            if (originData.get(i) instanceof MerchantBean) {
                final MerchantBean bean = (MerchantBean) originData.get(i);
                tvFavoriteTitle.setText(bean.getName());
                GoodImageUtils.getInstance().displayImageForList(this, ivFavorite, bean.getIconImageUrl());
                // A zero maximum commission hides the commission label instead of showing ￥0.
                if (bean.getMaxCommission() == 0) {
                    tvCommission.setVisibility(View.GONE);
                } else {
                    tvCommission.setVisibility(View.VISIBLE);
                    tvCommission.setText("最大佣金:￥" + AppHelper.formatDouble(bean.getMaxCommission()));
                }
                tvCurrentPriceTitle.setText("优惠价:");
                tvCurrentPrice.setText("￥" + AppHelper.formatDouble(bean.getMinPromotionPrice()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalSearchListActivity.this, MerchantDetailActivity.class);
                        intent.putExtra("merchant_id", bean.getId());
                        startActivity(intent);
                    }
                });
                LatLng myLatLng = new LatLng(AppHelper.getInstance().getCurrentLocation().getLat(), AppHelper.getInstance().getCurrentLocation().getLon());
                LatLng merchantLatLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                // Shows the distance from the user's current location to the merchant's
                // coordinates, formatted and followed by km.
                tvDistance.setText(AppHelper.formatDouble(AppHelper.getInstance().calculateDistance(myLatLng, merchantLatLng)) + "km");
            } else if (originData.get(i) instanceof TaobaoGoodsBean) {
                final TaobaoGoodsBean bean = (TaobaoGoodsBean) originData.get(i);
                tvFavoriteTitle.setText(bean.getTitle());
                GoodImageUtils.getInstance().displayImageForList(this, ivFavorite, bean.getPictUrl());
                tvCommission.setText("预估佣金:￥" + AppHelper.formatDouble(bean.getCommission()));
                if (!StringUtils.isEmpty(bean.getCouponInfo())) {
                    tvCurrentPriceTitle.setText("券后价");
                } else {
                    tvCurrentPriceTitle.setText("现价");
                }
                Double minCondition = 0.00;
                Double discount = 0.00;
                // The coupon text is reduced to two numbers. For "满100元减20元", removing 满 and 元
                // gives "100减20", and splitting on 减 gives minCondition 100 and discount 20.
                if (!StringUtils.isEmpty(bean.getCouponInfo())) {
                    String tmpCoupon = bean.getCouponInfo();
                    tmpCoupon = tmpCoupon.replace("满", "");
                    tmpCoupon = tmpCoupon.replace("元", "");
                    String[] couponCondition = tmpCoupon.split("减");
                    minCondition = Double.parseDouble(couponCondition[0]);
                    discount = Double.parseDouble(couponCondition[1]);
                    tvCurrentPriceTitle.setText("券后价");
                } else {
                    tvCurrentPriceTitle.setText("现价");
                }
                Double currentPrice;
                // The discount applies only when the final price reaches the threshold. With
                // 满100减20, a price of 120 shows 100 and a price of 90 shows 90. With no coupon,
                // both values stay 0 and the price is shown unchanged.
                if (Double.parseDouble(bean.getZkFinalPrice()) >= minCondition) {
                    currentPrice = Double.parseDouble(bean.getZkFinalPrice()) - discount;
                } else {
                    currentPrice = Double.parseDouble(bean.getZkFinalPrice());
                }
                tvCurrentPrice.setText("￥" + AppHelper.formatDouble(currentPrice));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalSearchListActivity.this, TaobaoGoodsDetailActivity.class);
                        intent.putExtra("goods_data", bean);
                        startActivity(intent);
                    }
                });
            } else if (originData.get(i) instanceof JdGoodsListBean) {
                final JdGoodsListBean bean = (JdGoodsListBean) originData.get(i);
                tvFavoriteTitle.setText(bean.getSkuName());
                List<JdGoodsListBean.ImageInfoBean> imageInfoBeen = bean.getImageInfo();
                if (imageInfoBeen != null && imageInfoBeen.size() > 0) {
                    List<JdGoodsListBean.ImageInfoBean.ImageListBean> imageListBeen = imageInfoBeen.get(0).getImageList();
                    if (imageListBeen != null && imageListBeen.size() > 0) {
                        GoodImageUtils.getInstance().displayImageForList(this, ivFavorite, imageListBeen.get(0).getUrl());
                    }
                }
                // A null self commission is shown as ￥0 rather than left blank.
                if (bean.getSelfCommission() != null) {
                    tvCommission.setText("预估佣金:￥" + AppHelper.formatDouble(bean.getSelfCommission()));
                } else {
                    tvCommission.setText("预估佣金:￥0");
                }
                // Group buying counts only when the first group-buy entry has a non-empty URL.
                // This flag picks both the price label and which base price is used below.
                boolean hasPinGou = false;
                if (bean.getPingGouInfo() != null && bean.getPingGouInfo().size() > 0) {
                    if (!StringUtils.isEmpty(bean.getPingGouInfo().get(0).getPingouUrl())) {
                        hasPinGou = true;
                    }
                }
                // The label combines two checks: whether the first coupon group has any coupons,
                // and whether group buying applies. Together they give four possible labels.
                List<JdGoodsListBean.CouponInfoBean> coupons = bean.getCouponInfo();
                if (coupons != null && coupons.size() > 0) {
                    List<JdGoodsListBean.CouponInfoBean.CouponListBean> couponListBeen = coupons.get(0).getCouponList();
                    if (couponListBeen != null && couponListBeen.size() > 0) {
                        if (hasPinGou) {
                            tvCurrentPriceTitle.setText("券后拼购价");
                        } else {
                            tvCurrentPriceTitle.setText("券后价");
                        }
                    } else {
                        if (hasPinGou) {
                            tvCurrentPriceTitle.setText("拼购价");
                        } else {
                            tvCurrentPriceTitle.setText("现价");
                        }
                    }
                } else {
                    if (hasPinGou) {
                        tvCurrentPriceTitle.setText("拼购价");
                    } else {
                        tvCurrentPriceTitle.setText("现价");
                    }
                }
                Double currentPrice;
                // The base price is the first group-buy price when hasPinGou is set, otherwise the
                // first price entry. The max coupon's discount is subtracted when getMaxCoupons is
                // non-null, so a group-buy price of 59 with a discount of 10 shows ￥49.
                if (bean.getMaxCoupons() != null) {
                    if (hasPinGou) {
                        currentPrice = bean.getPingGouInfo().get(0).getPingouPrice() - bean.getMaxCoupons().getDiscount();
                    } else {
                        currentPrice = bean.getPriceInfo().get(0).getPrice() - bean.getMaxCoupons().getDiscount();
                    }
                } else {
                    if (hasPinGou) {
                        currentPrice = bean.getPingGouInfo().get(0).getPingouPrice();
                    } else {
                        currentPrice = bean.getPriceInfo().get(0).getPrice();
                    }
                }
                tvCurrentPrice.setText("￥" + AppHelper.formatDouble(currentPrice));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalSearchListActivity.this, JdGoodsDetailActivity.class);
                        intent.putExtra("goods_data", bean);
                        startActivity(intent);
                    }
                });
            }
            // Every inflated row is added, in list order, whichever branch filled it.
            llContent.addView(itemView);
        }

        // The title follows type. The "more" label text is set only for merchants; the other
        // sections keep the layout's own text.
        if (type == 0) {
            tvTitle.setText("线下商户");
            tvMore.setText("更多商户");
        } else if (type == 1) {
            tvTitle.setText("淘宝商品");
        } else if (type == 2) {
            tvTitle.setText("京东商品");
        }
        // Sections are appended to the activity container in callback order, which the chain keeps
        // as merchant, Taobao, JD.
        this.llContent.addView(sectionView);
    }

    /**
     * The three tabs open the same screens with the same extras as the section "more" links, using
     * the current search box text even before any search has run.
     */
    @OnClick({R.id.tv_merchant, R.id.tv_taobao, R.id.tv_jingdong})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_merchant:
                intent = new Intent(GlobalSearchListActivity.this, MerchantSearchListActivity.class);
                intent.putExtra("search_key", ((SearchEditText) getToolBarView().findViewById(
                        R.id.search_edit)).getText().toString());
                break;
            case R.id.tv_taobao:
                intent = new Intent(GlobalSearchListActivity.this, TaobaoGoodsSearchListActivity.class);
                intent.putExtra("search_key", ((SearchEditText) getToolBarView().findViewById(
                        R.id.search_edit)).getText().toString());
                break;
            case R.id.tv_jingdong:
                intent = new Intent(GlobalSearchListActivity.this, JdGoodsListActivity.class);
                JdGoodsListRequestModel requestModel = new JdGoodsListRequestModel();
                requestModel.setKeyword(((SearchEditText) getToolBarView().findViewById(
                        R.id.search_edit)).getText().toString());
                intent.putExtra("type", 2);
                intent.putExtra("query_data", requestModel);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
