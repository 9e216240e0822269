/*
 * Shows one bargain promotion, picked by the "bargain_id" intent extra, together with the
 * signed-in user's own bargain record, the cuts made by helpers, the favorite state and a
 * countdown to the end time. onCreate binds views and registers with the user and goods managers.
 * It then fires independent requests for the bargain, the user's record (only when a login token
 * exists) and the favorite lookup. The countdown starts only after the bargain arrives, because it
 * needs the end time. Callbacks share state through bargain, bargainRecord and favoriteId, and the
 * bottom button's text doubles as the state that decides what a tap does.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.BottomDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.ServerTimeRequestModel;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.request.BargainRecordAddRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordDetailAddRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordDetailListRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteAddRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteDeleteRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteGetRequestModel;
import com.velnemex.tbb.goods.model.response.BargainBean;
import com.velnemex.tbb.goods.model.response.BargainRecordBean;
import com.velnemex.tbb.goods.model.response.BargainRecordHelpMemberBean;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.pileview.PileAvertView;
import com.velnemex.tbb.utils.view.BargainSuccessDialog;
import com.velnemex.tbb.utils.view.ResizableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *砍价详情
 */
public class BargainDetailActivity extends TbbBaseBarActivity implements OnPayFinishListener, OnUserLoginListener {

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.adv_pager)
    ViewPager advPager;
    @BindView(R.id.tv_bargain_shop)
    TextView tvBargainShop;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_activity_address)
    TextView tvActivityAddress;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    /**
     * The label set on this button is read back in onViewClicked to choose the action, so the
     * strings written in renderBargainRecord must match the ones compared there exactly.
     */
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * By the time the click handler runs, the checkbox has already toggled, so isChecked reports
     * the state the user asked for.
     */
    @BindView(R.id.cb_favorite)
    CheckBox cbFavorite;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hours)
    TextView tvHours;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    /**
     * Holds the bargain's promotion price, while tvCurrentPrice below holds the price reached on
     * the user's own record.
     */
    @BindView(R.id.tv_current_price_big)
    TextView tvCurrentPriceBig;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_barging_name)
    TextView tvBarginName;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    /**
     * Shows the share of units still left, as a percentage of the total count, as computed in
     * renderBargain.
     */
    @BindView(R.id.downloadItemProgressBar)
    ProgressBar downloadItemProgressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_image_content)
    LinearLayout llImageContent;
    @BindView(R.id.tv_barging_end_time)
    TextView tvBargainEndTime;
    @BindView(R.id.tv_bargain_dis_date)
    TextView tvBargainDisUseDate;
    @BindView(R.id.tv_barging_rule)
    TextView tvBargainRule;
    @BindView(R.id.tv_bargain_description)
    TextView tvBargainDescription;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.iv_user_header)
    CircleImageView ivBarginHead;
    @BindView(R.id.tv_buyer_name)
    TextView tvUserName;
    @BindView(R.id.tv_content)
    TextView tvBargainDetailContent;
    /**
     * Hidden when there is no login token, when the record lookup returns null, or when the server
     * reports that the record does not exist; shown again once a record loads.
     */
    @BindView(R.id.ll_bargin_profile)
    LinearLayout llMyBargainRecord;
    @BindView(R.id.pileAvert)
    PileAvertView pileAvert;
    /**
     * Gets a click listener that opens the helper list only after the helper request returns a
     * non-null list.
     */
    @BindView(R.id.rl_bargain_pile)
    RelativeLayout rvBargainPile;

    /**
     * Passed to AdvAdapter when it is built; showAdvImages refills this same list and then calls
     * notifyDataSetChanged so the pager picks up the new pages.
     */
    private ArrayList<View> advViews = new ArrayList<>();
    /**
     * Starts as an empty array, so onPageSelected loops zero times before images load;
     * showAdvImages rebuilds it with one indicator per page.
     */
    private ImageView[] dots = new ImageView[0];
    /**
     * Defaults to 0 when the extra is missing. It is the id sent for the bargain lookup, the
     * record lookup, record creation and the favorite lookup, add and delete.
     */
    private Long bargainId;
    /**
     * Server id of the favorite entry, set by loadFavorite or addFavorite; while it is null,
     * deleteFavorite sends nothing.
     */
    private Long favoriteId;
    /**
     * Null until the bargain response arrives; click handlers return early while it is null
     * because they read its fields.
     */
    private BargainBean bargain;
    /**
     * The signed-in user's record for this bargain; invite and share need it, since the share link
     * carries its id.
     */
    private BargainRecordBean bargainRecord;
    /**
     * Built lazily on first use by showShareDialog and then reused.
     */
    private BottomDialog shareDialog;
    /**
     * Created once the server time arrives and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private AdvAdapter advAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and the loaders touch them.
        setContentView(R.layout.activity_bargin_detail);
        ButterKnife.bind(this);
        // The two register calls pair with the unregister calls in onDestroy.
        UserCenter.getInstance().getUserDataManager().register(this);
        GoodsManager.getInstance().register(this);
        bargainId = getIntent().getLongExtra("bargain_id", 0L);
        initView();
        loadBargain();
        // The three loads run in parallel, so the order in which their responses arrive is not
        // fixed.
        loadFavorite();
    }

    /**
     * Attaches the adapter while advViews is still empty, so later refills only need a notify.
     */
    private void initView() {
        setDefaultToolbar("砍价详情", true);
        advAdapter = new AdvAdapter(advViews);
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new PageChangeListener());
        // Keeps up to three pages on each side of the current one alive, so swiping back and forth
        // across the gallery does not rebuild those pages.
        advPager.setOffscreenPageLimit(3);
    }

    private void loadBargain() {
        // Dismissed in renderBargain or onFail, whichever runs.
        showProgressDialog();
        BargainRequestModel model = new BargainRequestModel();
        model.setId(bargainId);
        GoodsManager.getInstance().getGoodsDataManager().getBargainRecord(this, model, new DefaultHttpCallback<BargainBean>() {
            @Override
            public void onSuccess(BargainBean bargain) {
                renderBargain(bargain);
            }

            // On a null bargain it toasts and returns, leaving the field null so every click guard
            // stays closed.
            private void renderBargain(final BargainBean bargain) {
                dismissDialog();
                if (bargain == null) {
                    ToastUtil.showShort(BargainDetailActivity.this, "该砍价已不存在");
                    return;
                }
                BargainDetailActivity.this.bargain = bargain;
                tvBarginName.setText(bargain.getGoodsName());
                tvActivityTime.setText(DateUtil.getMillon(bargain.getEndTime()));
                tvCurrentPriceBig.setText("￥" + AppHelper.formatDouble(bargain.getPromotionPrice()));
                tvNormalPrice.setText("￥" + AppHelper.formatDouble(bargain.getSalePrice()));
                // setFlags replaces the existing paint flags, so both strike-through and
                // anti-aliasing are set together here.
                tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Example: count 10 and currentCount 3 show "数量10/余7份".
                tvProgress.setText("数量" + bargain.getCount() + "/余" + (bargain.getCount() - bargain.getCurrentCount()) + "份");
                tvBargainShop.setText(bargain.getMerchantName());
                tvActivityAddress.setText(bargain.getAddress());
                // The listener captures this response's merchant name and coordinates and passes
                // them to MapActivity.
                tvActivityAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(BargainDetailActivity.this, MapActivity.class);
                        i.putExtra("name", bargain.getMerchantName());
                        i.putExtra("lat", bargain.getLatitude());
                        i.putExtra("lng", bargain.getLongitude());
                        startActivity(i);
                    }
                });
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no phone number it toasts instead of opening the dialer.
                        // ACTION_DIAL only pre-fills the number and places no call.
                        if (StringUtils.isEmpty(bargain.getMobile())) {
                            ToastUtil.showShort(BargainDetailActivity.this, "商家未录入联系方式");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + bargain.getMobile()));
                            startActivity(intent);
                        }
                    }
                });
                // The float division avoids integer truncation to 0, and the final int cast drops
                // decimals. Example: 10 total with 3 taken gives 7/10*100 = 70; 3 total with 1
                // taken gives 66.66…, shown as 66.
                int progress = (int) ((float) (bargain.getCount() - bargain.getCurrentCount()) / (float) bargain.getCount() * 100);
                // The animated setProgress overload exists only from API 24, so older devices use
                // the plain setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    downloadItemProgressBar.setProgress(progress, true);
                } else {
                    downloadItemProgressBar.setProgress(progress);
                }

                // Up to five gallery URLs and five detail URLs are collected in slot order; empty
                // slots are skipped, so the lists can be shorter or empty.
                List<String> advList = new ArrayList<>();
                List<String> contentList = new ArrayList<>();
                if (!StringUtils.isEmpty(bargain.getImageUrl1())) {
                    advList.add(bargain.getImageUrl1());
                }
                if (!StringUtils.isEmpty(bargain.getImageUrl2())) {
                    advList.add(bargain.getImageUrl2());
                }
                if (!StringUtils.isEmpty(bargain.getImageUrl3())) {
                    advList.add(bargain.getImageUrl3());
                }
                if (!StringUtils.isEmpty(bargain.getImageUrl4())) {
                    advList.add(bargain.getImageUrl4());
                }
                if (!StringUtils.isEmpty(bargain.getImageUrl5())) {
                    advList.add(bargain.getImageUrl5());
                }
                if (!StringUtils.isEmpty(bargain.getContentUrl1())) {
                    contentList.add(bargain.getContentUrl1());
                }
                if (!StringUtils.isEmpty(bargain.getContentUrl2())) {
                    contentList.add(bargain.getContentUrl2());
                }
                if (!StringUtils.isEmpty(bargain.getContentUrl3())) {
                    contentList.add(bargain.getContentUrl3());
                }
                if (!StringUtils.isEmpty(bargain.getContentUrl4())) {
                    contentList.add(bargain.getContentUrl4());
                }
                if (!StringUtils.isEmpty(bargain.getContentUrl5())) {
                    contentList.add(bargain.getContentUrl5());
                }
                showAdvImages(advList);
                // The array lets a tap on detail image i open a preview of the whole set starting
                // at i.
                final String[] urls = new String[contentList.size()];
                contentList.toArray(urls);
                for (int i = 0; i < contentList.size(); i++) {
                    final ResizableImageView imageView = new ResizableImageView(BargainDetailActivity.this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    GoodImageUtils.getInstance().displayImageNocut(BargainDetailActivity.this, imageView, contentList.get(i));
                    // A final copy of the index is needed because the anonymous listener can only
                    // capture effectively final locals.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppHelper.getInstance().previewImages(BargainDetailActivity.this, urls, finalI);
                        }
                    });
                    llImageContent.addView(imageView);
                }
                tvBargainEndTime.setText(DateUtil.getMillon(bargain.getEndTime()));
                tvBargainDisUseDate.setText(AppHelper.getInstance().formatWeekDays(bargain.getDisableDays()));
                // An empty rules text or description hides its view instead of showing a blank
                // block.
                if (StringUtils.isEmpty(bargain.getUseRegulations())) {
                    tvBargainRule.setVisibility(View.GONE);
                } else {
                    tvBargainRule.setText(bargain.getUseRegulations());
                }

                if (StringUtils.isEmpty(bargain.getDescription())) {
                    tvBargainDescription.setVisibility(View.GONE);
                } else {
                    tvBargainDescription.setText(bargain.getDescription());
                }
                // The countdown starts here, and only here, because it needs bargain.getEndTime(),
                // which exists only after this response.
                startCountDown();
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                dismissDialog();
                ToastUtil.showShort(BargainDetailActivity.this, err);
            }
        });

        // Decided right after the bargain request is issued, not in its callback, so the record
        // request runs alongside it.
        if (StringUtils.isEmpty(LoginUserHolder.getInstance().getToken())){
            llMyBargainRecord.setVisibility(View.GONE);
        }else{
            loadBargainRecord();
        }
    }

    /**
     * Called at first load, after the user's first cut, after login and after payment. Each call
     * rebuilds the button state, the price, the user header and the helper summary from the
     * server.
     */
    private void loadBargainRecord() {
        BargainRecordRequestModel model = new BargainRecordRequestModel();
        model.setBargainId(bargainId);
        GoodsManager.getInstance().getGoodsDataManager().getBargainRecord(this, model, new DefaultHttpCallback<BargainRecordBean>() {
            @Override
            public void onSuccess(BargainRecordBean bargainRecordBean) {
                renderBargainRecord(bargainRecordBean);
            }

            private void renderBargainRecord(BargainRecordBean bargainRecordBean) {
                if (bargainRecordBean != null) {
                    bargainRecord = bargainRecordBean;
                    llMyBargainRecord.setVisibility(View.VISIBLE);
                    // Mapping: status 0 disables the button; status 1 depends on payStatus (1
                    // expired, 2 go pay, 3 settled) and otherwise offers buying when orderId is 0;
                    // status 2 shows expired. Any other combination leaves the button text and
                    // enabled state as they were.
                    if (bargainRecordBean.getBargainStatus() == 0) {
                        tvBuy.setText("已坎价");
                        tvBuy.setEnabled(false);
                    } else if (bargainRecordBean.getBargainStatus() == 1) {
                        if (bargainRecordBean.getPayStatus() == 1) {
                            tvBuy.setText("已失效");
                            tvBuy.setEnabled(false);
                        } else if (bargainRecordBean.getPayStatus() == 2) {
                            tvBuy.setText("去付款");
                            tvBuy.setEnabled(true);
                        } else if (bargainRecordBean.getPayStatus() == 3) {
                            tvBuy.setText("已结账");
                            tvBuy.setEnabled(false);
                        } else if (bargainRecordBean.getOrderId() == 0) {
                            tvBuy.setText("去购买");
                            tvBuy.setEnabled(true);
                            // Shown on every load that lands in this state, including reloads
                            // after login or payment.
                            BargainSuccessDialog bargainSuccessDialog = new BargainSuccessDialog(BargainDetailActivity.this, bargainRecord);
                            bargainSuccessDialog.show();
                        }
                    } else if (bargainRecordBean.getBargainStatus() == 2) {
                        tvBuy.setText("已失效");
                        tvBuy.setEnabled(false);
                    }

                    tvCurrentPrice.setText("￥" + AppHelper.formatDouble(bargainRecordBean.getCurrentPrice()));
                    // Avatar and name come from the logged-in user held in LoginUserHolder, not
                    // from the record.
                    GoodImageUtils.getInstance().displayImageForList(BargainDetailActivity.this, ivBarginHead,LoginUserHolder.getInstance().getUser().getImageUrl());
                    tvUserName.setText(LoginUserHolder.getInstance().getUser().getName());
                    // Helpers are fetched in a second, chained request because it needs the record
                    // id from the first response.
                    BargainRecordDetailListRequestModel model1 = new BargainRecordDetailListRequestModel();
                    model1.setBargainRecordId(bargainRecordBean.getId());
                    GoodsManager.getInstance().getGoodsDataManager().getHelpMeBargainMemberList(BargainDetailActivity.this, model1, new DefaultHttpCallback<List<BargainRecordHelpMemberBean>>() {
                        @Override
                        public void onSuccess(List<BargainRecordHelpMemberBean> helpMembers) {
                            renderHelpMembers(helpMembers);
                        }

                        // A failed helper request leaves the pile and summary text as they were.
                        @Override
                        public void onFail(String err) {

                        }

                        private void renderHelpMembers(final List<BargainRecordHelpMemberBean> helpMembers) {
                            if (helpMembers == null) {
                                return;
                            }
                            rvBargainPile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(BargainDetailActivity.this, BargainRecordDetailListActivity.class);
                                    // The cast only selects the Serializable putExtra overload;
                                    // the list and its beans must really be serializable when the
                                    // intent is parceled.
                                    intent.putExtra("data", (Serializable) helpMembers);
                                    startActivity(intent);
                                }
                            });
                            // At most the first five avatars are shown, but the price sums every
                            // helper. Example: three helpers at 1.5, 2.0 and 0.5 show
                            // "3位小伙伴帮忙砍了4元"; the sum is rounded to cents first, so adding
                            // 0.1 and 0.2 shows 0.3.
                            List<String> advList = new ArrayList<>();
                            double price = 0;
                            for (int i = 0; i < helpMembers.size(); i++) {
                                if (advList.size() < 5) {
                                    advList.add(helpMembers.get(i).getImageUrl());
                                }
                                price += helpMembers.get(i).getBargainedPrice();
                            }
                            pileAvert.setAvertImages(advList, 5);
                            tvBargainDetailContent.setText(helpMembers.size() + "位小伙伴帮忙砍了" + AppHelper.formatDouble(Math.round(price * 100) / 100.0) + "元");
                        }
                    });
                } else {
                    // No record yet, so the button offers to start a bargain, and that label is
                    // what onViewClicked matches.
                    llMyBargainRecord.setVisibility(View.GONE);
                    tvBuy.setText("发起砍价");
                    tvBuy.setEnabled(true);
                }
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                // An error containing "不存在" is treated as "no record" and hides the section
                // without a toast; unlike the null case, the button label is not changed here.
                if (err.contains("不存在")) {
                    llMyBargainRecord.setVisibility(View.GONE);
                } else {
                    ToastUtil.showShort(BargainDetailActivity.this, err);
                }
            }
        });
    }

    /**
     * Clears the old pages and dots first, so a second call replaces the gallery instead of
     * appending to it. An empty list leaves no pages and no dots.
     */
    private void showAdvImages(List<String> advList) {
        advViews.clear();
        viewGroup.removeAllViews();
        final String[] urls = new String[advList.size()];
        advList.toArray(urls);
        for (int i = 0; i < advList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
            iv_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every page shares the same urls array, so tapping page i previews all gallery images
            // starting at i.
            GoodImageUtils.getInstance().displayImage(this, iv_ad, advList.get(i));
            final int finalI = i;
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.getInstance().previewImages(BargainDetailActivity.this, urls, finalI);
                }
            });
            advViews.add(view);
        }
        // One indicator per page; the first gets cut_r as the selected marker, to match page 0
        // shown initially, and the rest get cut_p.
        dots = new ImageView[advViews.size()];
        for (int i = 0; i < advViews.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the spacing is 5 px regardless of screen density.
            params.setMargins(5, 5, 5, 5);
            iv.setLayoutParams(params);
            dots[i] = iv;
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dots[i].setBackgroundResource(R.mipmap.cut_p);
            }

            viewGroup.addView(dots[i]);
        }
        // A PagerAdapter must be notified after its backing list changes, or the pager keeps its
        // stale page count.
        advAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_home, R.id.tv_invite, R.id.tv_buy, R.id.cb_favorite})
    public void onViewClicked(View v) {
        // Only some branches set an intent; it is started once at the end, so the cases that just
        // toast or call a request leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cb_favorite:
                if (bargain == null) {
                    return;
                }
                // The label changes right away and the request follows; a successful add or delete
                // reloads the favorite lookup, which sets the final checked state and label.
                if (cbFavorite.isChecked()) {
                    cbFavorite.setText("已收藏");
                    addFavorite();
                } else {
                    cbFavorite.setText("收藏");
                    deleteFavorite();
                }
                break;
            case R.id.tv_home:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.tv_invite:
                if (bargain == null) {
                    return;
                }
                // Inviting needs a record because the share link carries the record id.
                if (bargainRecord == null) {
                    ToastUtil.showShort(BargainDetailActivity.this, "未发起砍价");
                    return;
                }
                showShareDialog();
                break;
            case R.id.tv_buy:
                if (bargain == null) {
                    return;
                }
                // The action is chosen by the label text. Disabled labels never reach here,
                // because a disabled view receives no clicks.
                if (tvBuy.getText().toString().equals("发起砍价")) {
                    addBargainRecord();
                } else if (tvBuy.getText().toString().equals("去付款")) {
                    if (bargainRecord != null) {
                        intent = new Intent(BargainDetailActivity.this, OrderDetailActivity.class);
                        // Payment opens the existing order using the record's orderId.
                        intent.putExtra("order_id", bargainRecord.getOrderId());
                    }
                } else if (tvBuy.getText().toString().equals("去购买")) {
                    GoodsListBean goodsBean = new GoodsListBean();
                    // The bean is filled from the record, so setId receives the record id; type 2
                    // goes to AddOrderActivity together with it.
                    goodsBean.setId(bargainRecord.getId());
                    goodsBean.setImageUrl1(bargainRecord.getImageUrl1());
                    goodsBean.setName(bargainRecord.getGoodsName());
                    goodsBean.setPromotionPrice(bargainRecord.getPromotionPrice());
                    goodsBean.setSalePrice(bargainRecord.getSalePrice());
                    intent = new Intent(BargainDetailActivity.this, AddOrderActivity.class);
                    intent.putExtra("good_bean", goodsBean);
                    intent.putExtra("type", 2);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds the dialog only on the first call and reuses it afterwards.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            initShareDialog();
        }
        shareDialog.show();
    }

    /**
     * Each of the four platform rows shares through shareTo and then dismisses the dialog, while
     * the close row only dismisses it.
     */
    private void initShareDialog() {
        shareDialog = new BottomDialog(this);
        View shareDialogContent = View.inflate(this, R.layout.dialog_share_bottom, null);

        View tv_wechat = shareDialogContent.findViewById(R.id.tv_wechat);
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        View tv_moment = shareDialogContent.findViewById(R.id.tv_moment);
        tv_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(WechatMoments.NAME);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        View tv_qq = shareDialogContent.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        View tv_weibo = shareDialogContent.findViewById(R.id.tv_weibo);
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        View tv_close = shareDialogContent.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });

        shareDialog.setContentLayout(shareDialogContent);
    }

    private void shareTo(String type) {
        // Query parameters are added only when a user id is known; with user id 0 the bare link is
        // shared.
        String shareUrl = "http://app.example/share?type=bargain";
        if (LoginUserHolder.getInstance().getUserId() != 0) {
            // Example: user 7, bargain 12, record 30 append
            // "&recommendId=7&sharedId=7&bargainId=12&bargainRecordId=30&t=" plus the current
            // millis, and the user id is used for both the first two parameters.
            shareUrl = shareUrl + "&recommendId=" + LoginUserHolder.getInstance().getUserId();

            shareUrl = shareUrl + "&sharedId=" + LoginUserHolder.getInstance().getUserId();

            shareUrl = shareUrl + "&bargainId=" + bargain.getId();

            shareUrl = shareUrl + "&bargainRecordId=" + bargainRecord.getId();

            shareUrl = shareUrl + "&t=" + System.currentTimeMillis();
        }
        // The platform is looked up by the NAME constant passed from the dialog row.
        Platform sharePlatform = ShareSDK.getPlatform(type);

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(bargain.getGoodsName());

        // An empty description falls back to a fixed slogan as the share text.
        if (StringUtils.isEmpty(bargain.getDescription())) {
            sp.setText("人在江湖飘，哪有不挨刀。一刀砍到底，两刀砍到底。");
        } else {
            sp.setText(bargain.getDescription());
        }

        sp.setImageUrl(bargain.getImageUrl1());
        sp.setUrl(shareUrl);
        sp.setShareType(4);

        // Success and cancel each show a toast, while errors show nothing.
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                ToastUtil.showShort(BargainDetailActivity.this, "分享成功");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                ToastUtil.showShort(BargainDetailActivity.this, "分享取消");
            }
        });
        // 执行分享
        sharePlatform.share(sp);
    }

    /**
     * Creating a record takes two chained requests: first the record itself, then a first detail
     * entry, the user's own cut, for the returned id. A null id stops the chain silently.
     */
    private void addBargainRecord() {
        showProgressDialog();
        BargainRecordAddRequestModel model = new BargainRecordAddRequestModel();
        model.setBargainId(bargainId);
        GoodsManager.getInstance().getGoodsDataManager().addBargainRecord(this, model, new DefaultHttpCallback<Long>() {
            @Override
            public void onSuccess(Long bargainRecordId) {
                onBargainRecordAdded(bargainRecordId);
            }

            private void onBargainRecordAdded(final Long bargainRecordId) {
                super.onSuccess(bargainRecordId);
                // The progress dialog is dismissed after the first response, so the second request
                // runs without one.
                dismissDialog();
                if (bargainRecordId != null) {
                    BargainRecordDetailAddRequestModel model1 = new BargainRecordDetailAddRequestModel();
                    model1.setBargainRecordId(bargainRecordId);
                    GoodsManager.getInstance().getGoodsDataManager().addBargainRecordDetail(BargainDetailActivity.this, model1, new DefaultHttpCallback<BargainRecordHelpMemberBean>() {
                        @Override
                        public void onSuccess(BargainRecordHelpMemberBean bargainRecordHelpMemberBean) {
                            onHelpMemberAdded(bargainRecordHelpMemberBean);
                        }

                        private void onHelpMemberAdded(final BargainRecordHelpMemberBean bargainRecordHelpMemberBean) {
                            super.onSuccess(bargainRecordHelpMemberBean);
                            // The reload is only started here; bargainRecord stays unset until it
                            // returns, so tapping the dialog's invite action before then shows
                            // "未发起砍价".
                            loadBargainRecord();
                            // The message shows the amount the user's own cut removed, taken from
                            // the returned detail bean.
                            DialogUtils.getInstance().showMessageDialog(BargainDetailActivity.this, "您已砍了" + AppHelper.getInstance().formatDouble(bargainRecordHelpMemberBean.getBargainedPrice()) + "元！现在就去邀请小伙伴们帮忙砍价？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bargain == null) {
                                        return;
                                    }
                                    if (bargainRecord == null) {
                                        ToastUtil.showShort(BargainDetailActivity.this, "未发起砍价");
                                        return;
                                    }
                                    showShareDialog();
                                }
                            });
                        }

                        @Override
                        public void onFail(String err) {
                            super.onFail(err);
                            ToastUtil.showShort(BargainDetailActivity.this, err);
                        }
                    });
                }
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                dismissDialog();
                ToastUtil.showShort(BargainDetailActivity.this, err);
            }

            @Override
            public void onNoLogin() {
                // Closes the progress dialog, which would otherwise stay open when the user is not
                // logged in.
                super.onNoLogin();
                dismissDialog();
            }
        });
    }

    /**
     * A non-null id marks the bargain as favorited; null unchecks the box. Both the initial load
     * and the reloads after add, delete and login end here.
     */
    private void loadFavorite() {
        FavoriteGetRequestModel model = new FavoriteGetRequestModel();
        model.setExtId(bargainId);
        // Source 2 must match the value used in addFavorite, or the lookup won't find the added
        // entry.
        model.setSource(2);
        GoodsManager.getInstance().getGoodsDataManager().getIsFavorite(this, model, new DefaultHttpCallback<Long>() {
            @Override
            public void onSuccess(Long favoriteId) {
                renderFavorite(favoriteId);
            }

            private void renderFavorite(Long favoriteId) {
                if (favoriteId != null) {
                    BargainDetailActivity.this.favoriteId = favoriteId;
                    cbFavorite.setChecked(true);
                    cbFavorite.setText("已收藏");
                } else {
                    cbFavorite.setChecked(false);
                    cbFavorite.setText("收藏");
                }
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                ToastUtil.showShort(BargainDetailActivity.this, err);
            }

            // Left empty, so a signed-out user gets no toast and the box keeps its default state.
            @Override
            public void onNoLogin() {
            }
        });
    }

    /**
     * Server time is preferred so a wrong device clock does not skew the remaining time; a null
     * server time falls back to the device clock. A request failure starts no timer.
     */
    private void startCountDown() {
        CommonManager.getInstance().getDataManager().getServerTime(this, new ServerTimeRequestModel(), new DefaultHttpCallback<Long>() {
            @Override
            public void onSuccess(Long serverTime) {
                startTimer(serverTime);
            }

            private void startTimer(Long serverTime) {
                super.onSuccess(serverTime);
                long countDownTime = 0;
                if (serverTime != null) {
                    // Example: an end time 90,061,000 ms after the server time starts a timer that
                    // first shows 1 day 01:01:01.
                    countDownTime = bargain.getEndTime() - serverTime;
                } else {
                    countDownTime = bargain.getEndTime() - System.currentTimeMillis();
                }
                // Ticks every second. If the end time has already passed, the duration is zero or
                // negative and the timer goes straight to onFinish, which shows all zeros.
                countDownTimer = new CountDownTimer(countDownTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateCountDown(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        updateCountDown(0);
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * Splits the millis by integer division into total seconds, minutes, hours and days, then
     * keeps remainders. Example: 90,061,000 ms gives 90061 s, 1501 min, 25 h and 1 day, shown as
     * "1", "01", "01", "01". Days stay unpadded.
     */
    public void updateCountDown(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        long day = hour / 24;
        int dayLong = (int) day;
        int hourLong = (int) (hour % 24);
        int minuteLong = (int) (minute % 60);
        int secondLong = (int) (second % 60);
        tvDay.setText("" + dayLong);
        tvHours.setText(hourLong < 10 ? "0" + hourLong : hourLong + "");
        tvMinute.setText(minuteLong < 10 ? "0" + minuteLong : minuteLong + "");
        tvSecond.setText(secondLong < 10 ? "0" + secondLong : secondLong + "");
    }


    /**
     * Uses the same extId and source as loadFavorite so the follow-up lookup finds the new entry.
     * On failure the checkbox keeps the state the tap gave it.
     */
    private void addFavorite() {
        showProgressDialog();
        FavoriteAddRequestModel model = new FavoriteAddRequestModel();
        model.setExtId(bargainId);
        model.setSource(2);
        GoodsManager.getInstance().getGoodsDataManager().addFavorite(this, model, new DefaultHttpCallback<Long>() {
            @Override
            public void onSuccess(Long favoriteId) {
                renderFavoriteAdded(favoriteId);
            }

            private void renderFavoriteAdded(Long favoriteId) {
                BargainDetailActivity.this.favoriteId = favoriteId;
                dismissDialog();
                loadFavorite();
            }

            @Override
            public void onFail(String err) {
                dismissDialog();
                ToastUtil.showShort(BargainDetailActivity.this, err);
            }

            @Override
            public void onNoLogin() {
                super.onNoLogin();
                dismissDialog();
            }
        });
    }

    private void deleteFavorite() {
        // Without a known favorite id no request is sent, and the box stays unchecked.
        if (favoriteId == null)
            return;
        showProgressDialog();
        FavoriteDeleteRequestModel model = new FavoriteDeleteRequestModel();
        model.setId(favoriteId);
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(this, model, new DefaultHttpCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                // The reload re-reads the favorite state from the server, so the checkbox follows
                // the result.
                loadFavorite();
            }

            @Override
            public void onFail(String err) {
                dismissDialog();
                ToastUtil.showShort(BargainDetailActivity.this, err);
            }
        });
    }

    /**
     * The favorite state and the record both depend on who is signed in, so both are reloaded.
     */
    @Override
    public void onUserLogin(PostLoginResponseModel response) {
        loadFavorite();
        loadBargainRecord();
    }

    /**
     * Payment changes the record's pay status, so reloading it updates the button.
     */
    @Override
    public void onPayFinish() {
        loadBargainRecord();
    }

    /**
     * 监听页卡
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Marks the selected page's dot with cut_r and every other dot with cut_p; dots has one
         * entry per page, so position is always in range once images have loaded.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.mipmap.cut_r);
                if (position != i) {
                    dots[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it stops ticking into this page's views after destroy; it is
        // still null if the server time never arrived.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        UserCenter.getInstance().getUserDataManager().unregister(this);
        GoodsManager.getInstance().unregister(this);
    }

}
