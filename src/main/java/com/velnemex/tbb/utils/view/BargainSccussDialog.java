/*
 * Full-screen dialog for a single bargain record. Its confirm button sends an offline-bargain
 * order request keyed by the record's id. When that request succeeds, it opens the payment screen
 * with the returned order id and the record's name, image and prices. The close icon only
 * dismisses the dialog.
 */
package com.velnemex.tbb.utils.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.torririx.quickutils.views.BaseFullScreenDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.PayActivityActivity;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineBargainRequestModel;
import com.velnemex.tbb.goods.model.response.BargainRecordBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

public class BargainSccussDialog extends BaseFullScreenDialog {

    private BargainRecordBean bargainRecordBean;

    /**
     * The callbacks use this constructor-supplied context, not the dialog, so the request and the
     * activity launch can still reach it after the dialog is dismissed.
     */
    private Context context;

    public BargainSccussDialog(@NonNull Context context, BargainRecordBean bargainRecordBean) {
        super(context);
        this.bargainRecordBean = bargainRecordBean;
        this.context = context;

    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOrderOfflineBargainRequestModel model = new AddOrderOfflineBargainRequestModel();
                model.setBargainRecordId(bargainRecordBean.getId());
                GoodsManager.getInstance().getGoodsDataManager().addOrderOfflineBargain(context, model, new DefaultHttpCallback<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        super.onSuccess(aLong);
                        if (bargainRecordBean != null) {
                            Intent intent = new Intent(context, PayActivityActivity.class);
                            intent.putExtra("order_type", 3);
                            intent.putExtra("name", bargainRecordBean.getGoodsName());
                            intent.putExtra("imageUrl", bargainRecordBean.getImageUrl1());
                            // The order id comes from the Long returned by the request, not from
                            // the bargain record.
                            intent.putExtra("orderId", aLong);
                            intent.putExtra("order_price", bargainRecordBean.getPromotionPrice());
                            intent.putExtra("sale_price", bargainRecordBean.getSalePrice());
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        // A failure only gets the default callback handling, so no payment screen
                        // opens.
                        super.onFail(code);
                    }
                });
                // Runs right after the request is sent, without waiting for the response.
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain the tv_get and iv_close views looked up in initView.
        return R.layout.dialog_bargain_success;
    }
}
