/*
 * Shows a fixed section header: any String item in the adapter's list maps to the
 * item_merchant_goods_title layout. convert binds nothing, so the row shows only what the layout
 * defines and never displays the string's own text.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.velnemex.tbb.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MerchantGoodsTitleDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public MerchantGoodsTitleDelegate(Context context, List<Object> objects) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof String)
            return true;
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_goods_title;
    }

}
