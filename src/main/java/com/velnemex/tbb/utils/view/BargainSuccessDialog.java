/*
 * Offers a bargain record as an order. The get button copies the record's fields into a new goods
 * list bean and opens the order screen with it, while the close icon only dismisses. The record
 * and context come in through the constructor and are read only when the button is clicked.
 */
package com.velnemex.tbb.utils.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.torririx.quickutils.views.BaseDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.model.response.BargainRecordBean;
import com.velnemex.tbb.goods.model.response.GoodsListBean;

/**
 * ****************************************************************
 * 文件名称 : BargainSuccessDialog
 * 文件描述 : 砍价成功对话框
 * *****************************************************************
 */
public class BargainSuccessDialog extends BaseDialog {

    private BargainRecordBean bargainRecord;

    private Context context;

    public BargainSuccessDialog(@NonNull Context context, BargainRecordBean bargainRecordBean) {
        super(context);
        bargainRecord = bargainRecordBean;
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bargain_success;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the id, first image, name, promotion price and sale price are copied; every
                // other field of the new bean keeps its default, so the order screen sees just
                // these values.
                GoodsListBean goodsListBean = new GoodsListBean();
                goodsListBean.setId(bargainRecord.getId());
                goodsListBean.setImageUrl1(bargainRecord.getImageUrl1());
                goodsListBean.setName(bargainRecord.getGoodsName());
                goodsListBean.setPromotionPrice(bargainRecord.getPromotionPrice());
                goodsListBean.setSalePrice(bargainRecord.getSalePrice());
                Intent orderIntent = new Intent(context, AddOrderActivity.class);
                orderIntent.putExtra("good_bean", goodsListBean);
                // The order screen gets type 2 alongside the bean under good_bean, and dismissing
                // after startActivity closes the dialog behind the newly opened screen.
                orderIntent.putExtra("type", 2);
                context.startActivity(orderIntent);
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
}
