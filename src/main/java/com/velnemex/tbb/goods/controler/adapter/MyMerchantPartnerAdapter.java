/*
 * Binds the user's merchant partners into a single-layout list: icon, name, address, a star rating
 * taken from the grade, and a status label chosen by check status 0 to 3. It attaches no click
 * handlers; each bind only writes views.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.MerchantPartnerBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyMerchantPartnerAdapter extends CommonAdapter<MerchantPartnerBean> {
    private Context context;

    public MyMerchantPartnerAdapter(Context context, List<MerchantPartnerBean> datas) {
        super(context, R.layout.item_my_merchant_partner, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, MerchantPartnerBean bean, int position) {
        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_merchant), bean.getIconImageUrl());
        holder.setText(R.id.tv_merchant_name, bean.getName());
        holder.setText(R.id.tv_address, bean.getAddress());

        // This is the quickutils RatingBar view, fetched by id and given the grade through
        // setStar.
        RatingBar rating_bar = holder.getView(R.id.rating_bar);
        rating_bar.setStar(bean.getGrade());

        // Status label depends on the merchant's check status
        if (bean.getCheckStatus() == 0) {
            // Only check statuses 0 to 3 write the label. Any other value leaves whatever text the
            // view already holds.
            holder.setText(R.id.tv_merchant_status, "");
        } else if (bean.getCheckStatus() == 1) {
            holder.setText(R.id.tv_merchant_status, "");
        } else if (bean.getCheckStatus() == 2) {
            holder.setText(R.id.tv_merchant_status, "");
        } else if (bean.getCheckStatus() == 3) {
            holder.setText(R.id.tv_merchant_status, "");
        }

    }

}
