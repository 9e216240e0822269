/*
 * Shows goods in list or grid form. The list delegate claims beans whose layoutType is 1 and the
 * grid delegate claims those whose layoutType is 2, so each bean's layoutType picks its view.
 */
package com.velnemex.tbb.jd.controller.adapter;

import android.content.Context;

import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class JdGoodsAdapter extends MultiItemTypeAdapter<JdGoodsListBean> {

    public JdGoodsAdapter(Context context, List<JdGoodsListBean> datas) {
        super(context, datas);
        this.addItemViewDelegate(new JdGoodsListDelegate(context));
        this.addItemViewDelegate(new JdGoodsGridDelegate(context));
    }
}
