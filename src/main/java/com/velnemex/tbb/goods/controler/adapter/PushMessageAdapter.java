/*
 * Connects a list of strings to the item_bargain row layout. convert binds nothing, so each row
 * shows the layout as inflated and the strings only set how many rows appear.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.velnemex.tbb.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PushMessageAdapter extends CommonAdapter<String> {
    private Context context;

    public PushMessageAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_bargain, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {

    }

}
