/*
 * Shows merchants in a RecyclerView whose rows come from three item view delegates, list, grid and
 * not-open; for each item the multi-type base class uses one of the delegates registered here to
 * build and bind the row.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MerchantAdapter extends MultiItemTypeAdapter<MerchantBean> {

    public MerchantAdapter(Context context, List<MerchantBean> datas) {
        super(context, datas);
        addItemViewDelegate(new MerchantListDelegate(context));
        addItemViewDelegate(new MerchantGridDelegate(context));
        addItemViewDelegate(new MerchantNoOpenDelegate(context));
    }

}
