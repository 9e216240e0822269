/*
 * Binds entry tiles, each with a title, a subtitle and a local image, to item_enter rows. The
 * subtitle is styled by showType. Type 1 gets a rounded light orange background, the 10 sp
 * dimension, one red color and padding. Every other type gets no background, the 12 sp dimension,
 * a slightly different red and zero padding.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.torririx.quickutils.utils.SizeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.EnterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 入口列表适配器
 */
public class EnterAdapter extends CommonAdapter<EnterBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public EnterAdapter(Context context, List<EnterBean> datas) {
        super(context, R.layout.item_enter, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, EnterBean enterBean, int position) {
        holder.setText(R.id.tv_title, enterBean.getTitle());
        // Each branch sets background, size, color and padding, so a recycled row loses the other
        // branch's style. Sizes are read as pixels and passed through SizeUtils.px2sp because
        // TextView.setTextSize(float) takes sp.
        if (enterBean.getShowType() == 1) {
            ((TextView) holder.getView(R.id.tv_sub_title)).setBackgroundResource(R.drawable.shape_solid_light_orange_corner_8);
            ((TextView) holder.getView(R.id.tv_sub_title)).setTextSize(SizeUtils.px2sp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_10)));
            ((TextView) holder.getView(R.id.tv_sub_title)).setTextColor(Color.parseColor("#FF3B37"));
            ((TextView) holder.getView(R.id.tv_sub_title)).setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_6), context.getResources().getDimensionPixelSize(R.dimen.dp_3), context.getResources().getDimensionPixelSize(R.dimen.dp_6), context.getResources().getDimensionPixelSize(R.dimen.dp_3));
        } else {
            ((TextView) holder.getView(R.id.tv_sub_title)).setBackgroundResource(0);
            ((TextView) holder.getView(R.id.tv_sub_title)).setTextSize(SizeUtils.px2sp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_12)));
            ((TextView) holder.getView(R.id.tv_sub_title)).setTextColor(Color.parseColor("#FF3936"));
            ((TextView) holder.getView(R.id.tv_sub_title)).setPadding(0, 0, 0, 0);
        }
        holder.setText(R.id.tv_sub_title, enterBean.getSubTitle());
        // The value from getImg is passed to setImageResource, so it is used as a drawable
        // resource id.
        holder.setImageResource(R.id.iv_img, enterBean.getImg());
    }
}
