/*
 * Binds a goods row from a GoodsListBean: commission, name, image, promotion price, struck-through
 * sale price and order count. A buy button and the whole row forward taps to the inherited
 * listeners, using the adapter position. The commission switches to the share commission for the
 * one goods whose id equals the goods id held in the application's copyUrlParams.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodsDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public GoodsDelegate(Context context, List<Object> objects) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof GoodsListBean)
            return true;
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        GoodsListBean bean = (GoodsListBean) item;
        // The null check comes before longValue because getGoodsId returns a boxed value. For
        // example, a goods id of 42 and a bean id of 42 show the share commission. A null id or
        // any other id shows the regular commission.
        if (TBBApplication.getInstance().copyUrlParams.getGoodsId() != null && TBBApplication.getInstance().copyUrlParams.getGoodsId().longValue() == bean.getId())
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getShareCommission()));
        else
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getCommission()));
        holder.setText(R.id.tv_goods_name, bean.getName());
        GoodImageUtils.getInstance().displayImageForList(this.context, ((ImageView) holder.getView(R.id.iv_goods)), bean.getImageUrl1());
        holder.setText(R.id.tv_goods_price, "" + AppHelper.formatDouble(bean.getPromotionPrice()));
        holder.setText(R.id.tv_goods_normal_price, "" + AppHelper.formatDouble(bean.getSalePrice()));
        ((TextView) holder.getView(R.id.tv_goods_normal_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.tv_goods_sale_count, "" + bean.getOrderNum() + "");
        holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button goes to the child-view listener and passes the tapped view along,
                // which separates it from the row tap handled below.
                onItemChildViewClickListener.OnItemChildViewClick(v, null, holder.getAdapterPosition());
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemViewClick(null, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_goods;
    }

}
