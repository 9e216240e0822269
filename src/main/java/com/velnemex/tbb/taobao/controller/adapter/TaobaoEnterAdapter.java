/*
 * Binds TaobaoEnterBean entries to item_taobao_enter cells, giving each one its own title,
 * coloured subtitle, image resource and background colour.
 */
package com.velnemex.tbb.taobao.controller.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.velnemex.tbb.R;
import com.velnemex.tbb.taobao.model.bean.TaobaoEnterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TaobaoEnterAdapter extends CommonAdapter<TaobaoEnterBean> {

    private Context context;

    public TaobaoEnterAdapter(Context context, List<TaobaoEnterBean> datas) {
        super(context, R.layout.item_taobao_enter, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TaobaoEnterBean bean, int i) {
        holder.setText(R.id.tv_title,bean.getTitle());
        ((GradientDrawable)holder.getConvertView().getBackground().mutate()).setColor(bean.getBackgroudColor());
        holder.setTextColor(R.id.tv_sub_title,bean.getSubTitleColor());
        holder.setText(R.id.tv_sub_title,bean.getSubTitle());
        holder.setImageResource(R.id.iv_img,bean.getImg());
    }
}
