/*
 * Renders the row for a merchant whose type is 3. The row has an underlined text that opens
 * TbbWebViewActivity on a fixed web page. MerchantListDelegate handles type 1 and
 * MerchantGridDelegate handles type 2, so the three delegates split the same MerchantBean items by
 * type.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FactorApplyDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public FactorApplyDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast has no instanceof check, so every item in an adapter that uses this delegate
        // must be a MerchantBean.
        return ((MerchantBean) item).getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        holder.setOnClickListener(R.id.tv_factor_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("url", "http://app.shop.example/factorapply");
                context.startActivity(intent);
            }
        });
        ((TextView) holder.getView(R.id.tv_factor_apply)).setPaintFlags(((TextView) holder.getView(R.id.tv_factor_apply)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_no_open;
    }
}
