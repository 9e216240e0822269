/*
 * Binds the user's partners into a single-layout list: avatar image, name, the username shown in
 * the mobile field, and the creation time formatted by DateUtil.getMillon. It attaches no
 * listeners.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.torririx.quickutils.utils.DateUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.PartnerBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyPartnerAdapter extends CommonAdapter<PartnerBean> {
    private Context context;

    public MyPartnerAdapter(Context context, List<PartnerBean> datas) {
        super(context, R.layout.item_my_partner, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, PartnerBean bean, int position) {
        // The avatar view is cast to CircleImageView, so item_my_partner must declare iv_partner
        // as that type, or the cast fails at bind time.
        GoodImageUtils.getInstance().displayImageForList(context, (CircleImageView) holder.getView(R.id.iv_partner), bean.getImageUrl());
        holder.setText(R.id.tv_partner_name, bean.getName());
        holder.setText(R.id.tv_partner_mobile, bean.getUsername());
        holder.setText(R.id.tv_partner_create_time, DateUtil.getMillon(bean.getCreateTime()));
    }

}
