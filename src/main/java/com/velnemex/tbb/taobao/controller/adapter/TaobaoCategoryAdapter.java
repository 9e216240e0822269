/*
 * Binds each TaobaoChannelBean to an item_taobao_category cell, loading its image URL into a
 * circular icon through GoodImageUtils and setting its name as the label.
 */
package com.velnemex.tbb.taobao.controller.adapter;

import android.content.Context;

import com.velnemex.tbb.R;
import com.velnemex.tbb.taobao.model.response.TaobaoChannelBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TaobaoCategoryAdapter extends CommonAdapter<TaobaoChannelBean> {

    /**
     * Kept for the image loader, which takes a context on every bind.
     */
    private Context context;

    public TaobaoCategoryAdapter(Context context, List<TaobaoChannelBean> datas) {
        super(context, R.layout.item_taobao_category, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TaobaoChannelBean taobaoChannelBean, int i) {
        GoodImageUtils.getInstance().displayImageIcon(context, (CircleImageView) holder.getView(R.id.iv_category), taobaoChannelBean.getImageUrl());
        holder.setText(R.id.tv_category, taobaoChannelBean.getName());
    }
}
