/*
 * Binds each entry bean to a card, setting the title, a subtitle in its own color, an image
 * resource and a background tint taken from the bean.
 */
package com.velnemex.tbb.jd.controller.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.velnemex.tbb.R;
import com.velnemex.tbb.jd.model.bean.JdEnterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JdEnterAdapter extends CommonAdapter<JdEnterBean> {

    private Context context;

    public JdEnterAdapter(Context context, List<JdEnterBean> datas) {
        super(context, R.layout.item_taobao_enter, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, JdEnterBean jdEnterBean, int position) {
        holder.setText(R.id.tv_title, jdEnterBean.getTitle());
        // mutate gives this card's background its own drawable state, so setting the color does
        // not recolor other views that share the same drawable. The background must be a
        // GradientDrawable for the cast to work.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.getConvertView().getBackground().mutate();
        gradientDrawable.setColor(jdEnterBean.getBackgroudColor());
        holder.setTextColor( R.id.tv_sub_title, jdEnterBean.getSubTitleColor());
        holder.setText(R.id.tv_sub_title, jdEnterBean.getSubTitle());

        holder.setImageResource(R.id.iv_img, jdEnterBean.getImg());
    }


}
