/*
 * Binds favorited goods to item_goods_favorite rows and sends taps on the merchant-entry and
 * cancel-favorite areas to one outside listener. It follows the bargain favorites list but reads a
 * GoodsBean and uses getName for the title. Both click handlers call the same callback, which
 * tells the two actions apart by the tapped view.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.FavoriteBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodsFavoriteAdapter extends CommonAdapter<FavoriteBean.GoodsBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public GoodsFavoriteAdapter(Context context, List<FavoriteBean.GoodsBean> datas) {
        super(context, R.layout.item_goods_favorite, datas);
        this.context = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final FavoriteBean.GoodsBean bean, int position) {
        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_goods), bean.getImageUrl());
        holder.setText(R.id.tv_goods_name, bean.getName());
        holder.setText(R.id.tv_price, "￥" + AppHelper.formatDouble(bean.getPromotionPrice()));
        // The layout's commission view is hidden on every row.
        holder.setVisible(R.id.tv_commission, false);
        // The position is read with getAdapterPosition when the tap happens, so it stays current
        // even if rows moved after binding.
        holder.setOnClickListener(R.id.ll_merchant_enter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildViewClickListener.OnItemChildViewClick(v, bean, holder.getAdapterPosition());
            }
        });
        holder.setOnClickListener(R.id.ll_cancel_favorite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildViewClickListener.OnItemChildViewClick(v, bean, holder.getAdapterPosition());
            }
        });
    }

    /**
     * view is the tapped child area, goodsBean is the row's item, and position is its adapter
     * position at tap time.
     */
    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, FavoriteBean.GoodsBean goodsBean, int position);
    }

    /**
     * Must be set before any row is tapped, because both handlers call it without a null check.
     */
    private OnItemChildViewClickListener onItemChildViewClickListener;

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }
}
