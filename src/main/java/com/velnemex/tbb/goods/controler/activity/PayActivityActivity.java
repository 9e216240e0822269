/*
 * Lets the user pay a merchant through WeChat or Alipay, with an optional coupon in one mode.
 * onCreate reads the mode, the merchant id, name and image from the Intent. setupView then
 * configures the screen. In mode 1 the amount is typed in, and each edit picks the coupon with the
 * lowest resulting price and shows that price. In modes 2 and 3 the amounts come from extras and
 * cannot be edited. The pay button creates an offline order first in mode 1, while modes 2 and 3
 * go straight to a payment order for the orderId extra. The payment result then leads either to
 * PaySuccessActivity or to a dialog that opens OrderDetailActivity; paymentType, selectedCoupon
 * and orderId carry state across these steps.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.AddOrderAlipayRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineBuyRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderWechatRequestModel;
import com.velnemex.tbb.goods.model.request.CouponsRecordListRequestModel;
import com.velnemex.tbb.goods.model.response.CouponsRecordBean;
import com.velnemex.tbb.pay.alipay.AlipayManager;
import com.velnemex.tbb.pay.impl.PayListener;
import com.velnemex.tbb.pay.wechatpay.WeChatManager;
import com.velnemex.tbb.pay.wechatpay.WechatPayBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.wxapi.WXPayEntryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayActivityActivity extends TbbBaseBarActivity implements NeedLoginListener, OnUserLoginListener {
  @BindView(R.id.iv_merchant_head)
  CircleImageView ivMerchantHead;
  @BindView(R.id.tv_merchant_name)
  TextView tvMerchantName;
  @BindView(R.id.et_normal_price)
  EditText etNormalPrice;
  @BindView(R.id.tv_coupons_check)
  TextView tvCouponsCheck;
  @BindView(R.id.ll_coupons)
  LinearLayout llCoupons;
  @BindView(R.id.tv_current_price)
  TextView tvCurrentPrice;
  @BindView(R.id.bt_pay)
  Button btPay;
  @BindView(R.id.rb_wechat)
  RadioButton rbWechat;
  @BindView(R.id.rb_alipay)
  RadioButton rbAlipay;
  @BindView(R.id.iv_pay_bottom)
  ImageView ivPayBottom;

  /**
   * These values match the literals 2 and 1 that onViewClicked writes into paymentType.
   */
  private final int payTypeAlipay = 2;//阿里
  private final int payTypeWechat = 1;//微信

  private final int orderTypeNormal = 1;
  private final int orderTypePrepaid = 2;
  private final int orderTypeSettled = 3;
  /**
   * Starts as WeChat. handleOrderCreated ignores values other than 1 and 2, but payOrder treats
   * anything other than 2 as WeChat.
   */
  private int paymentType = 1;

  /**
   * Only 1, 2 and 3 change the layout. Any other value also makes the pay button do nothing.
   */
  private int offlineOrderType = 1;
  /**
   * Filled from getLongExtra with default 0, so it is not null after onCreate. Coupons are
   * filtered by this id.
   */
  private Long merchantId;
  private String merchantName;
  private String merchantImageUrl;

  /**
   * Holds only this merchant's coupons. It is filled in mode 1 and is the list handed to the
   * coupon picker.
   */
  private List<CouponsRecordBean> couponsRecordList = new ArrayList<>();
  /**
   * Null means no coupon is used. It is overwritten both by selectBestCoupon and by the picker's
   * result, and its id is sent with the offline order.
   */
  private CouponsRecordBean selectedCoupon;
  /**
   * Kept so setupView can remove the watcher it added earlier before adding a new one, which stops
   * repeat runs after login from stacking watchers.
   */
  private TextWatcher priceWatcher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_activity);
    ButterKnife.bind(this);
    // Registers for login callbacks; onDestroy unregisters.
    UserCenter.getInstance().getUserDataManager().register(this);
    mImmersionBar
        .statusBarDarkFont(false, 0.2F).init();
    setDefaultToolbar("优惠买单", true);

    getTitleView().setTextColor(Color.WHITE);
    setToolbarColor(Color.parseColor("#FF6445"));
    setBottomLineVisible(false);
    // Read before setupView, which branches on it; a missing extra means mode 1.
    offlineOrderType = getIntent().getIntExtra("offline_order_type", 1);//购买类型，1正常购买，2为预付款，3为结算
    merchantId = getIntent().getLongExtra("id", 0);
    merchantName = getIntent().getStringExtra("name");
    merchantImageUrl = getIntent().getStringExtra("imageUrl");

    //对不同的购买类型显示和隐藏不同的布局
    setupView();
  }

  /**
   * Can run more than once, from onCreate and again from onUserLogin.
   */
  private void setupView() {
    //普通购买加载优惠券列表
    if (offlineOrderType == 1) {
      // The request is asynchronous. Coupons that arrive after the amount was typed are not
      // applied until the next edit.
      loadCouponsList();
    }
    //预付款，金额不可修改，隐藏优惠券
    else if (offlineOrderType == 2) {
      etNormalPrice.setEnabled(false);
      // On the first run the two-decimal filter is not yet installed, so this text is not limited
      // by it. The text comes out in forms like "12.5" or "12.0".
      etNormalPrice.setText(getIntent().getDoubleExtra("sale_price", 0) + "");
      // Shows the order_price extra directly; calculatePayPrice is not involved in these modes.
      tvCurrentPrice.setText(getIntent().getDoubleExtra("order_price", 0) + "");
      llCoupons.setVisibility(View.GONE);
    }
    //结算，与预付款相同
    else if (offlineOrderType == 3) {
      etNormalPrice.setEnabled(false);
      etNormalPrice.setText(getIntent().getDoubleExtra("sale_price", 0) + "");
      tvCurrentPrice.setText(getIntent().getDoubleExtra("order_price", 0) + "");
      llCoupons.setVisibility(View.GONE);
    }

    //设置白色的返回按钮
    ImageView back = new ImageView(this);
    back.setImageResource(R.mipmap.back);
    back.setColorFilter(Color.WHITE);
    getBackView().setCompoundDrawablesWithIntrinsicBounds(back.getDrawable(), null, null, null);
    getBackView().setCompoundDrawablePadding(5);
    //商户头像
    GoodImageUtils.getInstance().displayImageForList(this, ivMerchantHead, merchantImageUrl);
    tvMerchantName.setText(merchantName);
    etNormalPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // A leading "." becomes "0.". Once dest holds a dot followed by two characters (for example
    // ".25"), every further insertion after the dot is refused; insertions before the dot pass.
    // Deletions still pass because they insert nothing.
    etNormalPrice.setFilters(new InputFilter[]{new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing "." into an empty field inserts "0." instead.
        if (source.equals(".") && dest.toString().length() == 0) {
          return "0.";
        }
        if (dest.toString().contains(".")) {
          int index = dest.toString().indexOf(".");
          // Counts the dot plus what follows it, so ".25" gives 3.
          int mlength = dest.toString().substring(index).length();
          if (mlength == 3 && dstart > index) {
            return "";
          }
        }
        // Null accepts the typed text unchanged.
        return null;
      }
    }});
    etNormalPrice.removeTextChangedListener(priceWatcher);
    etNormalPrice.addTextChangedListener(priceWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit re-picks the coupon, replacing one the user chose in the picker.
        selectBestCoupon();
        tvCurrentPrice.setText(AppHelper.formatDouble(calculatePayPrice(selectedCoupon)));
      }
    });
  }

  //提交优惠买单订单
  private void submitOfflineOrder() {
    // An empty field or a lone "." is rejected before any request is made.
    if (StringUtils.isEmpty(etNormalPrice.getText().toString()) || etNormalPrice.getText().toString().equals(".")) {
      ToastUtil.showShort(this, "请输入金额");
      return;
    }
    AddOrderOfflineBuyRequestModel requestModel = new AddOrderOfflineBuyRequestModel();
    requestModel.setMerchantId(merchantId);
    // The amount as entered is sent before any discount; the coupon travels only as its id.
    requestModel.setSalePrice(Double.parseDouble(etNormalPrice.getText().toString()));

    if (selectedCoupon != null) {
      requestModel.setCouponsRecordId(selectedCoupon.getId());
    }

    GoodsManager.getInstance().getGoodsDataManager().addOrderOfflineBuy(this, requestModel, new DefaultHttpCallback() {
      @Override
      public void onSuccess(Object response) {
        //根据支付方式创建支付订单
        handleOrderCreated((Long) response);
      }

      @Override
      public void onFail(String msg) {
        ToastUtil.showShort(PayActivityActivity.this, "订单提交失败");
      }
    });
  }

  /**
   * Does nothing when paymentType is neither 1 nor 2.
   */
  protected void handleOrderCreated(Long response) {
    if (paymentType == payTypeWechat) {
      createWechatOrder(response);
    } else if (paymentType == payTypeAlipay) {
      createAlipayOrder(response);
    }
  }

  /**
   * Set by both create methods before their requests are sent. It is read later by the success and
   * dialog paths to pass to the next screen.
   */
  private long orderId;

  /**
   * Requests Alipay payment data for the order; the string response goes to payOrder.
   */
  private void createAlipayOrder(final Long orderId) {
    this.orderId = orderId;
    AddOrderAlipayRequestModel requestModel = new AddOrderAlipayRequestModel();
    requestModel.setOrderId(orderId);
    GoodsManager.getInstance().getGoodsDataManager().addOrderAlipay(this, requestModel, new DefaultHttpCallback() {
      @Override
      public void onSuccess(Object response) {
        handleAlipayOrder((String) response);
      }

      protected void handleAlipayOrder(String response) {
        payOrder(response);
      }

      @Override
      public void onFail(String msg) {
        super.onFail(msg);
        ToastUtil.showShort(PayActivityActivity.this, msg);
      }
    });
  }

  /**
   * Requests WeChat payment data for the order; the response is cast to WechatPayBean and goes to
   * payOrder.
   */
  private void createWechatOrder(Long orderId) {
    this.orderId = orderId;
    AddOrderWechatRequestModel requestModel = new AddOrderWechatRequestModel();
    requestModel.setOrderId(orderId);
    GoodsManager.getInstance().getGoodsDataManager().addOrderWechat(this, requestModel, new DefaultHttpCallback() {
      @Override
      public void onSuccess(Object response) {
        handleWechatOrder((WechatPayBean) response);
      }

      protected void handleWechatOrder(WechatPayBean response) {
        super.onSuccess(response);
        payOrder(response);
      }

      @Override
      public void onFail(String msg) {
        super.onFail(msg);
        ToastUtil.showShort(PayActivityActivity.this, msg);
      }
    });
  }

  /**
   * For Alipay, the result comes back through the listener passed here. For WeChat, it comes
   * through the static WXPayEntryActivity.sPayResult, which is assigned right after the payment is
   * launched.
   */
  private void payOrder(Object response) {
    if (paymentType == payTypeAlipay) {
      AlipayManager.getInstance().asyncPayOrder(this, (String) response, new PayListener() {
        @Override
        public void onFinish(Object response) {
          handlePayResult((Boolean) response);
        }

        protected void handlePayResult(Boolean response) {
          if (response) {
            GoodsManager.getInstance().notifyPayFinish();
            //支付成功
            Intent intent = new Intent(PayActivityActivity.this, PaySuccessActivity.class);
            // Passes the price text as displayed, so it includes any coupon discount.
            intent.putExtra("price", tvCurrentPrice.getText().toString());
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
          } else {
            // A false result is not treated as final; the user is asked to confirm instead.
            showPayConfirmDialog();
          }
        }

        @Override
        public void onError(String errorMsg) {
          showPayConfirmDialog();
        }
      });
    } else {
      WeChatManager.getInstance().asyncPayOrder(this, (WechatPayBean) response);
      // Because this static field holds a listener that references this activity, the result
      // reaches this screen.
      WXPayEntryActivity.sPayResult = new PayListener() {
        @Override
        public void onFinish(Object response) {
          handlePayResult((Boolean) response);
        }

        protected void handlePayResult(Boolean response) {
          if (response) {
            GoodsManager.getInstance().notifyPayFinish();
            //支付成功
            Intent intent = new Intent(PayActivityActivity.this, PaySuccessActivity.class);
            intent.putExtra("price", tvCurrentPrice.getText().toString());
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
          } else {
            showPayConfirmDialog();
          }
        }

        @Override
        public void onError(String errorMsg) {
          showPayConfirmDialog();
        }
      };
    }
  }

  /**
   * Choosing "已完成" shows a progress dialog, waits 1000 ms, notifies pay completion and opens
   * OrderDetailActivity for orderId. The other choice has an empty listener, so the screen stays
   * open for another try.
   */
  private void showPayConfirmDialog() {
    DialogUtils.getInstance().showChoiceDialog(this, "已完成", "未完成", "是否已完成该订单支付？", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showProgressDialog();
        // Created inside a click handler on the main thread, so the delayed task runs on that
        // thread too.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            dismissDialog();
            GoodsManager.getInstance().notifyPayFinish();
            Intent intent = new Intent(PayActivityActivity.this, OrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
            finish();
          }
        }, 1000);
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  @OnClick({R.id.bt_pay, R.id.rb_alipay, R.id.rb_wechat, R.id.tv_coupons_check})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rb_alipay:
        paymentType = 2;
        break;
      case R.id.rb_wechat:
        paymentType = 1;
        break;
      //选择优惠券
      case R.id.tv_coupons_check:
        // The picker receives the current coupon's id so it can mark it, together with the
        // filtered list.
        Intent intent = new Intent(this, MyCouponsRecordActivity.class);
        intent.putExtra("is_check", true);
        if (selectedCoupon != null) {
          intent.putExtra("id", selectedCoupon.getId());
        }
        // The cast is needed for putExtra; the field is an ArrayList, which is Serializable.
        intent.putExtra("data", (Serializable) couponsRecordList);
        startActivityForResult(intent, TbbRequestCode.CouponsCheckRequestCode);
        break;
      case R.id.bt_pay:
        // Only mode 1 creates an order here. Modes 2 and 3 pay the existing orderId extra, which
        // defaults to 0.
        if (offlineOrderType == 1) {
          submitOfflineOrder();
        } else if (offlineOrderType == 2) {
          if (paymentType == payTypeWechat) {
            createWechatOrder(getIntent().getLongExtra("orderId", 0));
          } else if (paymentType == payTypeAlipay) {
            createAlipayOrder(getIntent().getLongExtra("orderId", 0));
          }
        } else if (offlineOrderType == 3) {
          if (paymentType == payTypeWechat) {
            createWechatOrder(getIntent().getLongExtra("orderId", 0));
          } else if (paymentType == payTypeAlipay) {
            createAlipayOrder(getIntent().getLongExtra("orderId", 0));
          }
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not checked. Any returned data replaces the coupon, and a missing "data" extra
    // clears it.
    if (requestCode == TbbRequestCode.CouponsCheckRequestCode && data != null) {
      // A picker result without a coupon leaves selectedCoupon null, and the price is recomputed
      // without one.
      selectedCoupon = (CouponsRecordBean) data.getSerializableExtra("data");
      updateCouponsText();
      tvCurrentPrice.setText(AppHelper.formatDouble(calculatePayPrice(selectedCoupon)));
    }
  }

  /**
   * 选择最优优惠券
   */
  private void selectBestCoupon() {
    Double leastPayPrice = null;
    for (int i = 0; i < couponsRecordList.size(); i++) {
      double temp = calculatePayPrice(couponsRecordList.get(i));
      if (leastPayPrice == null || leastPayPrice > temp) {
        leastPayPrice = temp;
        selectedCoupon = couponsRecordList.get(i);
      }
    }
    // 未输入金额或优惠后价格与原价相同时，视为不使用优惠券
    try {
      // An empty list leaves leastPayPrice null, which also clears a coupon left over from an
      // earlier pick. A best price equal to the amount means no coupon helps.
      if (leastPayPrice == null
              || StringUtils.isEmpty(etNormalPrice.getText())
              || etNormalPrice.getText().toString().equals("")
              || leastPayPrice == Double.parseDouble(etNormalPrice.getText().toString())
              ) {
        selectedCoupon = null;
      }
    } catch (Exception e) {
      // Any exception from parsing the amount counts as "no coupon".
      selectedCoupon = null;
    }
    updateCouponsText();
  }

  private void updateCouponsText() {
    // "无" is shown when no coupon is selected or its type is not 1 to 4.
    String couponsText = "无";
    if (selectedCoupon != null) {
      if (selectedCoupon.getCouponsType() == 1) {
        couponsText = "全场通用券" + selectedCoupon.getCommonCouponsDeduction() + "元";
      } else if (selectedCoupon.getCouponsType() == 2) {
        couponsText = "全场满" + AppHelper.formatDouble(selectedCoupon.getConditionPrice()) + "元立减" + AppHelper.formatDouble(selectedCoupon.getConditionDeduction()) + "元";
      } else if (selectedCoupon.getCouponsType() == 3) {
        // The rate is shown divided by 10, so 85 appears as 8.5.
        couponsText = "全场" + AppHelper.formatDouble((double) selectedCoupon.getCouponsRate() / 10) + "折券";
      } else if (selectedCoupon.getCouponsType() == 4) {
        couponsText = "全场免单券";
      }
    }
    tvCouponsCheck.setText(couponsText);
  }

  /**
   * @param couponsRecord 使用的优惠券，可为空；免单券支付价为0.01元
   * @return 最后的支付价格
   */
  private Double calculatePayPrice(CouponsRecordBean couponsRecord) {
    if (StringUtils.isEmpty(etNormalPrice.getText())) {
      return 0d;
    }
    if (etNormalPrice.getText().toString().equals(".")) {
      return 0d;
    }
    Double leastPayPrice = Double.parseDouble(etNormalPrice.getText().toString());
    if (couponsRecord != null) {
      if (couponsRecord.getCouponsType() == 1) {
        leastPayPrice = leastPayPrice - couponsRecord.getCommonCouponsDeduction();
      } else if (couponsRecord.getCouponsType() == 2) {
        if (leastPayPrice >= couponsRecord.getConditionPrice()) {
          leastPayPrice = leastPayPrice - couponsRecord.getConditionDeduction();
        }
      } else if (couponsRecord.getCouponsType() == 3) {
        // Rate 85 pays 85%: 100 * 85 / 100 gives exactly 85.
        leastPayPrice = leastPayPrice * couponsRecord.getCouponsRate() / 100;
      } else if (couponsRecord.getCouponsType() == 4) {
        leastPayPrice = 0.01d;
      } else {
        // Null marks an unknown type; the check below turns it into 0.
        leastPayPrice = null;
      }
    }
    if (leastPayPrice == null) {
      return 0d;
    }
    if (leastPayPrice <= 0) {
      return 0.01d;
    }
    return leastPayPrice;
  }

  /**
   * 加载当前商户可用的优惠券记录
   */
  private void loadCouponsList() {
    CouponsRecordListRequestModel requestModel = new CouponsRecordListRequestModel();
    requestModel.setPage(0);
    requestModel.setSize(500);
    requestModel.setUsed(false);
    requestModel.setValid(true);
    GoodsManager.getInstance().getGoodsDataManager().getCouponseRecordList(this,
            requestModel, new DefaultHttpCallback() {
              @Override
              public void onSuccess(Object response) {
                handleCouponsList((List<CouponsRecordBean>) response);
              }

              protected void handleCouponsList(List<CouponsRecordBean> response) {
                // The list is cleared only when a non-null response arrives, so a null response
                // keeps the previous contents.
                if (response != null && merchantId != null) {
                  couponsRecordList.clear();
                  for (int i = 0; i < response.size(); i++) {
                    // The longValue() call makes this a numeric comparison rather than an object
                    // comparison.
                    if (response.get(i).getMerchantId() == merchantId.longValue()) {
                      couponsRecordList.add(response.get(i));
                    }
                  }
                }
              }

              @Override
              public void onFail(String msg) {
              }
            });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UserCenter.getInstance().getUserDataManager().unregister(this);
  }

  @Override
  public void onUserLogin(PostLoginResponseModel response) {
    // After login, setupView runs again: it reapplies the mode layout and, in mode 1, requests
    // coupons again. The results replace the contents of couponsRecordList.
    setupView();
  }
}
