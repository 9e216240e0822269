/*
 * Shows one order's details and the actions available from it. onCreate reads an order id and an
 * order type from the intent: type 1 fetches the detail from the server through loadOrderDetail,
 * while types 2 and 3 wrap an OrderBean passed in the intent, and each of these routes renders
 * through showOrderDetail, which toggles rows by pay status and then by order type. When the pay
 * status is 2, startCountDown fetches the server time and runs a CountDownTimer that rewrites the
 * pay button label every second. The activity registers with GoodsManager and its data manager in
 * onCreate and unregisters in onDestroy, and the comment-added and pay-finished callbacks reload
 * the detail.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.ServerTimeRequestModel;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.impl.OnCommentAddListener;
import com.velnemex.tbb.goods.model.request.OrderDetailRequestModel;
import com.velnemex.tbb.goods.model.response.OrderBean;
import com.velnemex.tbb.goods.model.response.OrderDetailBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.velnemex.tbb.jd.model.response.JdGoodsListResponse;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.AppHelper;

import java.util.List;

public class OrderDetailActivity extends TbbBaseBarActivity implements OnCommentAddListener,OnPayFinishListener {

    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.ll_code_detail)
    LinearLayout llCodeDetail;
    @BindView(R.id.tv_add_comment)
    TextView tvAddComment;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.ll_expire_time)
    LinearLayout llExpireTime;
    @BindView(R.id.ll_pay_status)
    LinearLayout llPayStatus;
    @BindView(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.ll_real_pay)
    LinearLayout llRealPay;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.ll_current_price)
    LinearLayout llCurrentPrice;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_commission_title)
    TextView tvCommissionTitle;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.ll_tk_status)
    LinearLayout llTkStatus;
    @BindView(R.id.tv_tk_status)
    TextView tvTkStatus;
    @BindView(R.id.ll_earn_time)
    LinearLayout llEarnTime;
    @BindView(R.id.tv_earn_time)
    TextView tvEarnTime;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    /**
     * Read from the "order_id" extra, defaulting to 0. It is the id sent in the detail request and
     * passed on to the payment screen.
     */
    private long orderId;
    /**
     * Stays null until the server answers for type 1, so each click branch returns early while it
     * is null. startCountDown reads it as well, which works because it is always assigned before
     * showOrderDetail runs.
     */
    private OrderDetailBean orderDetail;
    /**
     * Recomputed on every pay click: 2 when the detail has goods, 3 when it has a bargain, and 1
     * otherwise. It is then sent as the "offline_order_type" extra.
     */
    private int payType=1;
    /**
     * At most one timer runs at a time. The old timer is cancelled before a new one is made, and
     * it is also cancelled in onDestroy so ticks stop touching the views.
     */
    private CountDownTimer countDownTimer;
    /**
     * Type 1 is loaded from the server. Types 2 and 3 arrive as intent data and choose the Taobao
     * and JD paths when tv_add_order is clicked.
     */
    private int orderType=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // These registrations must stay paired with the unregister calls in onDestroy, or the
        // managers keep a reference to a finished activity.
        GoodsManager.getInstance().register(this);
        GoodsManager.getInstance().getGoodsDataManager().register(this);

        orderId=getIntent().getLongExtra("order_id",0);
        orderType=getIntent().getIntExtra("order_type",1);
        setDefaultToolbar("订单详情",true);
        // Any other orderType renders nothing and leaves orderDetail null, so all click handlers
        // then do nothing.
        if(orderType==1) {
            loadOrderDetail();
        }else if(orderType==2){
            OrderBean orderBean= (OrderBean) getIntent().getSerializableExtra("order_data");
            orderDetail=new OrderDetailBean();
            orderDetail.setOrder(orderBean);
            showOrderDetail(orderDetail);

        }else if(orderType==3){
            OrderBean orderBean= (OrderBean) getIntent().getSerializableExtra("order_data");
            orderDetail=new OrderDetailBean();
            orderDetail.setOrder(orderBean);
            showOrderDetail(orderDetail);

        }
    }

    /**
     * Builds a request from orderId. On success the result is stored in orderDetail and rendered;
     * on failure the error message is shown as a toast. onCommentFinish and onPayFinish reuse this
     * method to refresh the screen.
     */
    private void loadOrderDetail() {
        OrderDetailRequestModel model = new OrderDetailRequestModel();
        model.setId(orderId);
        GoodsManager.getInstance().getGoodsDataManager().getOrderDetail(this, model, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleOrderDetail((OrderDetailBean) data);
            }

            public void handleOrderDetail(OrderDetailBean orderDetailBean) {
                // Runs the base callback's success handling before the result is stored and drawn.
                super.onSuccess(orderDetailBean);
                orderDetail = orderDetailBean;
                showOrderDetail(orderDetail);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtil.showShort(OrderDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * The first block chooses rows by pay status. Status 3 hides the price, status, expiry and pay
     * rows, shows the comment entry only if the order has not been commented, and shows the own
     * commission. Status 2 shows the pay button, shows the estimated commission and starts the
     * countdown. Status 1 shows the estimated commission but no pay button. For any other status,
     * visibility stays as laid out and no commission text is set here.
     */
    private void showOrderDetail(OrderDetailBean data) {
        if(data.getOrder().getPayStatus()==3) {
            llCurrentPrice.setVisibility(View.GONE);
            llPayStatus.setVisibility(View.GONE);
            llExpireTime.setVisibility(View.GONE);
            btPay.setVisibility(View.GONE);
            if(data.getOrder().isComment()){
                tvAddComment.setVisibility(View.GONE);
            }else {
                tvAddComment.setVisibility(View.VISIBLE);
            }
            tvCommissionTitle.setText("佣金：");
            tvCommission.setText(Html.fromHtml("<font color=\"#FF3936\">" + AppHelper.formatDouble(data.getOrder().getOwnCommission()) + "元</font>"));
        }else if(data.getOrder().getPayStatus()==2){
            llCurrentPrice.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.GONE);
            llRealPay.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            btPay.setVisibility(View.VISIBLE);
            tvAddComment.setVisibility(View.GONE);
            tvCommissionTitle.setText("预估佣金：");
            tvCommission.setText(Html.fromHtml("<font color=\"#FF3936\">" + AppHelper.formatDouble(data.getOrder().getEstimateCommission()) + "元</font>"));
            startCountDown();
        }else if(data.getOrder().getPayStatus()==1){
            llCurrentPrice.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.GONE);
            llRealPay.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            btPay.setVisibility(View.GONE);
            tvAddComment.setVisibility(View.GONE);
            tvCommissionTitle.setText("预估佣金：");
            tvCommission.setText(Html.fromHtml("<font color=\"#FF3936\">" + AppHelper.formatDouble(data.getOrder().getEstimateCommission()) + "元</font>"));
        }

        // These fields are filled for every order type and status, including rows that may be
        // hidden.
        tvOrderId.setText(data.getOrder().getId()+"");
        GoodImageUtils.getInstance().displayImageForList(this, ivOrder, data.getOrder().getImageUrl());
        tvOrderName.setText(data.getOrder().getTitle());
        tvOrderTime.setText(DateUtil.getMillon(data.getOrder().getCreateTime()));
        tvOrderCount.setText("X" + data.getOrder().getNum());
        tvPayTime.setText(DateUtil.getMillon(data.getOrder().getPayTime()));
        // Status 1 and status 2 each get their own label, and every other value, including 3,
        // falls through to the third label.
        tvPayStatus.setText(data.getOrder().getPayStatus() == 1 ? "已失效" : data.getOrder().getPayStatus() == 2 ? "待支付" : "已支付");
        tvCount.setText(data.getOrder().getNum() + "");
        tvTotalPrice.setText("￥" + AppHelper.formatDouble(data.getOrder().getSalePrice()));
        tvRealPay.setText("￥" + AppHelper.formatDouble(data.getOrder().getOrderPrice()));
        tvCurrentPrice.setText("￥" + AppHelper.formatDouble(data.getOrder().getOrderPrice()));
        // A coupon record id of 0 is treated as "no coupon". Otherwise the coupon name is shown
        // with its discount amount in red.
        if (data.getOrder().getCouponsRecordId() == 0) {
            tvCoupons.setText("无");
        } else {
            tvCoupons.setText(Html.fromHtml(data.getOrder().getCouponsName() + "(<font color=\"#FF3936\">减" + AppHelper.formatDouble(data.getOrder().getDiscountAmount()) + "元</font>)"));
        }
        tvExpireTime.setText(DateUtil.getMillon(data.getOrder().getExpireTime()));
        tvRemark.setText(data.getOrder().getRemark());
        // Old code rows are removed first, so a re-render after a reload does not duplicate them.
        // Each code becomes a TextView whose text is the code followed directly by its id.
        if (data.getQrCodes() != null) {
            llCodeDetail.removeAllViews();
            for (int i = 0; i < data.getQrCodes().size(); i++) {
                TextView codeTxt = new TextView(OrderDetailActivity.this);
                Drawable ticket = getResources().getDrawable(R.mipmap.ins_ticket);
                if (ticket != null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // must be set or the icon would not be sized.
                    ticket.setBounds(0, 0, ticket.getMinimumWidth(), ticket.getMinimumHeight());
                    codeTxt.setCompoundDrawables(ticket, null, null, null);
                    codeTxt.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_5));
                }
                codeTxt.setText("" + data.getQrCodes().get(i).getCode() + data.getQrCodes().get(i).getId());
                if (data.getQrCodes().get(i).isIsUsed()) {
                    // setFlags replaces the whole flag set, which is why anti-aliasing is passed
                    // together with the strike-through.
                    codeTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                llCodeDetail.addView(codeTxt);
            }
        }



        // Order types 2 and 3 hide the payment, coupon, expiry, code and remark rows and show the
        // status row instead. The earning time row appears only when that time is positive.
        if (orderType != 1) {
            llPayStatus.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            llCoupons.setVisibility(View.GONE);
            llExpireTime.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            llTkStatus.setVisibility(View.VISIBLE);
            if(data.getOrder().getEarningTime()>0) {
                llEarnTime.setVisibility(View.VISIBLE);
                tvEarnTime.setText(DateUtil.getMillon(data.getOrder().getEarningTime()));
            }else {
                llEarnTime.setVisibility(View.GONE);
            }
            // Only status codes 3, 12, 13 and 14 have labels. Any other code shows an empty text.
            tvTkStatus.setText(data.getOrder().getTkStatus()==3?"订单结算":data.getOrder().getTkStatus()==12?"订单付款":data.getOrder().getTkStatus()==13?"订单失效":data.getOrder().getTkStatus()==14?"订单成功":"");
            // This overwrites the commission chosen by pay status above. Status 3 shows the own
            // commission, and every other status shows the estimate.
            if(data.getOrder().getTkStatus()==3){
                tvCommissionTitle.setText("佣金：");
                tvCommission.setText(Html.fromHtml("<font color=\"#FF3936\">" + AppHelper.formatDouble(data.getOrder().getOwnCommission()) + "元</font>"));
            }else {
                tvCommissionTitle.setText("预估佣金：");
                tvCommission.setText(Html.fromHtml("<font color=\"#FF3936\">" + AppHelper.formatDouble(data.getOrder().getEstimateCommission()) + "元</font>"));
            }
            tvOrderPrice.setText("￥" + AppHelper.formatDouble(data.getOrder().getPrice()));
            // The re-add entry is made visible only for order types -1 and -2. Otherwise its
            // visibility is left as the layout set it.
            if(data.getOrder().getType()==-1||data.getOrder().getType()==-2) {
                tvAddOrder.setVisibility(View.VISIBLE);
            }
        }else {
            // The unit price is derived from the total. For example, a sale price of 30.0 with a
            // count of 3 gives 10 before formatting.
            tvOrderPrice.setText("￥" + AppHelper.formatDouble(data.getOrder().getSalePrice()/data.getOrder().getNum()));
            // While payment is pending (status 2) the re-add entry is hidden; for every other
            // status it is shown.
            if(data.getOrder().getPayStatus()==2){
                tvAddOrder.setVisibility(View.GONE);
            }else {
                tvAddOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Measures the time left against the server clock, so a wrong device clock does not change the
     * expiry. If the server returns null, the device time is used instead. Example: an expiry of
     * 1,000,000 ms against a server time of 940,000 ms gives 60,000 ms, or 60 one-second ticks.
     */
    private void startCountDown() {
        CommonManager.getInstance().getDataManager().getServerTime(OrderDetailActivity.this, new ServerTimeRequestModel(), new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleServerTime((Long) data);
            }

            public void handleServerTime(Long serverTime) {
                super.onSuccess(serverTime);
                Long tempTime;
                if(serverTime!=null) {
                    tempTime=orderDetail.getOrder().getExpireTime() - serverTime;
                }else {
                    tempTime=orderDetail.getOrder().getExpireTime() - System.currentTimeMillis();
                }
                // The response can arrive after the screen has closed. Returning here keeps a
                // timer from being started against destroyed views.
                if (isDestroyed()) {
                    return;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A past expiry gives a non-positive duration, which CountDownTimer finishes at
                // once, so the label shows 0 seconds.
                countDownTimer = new CountDownTimer(tempTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateCountDownText(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        updateCountDownText(0L);
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, and leaves out any unit that is
     * zero except seconds. Example: 90,061,000 ms is 90061 s, 1501 min and 25 h, which gives 1
     * day, 1 hour, 1 minute and 1 second. Example: 3,605,000 ms gives 1 hour and 5 seconds, with
     * the zero minutes left out.
     */
    public void updateCountDownText(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        int day = (int) (hours / 24);
        int hour = (int) (hours % 24);
        int minute = (int) (minutes % 60);
        int second = (int) (seconds % 60);

        String timeStr = "";
        if (day > 0) {
            timeStr = day + "天";
        }
        if (hour > 0) {
            timeStr = timeStr + hour + "小时";
        }
        if (minute > 0) {
            timeStr = timeStr + minute + "分";
        }
        timeStr = timeStr + second + "秒";

        btPay.setText("付款 (" + timeStr + "后失效)");

    }
    /**
     * Cancels any running countdown and undoes both registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        GoodsManager.getInstance().unregister(this);
        GoodsManager.getInstance().getGoodsDataManager().unregister(this);
    }
    /**
     * Every branch first checks orderDetail, because a click can come before the type-1 load has
     * finished.
     */
    @OnClick({R.id.tv_add_comment, R.id.bt_pay,R.id.tv_add_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_comment:
                if(orderDetail==null){
                    return;
                }

                Intent intent=new Intent(this,CommentAddActivity.class);
                intent.putExtra("order_bean",orderDetail);
                startActivity(intent);
                break;
            case R.id.bt_pay:
                if(orderDetail==null){
                    return;
                }
                // The payment type follows which part of the detail is present. Goods are checked
                // before the bargain, so an order with both counts as goods.
                if(orderDetail.getGoods()!=null){
                    payType=2;
                }else if(orderDetail.getBargain()!=null){
                    payType=3;
                }else {
                    payType=1;
                }

                Intent intent1=new Intent(this,PayActivityActivity.class);
                intent1.putExtra("offline_order_type",payType);
                intent1.putExtra("name",orderDetail.getOrder().getTitle());
                intent1.putExtra("imageUrl",orderDetail.getOrder().getImageUrl());
                intent1.putExtra("orderId",orderId);
                intent1.putExtra("order_price",orderDetail.getOrder().getOrderPrice());
                intent1.putExtra("sale_price",orderDetail.getOrder().getSalePrice());
                startActivity(intent1);
                // The detail screen closes once payment starts.
                finish();
                break;
            case R.id.tv_add_order:
                 if(orderDetail==null){
                     return;
                 }
                 // Type 1 opens the goods, bargain or merchant screen, checked in that order. Type
                 // 2 converts the item id through Taobao, and type 3 looks up the same id as a JD
                 // SKU.
                 if(orderType==1) {
                     if (orderDetail.getGoods() != null) {
                         Intent intent2 = new Intent(this, GoodsDetailActivity.class);
                         intent2.putExtra("goods_id", orderDetail.getGoods().getGoodsId());
                         startActivity(intent2);
                     } else if (orderDetail.getBargain() != null) {
                         Intent intent2 = new Intent(this, BargainDetailActivity.class);
                         intent2.putExtra("bargain_id", orderDetail.getBargain().getBargainId());
                         startActivity(intent2);
                     } else {
                         Intent intent2 = new Intent(this, MerchantDetailActivity.class);
                         intent2.putExtra("merchant_id", orderDetail.getOrder().getMerchantId());
                         startActivity(intent2);
                     }
                 }else if(orderType==2){
                     // If the binding check fails, nothing further happens in this branch. On
                     // success a null result is reported as a missing item, and both outcomes
                     // dismiss the progress dialog.
                     if(TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(this)){
                         showProgressDialog();
                         TaobaoUtil.getTaobaoUtilInstance().convertLink(this, "" + orderDetail.getOrder().getNumIid(), new TaobaoUtil.OnLoadFinishListner() {
                             @Override
                             public void onSuccess(TaobaoConvertBean data) {
                                 dismissDialog();
                                 if (data != null) {
                                     AlibcPageHelper.getPageHelperInstance().openWebView(OrderDetailActivity.this, 1, data.getCouponClickUrl(), "商品详情");
                                 } else {
                                     ToastUtil.showShort(OrderDetailActivity.this, "商品不存在");
                                 }
                             }

                             @Override
                             public void onFail(String errorMsg) {
                                 ToastUtil.showShort(OrderDetailActivity.this, errorMsg);
                                 dismissDialog();
                             }
                         });
                     }
                 }else if(orderType==3){
                     // Requests the first page of up to 20 goods filtered by this order's SKU id,
                     // and opens only the first result.
                     showProgressDialog();
                     JdGoodsListRequestModel requestModel=new JdGoodsListRequestModel();
                     requestModel.setPage(0);
                     requestModel.setSize(20);
                     requestModel.setSkuIds(orderDetail.getOrder().getNumIid()+"");
                     JdManager.getInstance().getDataManager().getJdGoodsList(this, requestModel, new DefaultHttpCallback() {
                         @Override
                         public void onSuccess(Object data) {
                             handleJdGoodsResponse((JdGoodsListResponse) data);
                         }

                         public void handleJdGoodsResponse(JdGoodsListResponse jdGoodsListResponse) {
                             super.onSuccess(jdGoodsListResponse);
                             dismissDialog();
                             if(jdGoodsListResponse!=null&&jdGoodsListResponse.getList().size()>0){
                                 Intent intent2 = new Intent(OrderDetailActivity.this, JdGoodsDetailActivity.class);
                                 JdGoodsListBean jdGoodsListBean=jdGoodsListResponse.getList().get(0);
                                 List<JdGoodsListBean.ImageInfoBean> imageInfoBeans=jdGoodsListBean.getImageInfo();
                                 // Copies the first image group's list onto the bean when it is
                                 // non-empty, so the detail screen receives those images with the
                                 // goods data.
                                 if(imageInfoBeans!=null&&imageInfoBeans.size()>0){
                                     List<JdGoodsListBean.ImageInfoBean.ImageListBean> imagelist=imageInfoBeans.get(0).getImageList();
                                     if(imagelist!=null&&imagelist.size()>0){
                                         jdGoodsListBean.setImageListBeans(imagelist);
                                     }
                                 }
                                 intent2.putExtra("goods_data",jdGoodsListBean);
                                 startActivity(intent2);
                             }else {
                                 ToastUtil.showShort(OrderDetailActivity.this,"商品不存在");
                             }

                         }

                         // The progress dialog is dismissed on failure too, so it never stays on
                         // screen after an error.
                         @Override
                         public void onFail(String errorMsg) {
                             super.onFail(errorMsg);
                             dismissDialog();
                             ToastUtil.showShort(OrderDetailActivity.this,errorMsg);
                         }
                     });
                 }
                break;
        }
    }

    /**
     * After a comment is added, the detail is fetched again so the comment entry hides once the
     * server marks the order as commented.
     */
    @Override
    public void onCommentFinish(){
        loadOrderDetail();
    }
    /**
     * After payment finishes, the detail is fetched and drawn again. The code list is rebuilt
     * rather than appended because showOrderDetail clears it first.
     */
    @Override
    public void onPayFinish(){
        loadOrderDetail();
    }
}
