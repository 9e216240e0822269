/*
 * Shows goods in one of two layouts: each bean's layoutType picks the delegate, 1 for the list row
 * and 2 for the grid cell.
 */
package com.velnemex.tbb.taobao.controller.adapter;

import android.content.Context;

import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TaobaoGoodsAdapter extends MultiItemTypeAdapter<TaobaoGoodsBean> {

    public TaobaoGoodsAdapter(Context context, List<TaobaoGoodsBean> emptyList) {
        super(context, emptyList);
        addItemViewDelegate(new TaobaoGoodsListDelegate(context));
        addItemViewDelegate(new TaobaoGoodsGridDelegate(context));
    }
}
