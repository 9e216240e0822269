/*
 * Supplies one row type to a multi-type RecyclerView adapter: rows whose MerchantBean has type 3
 * use the item_merchant_no_open layout. On each bind, convert underlines the tv_factor_apply text
 * and makes a tap on it open TbbWebViewActivity with a fixed name and url. The Context passed to
 * the constructor is kept and used to start that activity.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MerchantNoOpenDelegate extends BaseItemViewDelegate implements ItemViewDelegate {

    /**
     * Held only so the click listener can build and start the intent.
     */
    private Context context;

    public MerchantNoOpenDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast means every item the adapter checks must be a MerchantBean; any other object
        // throws ClassCastException here.
        return ((MerchantBean)item).getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Runs on every bind, so a recycled view gets the listener set again.
        holder.setOnClickListener(R.id.tv_factor_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are put under the keys "name" and "url", with fixed values.
                Intent intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", "代理商申请");
                intent.putExtra("url", "http://app.shop.example/factorapply");
                context.startActivity(intent);
            }
        });
        TextView textView = holder.getView(R.id.tv_factor_apply);
        // setFlags adds the underline flag to the flags already set on this paint.
        TextPaint paint = textView.getPaint();
        // Because of the bitwise OR, binding the same recycled view again leaves the flags
        // unchanged.
        paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_no_open;
    }
}
