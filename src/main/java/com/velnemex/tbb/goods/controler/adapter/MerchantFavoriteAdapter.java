/*
 * Binds the user's favorited merchants into a single-layout list and passes taps on two parts of
 * each row to one listener that the host sets. convert fills in the image, name, count, category
 * and formatted average consumption, then attaches click handlers to the enter area and the
 * cancel-favorite area. Both handlers call the same callback, so the host tells the two actions
 * apart by the View it receives, for example by comparing its id with ll_merchant_enter or
 * ll_cancel_favorite.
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

public class MerchantFavoriteAdapter extends CommonAdapter<FavoriteBean.MerchantBean> {
    private Context context;

    public MerchantFavoriteAdapter(Context context, List<FavoriteBean.MerchantBean> datas) {
        super(context, R.layout.item_merchant_favorite, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, FavoriteBean.MerchantBean bean, int position) {
        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_merchant), bean.getImageUrl());
        holder.setText(R.id.tv_merchant_name, bean.getName());
        // Concatenating with the empty string turns the numeric count into the String that setText
        // takes.
        holder.setText(R.id.tv_sale_count, "" + bean.getNum());
        holder.setText(R.id.tv_category, bean.getCategoryName());
        // getAverageConsumption returns a boxed number, so doubleValue unwraps it before
        // formatDouble formats it for display.
        holder.setText(R.id.tv_average_cost, "" + AppHelper.formatDouble(bean.getAverageConsumption().doubleValue()) + "");

        holder.setOnClickListener(R.id.ll_merchant_enter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than using the bind-time
                // position, so the index stays current after rows above it are inserted or
                // removed.
                onItemChildViewClickListener.OnItemChildViewClick(view, bean, holder.getAdapterPosition());
            }
        });


        holder.setOnClickListener(R.id.ll_cancel_favorite, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemChildViewClickListener.OnItemChildViewClick(view, bean, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Set by the host through the setter below. Both click handlers in convert call it when they
     * fire.
     */
    private MerchantFavoriteAdapter.OnItemChildViewClickListener onItemChildViewClickListener;

    public void setOnItemChildViewClickListener(MerchantFavoriteAdapter.OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, FavoriteBean.MerchantBean bean, int position);
    }
}
