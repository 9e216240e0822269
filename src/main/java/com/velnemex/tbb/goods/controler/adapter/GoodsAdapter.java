/*
 * Shows a merchant's goods page as a mixed list of coupon, title and goods rows, each kind drawn
 * by its own delegate over one shared data list.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class GoodsAdapter extends MultiItemTypeAdapter<Object> {

    public GoodsDelegate goodsItemDelegate;
    /**
     * Despite its name, this field holds the CouponsDelegate.
     */
    public CouponsDelegate goodsBannerDelegate;
    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public GoodsAdapter(Context context, List<Object> datas) {
        super(context, datas);

        goodsItemDelegate = new GoodsDelegate(context, datas);
        goodsBannerDelegate = new CouponsDelegate(context, datas);
        addItemViewDelegate(goodsBannerDelegate);
        addItemViewDelegate(new MerchantGoodsTitleDelegate(context, datas));
        addItemViewDelegate(goodsItemDelegate);
    }
}
