/*
 * Order confirmation screen for one goods item. It reads the item and an order type from the
 * launching intent, then shows the image, name, unit price, current time, and a quantity with a
 * running total. Type 1 is a normal order whose quantity is changed with the minus and plus
 * buttons or by typing. Type 2 disables those controls and submits a bargain record instead.
 * Submitting shows a progress dialog and sends the matching request through GoodsDataManager; on
 * success it opens OrderDetailActivity with the new order id and closes this screen.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.utils.LogUtil;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineBargainRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineGoodsRequestModel;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;

public class AddOrderActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_count)
    EditText tvCount;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_price_single)
    TextView tvPriceSingle;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_count_subtraction)
    TextView tvCountSubtraction;
    @BindView(R.id.tv_count_add)
    TextView tvCountAdd;

    /**
     * Read from the good_bean extra and dereferenced at once in initViews, so the launching intent
     * has to supply it.
     */
    private GoodsListBean goods;

    /**
     * 1 for a goods order and 2 for a bargain order; it comes from the type extra and defaults to
     * 1.
     */
    private int orderType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        // Binding has to come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        setDefaultToolbar("提交订单", true);
    }


    private void initViews() {
        goods = (GoodsListBean) getIntent().getSerializableExtra("good_bean");
        orderType = getIntent().getIntExtra("type", 1);
        if (orderType == 2) {
            tvCountSubtraction.setEnabled(false);
            tvCountAdd.setEnabled(false);
            tvCount.setEnabled(false);

        }
        // Totals are always this promotion price times the quantity, formatted by AppHelper.
        tvPriceSingle.setText("￥" + AppHelper.formatDouble(goods.getPromotionPrice()));
        GoodImageUtils.getInstance().displayImageForList(this, ivOrder, goods.getImageUrl1());
        tvOrderName.setText(goods.getName());
        // Shows the time the screen opened, not the time of submission.
        tvOrderTime.setText(DateUtil.getMillon(System.currentTimeMillis()));

        tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                LogUtil.d("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.d("");
            }

            // Recomputes the total as the user types; an empty field leaves the last total in
            // place. Example: price 12.5 and text 4 pass 50.0 to formatDouble.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString()))
                    tvCurrentPrice.setText("￥" + AppHelper.formatDouble(goods.getPromotionPrice() * Integer.parseInt(s.toString())));
            }
        });
        // Normalises the starting text: an empty field or 0 becomes 1, and the total is filled in.
        changeCount(0);
    }


    @OnClick({R.id.tv_count_subtraction, R.id.tv_count_add, R.id.tv_order_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_count_subtraction:
                changeCount(-1);
                break;
            case R.id.tv_count_add:
                changeCount(1);
                break;
            case R.id.tv_order_submit:
                submitOrder();
                break;
        }
    }

    /**
     * Adds count (-1, 0 or +1) to the number in the field, raises anything below 1 to 1, then
     * writes the field and the total. Examples: 1 with minus gives 0, which is raised back to 1;
     * an empty field with plus gives 1.
     */
    private void changeCount(int count) {
        String countText = tvCount.getText().toString();
        int oldCount = StringUtils.isEmpty(countText) ? 0 : Integer.parseInt(countText);

        // At 9999999, plus only shows a toast saying the maximum allowed value is reached.
        if (count == 1 && oldCount == 9999999) {
            ToastUtil.showShort(this, "已到最大允许范围");
            return;
        }

        int newCount = oldCount + count;

        if (newCount < 1) {
            newCount = 1;
        }

        // setText also fires the TextWatcher, which computes the same total.
        tvCount.setText(newCount + "");
        tvCurrentPrice.setText("￥" + AppHelper.formatDouble(goods.getPromotionPrice() * newCount));
    }

    private void submitOrder() {
        // Only type 1 needs a quantity; the toast asks the user to enter one.
        if (orderType == 1 && StringUtils.isEmpty(tvCount.getText().toString())) {
            ToastUtil.showShort(this, "请输入数量");
            return;
        }
        showProgressDialog();
        if (orderType == 1) {

            AddOrderOfflineGoodsRequestModel model = new AddOrderOfflineGoodsRequestModel();
            model.setGoodsId(goods.getId());
            model.setNum(Integer.parseInt(tvCount.getText().toString()));
            model.setRemark(etRemark.getText().toString());

            // copyUrlParams lives on the application object; its recommender id is attached only
            // when its goods id equals this item's id.
            if (TBBApplication.getInstance().copyUrlParams.getGoodsId() != null) {


                // longValue makes this a numeric comparison rather than a comparison of object
                // identity.
                if (TBBApplication.getInstance().copyUrlParams.getGoodsId().longValue() == goods.getId()) {
                    model.setShareUserId(TBBApplication.getInstance().copyUrlParams.getRecommendId());
                }
            }
            GoodsManager.getInstance().getGoodsDataManager().addOrderOfflineGoods(AddOrderActivity.this, model, new DefaultHttpCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    dismissDialog();
                    Intent intent = new Intent(AddOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", result);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFail(String fail) {
                    dismissDialog();
                }

                // Closes the dialog first, then defers to DefaultHttpCallback's own handling.
                @Override
                public void onNoLogin() {
                    dismissDialog();
                    super.onNoLogin();
                }
            });

        } else if (orderType == 2) {

            AddOrderOfflineBargainRequestModel model = new AddOrderOfflineBargainRequestModel();
            // For type 2 the item's id is sent as the bargain record id, and no quantity is sent.
            model.setBargainRecordId(goods.getId());
            model.setRemark(etRemark.getText().toString());
            GoodsManager.getInstance().getGoodsDataManager().addOrderOfflineBargain(this, model, new DefaultHttpCallback<Long>() {
                // Here the base callback runs first, then the dialog closes and the detail screen
                // opens.
                @Override
                public void onSuccess(Long result) {
                    super.onSuccess(result);
                    dismissDialog();
                    Intent intent = new Intent(AddOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", result);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFail(String fail) {
                    super.onFail(fail);
                    dismissDialog();
                }
            });
        }


    }


}
