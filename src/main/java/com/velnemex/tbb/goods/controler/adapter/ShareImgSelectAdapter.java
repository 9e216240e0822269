/*
 * Shows candidate share images, each with a checkbox that reflects the bean's check flag. Binding
 * only reads that flag and never writes it back.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShareImgSelectAdapter extends CommonAdapter<ShareImgBean> {
    private Context context;

    public ShareImgSelectAdapter(Context context, List<ShareImgBean> datas) {
        super(context, R.layout.item_goods_share_img, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, ShareImgBean bean, int position) {
        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_share), bean.getImgUrl());
        // The checkbox is set from the bean on every bind. A selection therefore has to be stored
        // in the bean, and the row rebound, for the check to survive recycling.
        holder.setChecked(R.id.cb_share, bean.isCheck());

    }
}
