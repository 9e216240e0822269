/*
 * Lets the user review a paid order. onCreate reads the serialized order passed under "order_bean"
 * and shows its image, title and pay time. The commit click checks the text and the star rating,
 * builds a CommentAddRequestModel from the order and the input, and sends it through the goods
 * data manager. A progress dialog is shown before the request and dismissed on every callback path
 * (success, failure, not logged in). On success a centered toast is shown and the screen closes.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.CommentAddRequestModel;
import com.velnemex.tbb.goods.model.response.OrderDetailBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;

public class CommentAddActivity extends TbbBaseBarActivity {

    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.bt_commit)
    Button btCommit;

    /**
     * Set once in onCreate from the intent; the commit handler reads its merchant id and order id.
     */
    private OrderDetailBean orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_add);
        ButterKnife.bind(this);

        setDefaultToolbar("评价", true);

        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra("order_bean");
        // Without the extra, the header views keep their layout defaults.
        if (orderDetail != null) {
            GoodImageUtils.getInstance().displayImageForList(CommentAddActivity.this, ivOrder, orderDetail.getOrder()
                    .getImageUrl());
            tvOrderName.setText(orderDetail.getOrder().getTitle());
            tvOrderTime.setText(DateUtil.getMillon(orderDetail.getOrder().getPayTime()));
        }
    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_commit) {
            // Text is checked before rating, so an empty comment is reported first even when no
            // star is chosen.
            if (StringUtils.isEmpty(etComment.getText().toString())) {
                ToastUtil.showShort(this, "写点评价吧");
                return;
            }
            if (ratingBar.getStar() == 0) {
                ToastUtil.showShort(this, "请评分");
                return;
            }
            showProgressDialog();
            CommentAddRequestModel commentAddRequestModel = new CommentAddRequestModel();
            commentAddRequestModel.setMerchantId(orderDetail.getOrder().getMerchantId());
            commentAddRequestModel.setContent(etComment.getText().toString());
            // The cast to int drops any fraction of the star value, so 3.5 stars is sent as grade
            // 3.
            commentAddRequestModel.setGrade((int) ratingBar.getStar());
            commentAddRequestModel.setOrderId(orderDetail.getOrder().getId());
            // Goods id is attached only for an order with goods and a positive id; otherwise the
            // request keeps the model's own default for that field.
            if (orderDetail.getGoods() != null && orderDetail.getGoods().getGoodsId() > 0) {
                commentAddRequestModel.setGoodsId(orderDetail.getGoods().getGoodsId());
            }

            GoodsManager.getInstance().getGoodsDataManager().addComment(this, commentAddRequestModel, new
                    DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // The response is cast to Long and handed to handleSuccess, so the
                            // success path expects the callback to deliver a Long merchant id.
                            Long merchantId = (Long) response;
                            handleSuccess(merchantId);
                        }

                        // Runs the base callback's success handling with the merchant id, then
                        // dismisses the dialog, shows the success toast and finishes the activity.
                        public void handleSuccess(Long merchantId) {
                            super.onSuccess(merchantId);
                            CommentAddActivity.this.dismissDialog();
                            ToastUtil.showCenterBigToast(CommentAddActivity.this, "评论成功", R.mipmap.icon_collection);
                            CommentAddActivity.this.finish();
                        }

                        @Override
                        public void onFail(String error) {
                            super.onFail(error);
                            // The error string from the callback is shown as-is in a short toast.
                            CommentAddActivity.this.dismissDialog();
                            ToastUtil.showShort(CommentAddActivity.this, error);
                        }

                        @Override
                        public void onNoLogin() {
                            // Dialog is dismissed before the base class handles the not-logged-in
                            // case.
                            CommentAddActivity.this.dismissDialog();
                            super.onNoLogin();
                        }
                    });
        }
    }
}
