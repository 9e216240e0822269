/*
 * Shows a new-user offer. The get button clears the stored first-come flag and opens a channel
 * goods screen, while the close icon only dismisses. The flag lives in AppHelper's first-info
 * record, which is read, changed and saved back in that order.
 */
package com.velnemex.tbb.utils.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.torririx.quickutils.views.BaseDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.bean.FirstBean;
import com.velnemex.tbb.taobao.controller.activity.TaobaoChannelGoodsActivity;
import com.velnemex.tbb.utils.AppHelper;

/**
 * ****************************************************************
 * 文件名称 : FirstComeDialog
 * 文件描述 : 新人专享
 * *****************************************************************
 */
public class FirstComeDialog extends BaseDialog {

    private Context context;

    public FirstComeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_come;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The change persists only through saveFirstInfo below; closing with the icon
                // leaves the stored flag untouched, so the offer's state is unchanged.
                FirstBean firstBean = AppHelper.getInstance().getFirstInfo();
                firstBean.setFirstCome(false);
                AppHelper.getInstance().saveFirstInfo(firstBean);

                Intent intent = new Intent(context, TaobaoChannelGoodsActivity.class);
                // The cast stores the extra as a long rather than an int, which matters because a
                // reader calling getLongExtra does not get an int extra back.
                intent.putExtra("parent_id", (long) 27);

                intent.putExtra("title", "新人高佣推荐");
                context.startActivity(intent);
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
