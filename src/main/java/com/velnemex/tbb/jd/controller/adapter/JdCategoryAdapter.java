/*
 * Fills each category cell from a channel bean, loading its image into a circular image view and
 * setting its name. It uses the item_taobao_category layout and keeps the context for the image
 * loader.
 */
package com.velnemex.tbb.jd.controller.adapter;

import android.content.Context;

import com.velnemex.tbb.R;
import com.velnemex.tbb.jd.model.bean.JdChannelBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class JdCategoryAdapter extends CommonAdapter<JdChannelBean> {

    private Context context;

    public JdCategoryAdapter(Context context, List<JdChannelBean> datas) {
        super(context, R.layout.item_taobao_category, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, JdChannelBean channelBean, int position) {

        // The view with id iv_category must be a CircleImageView, or the cast throws.
        GoodImageUtils.getInstance().displayImageIcon(context, (CircleImageView) holder.getView(R.id.iv_category), channelBean.getImageUrl());
        holder.setText(R.id.tv_category, channelBean.getName());
    }
}
