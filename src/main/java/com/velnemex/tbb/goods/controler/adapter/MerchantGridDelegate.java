/*
 * Binds a type-2 merchant as a grid cell. It shows a square image sized from half the screen
 * width, the name and address, optional coupon and commission badges, the minimum promotion and
 * sale prices, and an order count shortened to units of ten thousand. The image size is computed
 * once in the constructor and shared by every cell.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.SizeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MerchantGridDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;
    private LinearLayout.LayoutParams layoutParams;

    public MerchantGridDelegate(Context context) {
        this.context = context;
        // The 15dp is converted to pixels and subtracted before halving. For example, on a 1080px
        // screen at density 3, 15dp is 45px, and (1080 - 45) / 2 gives 517 after integer division.
        int size = (ScreenUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 15)) / 2;
        layoutParams = new LinearLayout.LayoutParams(size, size);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return ((MerchantBean) item).getType() == 2;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        MerchantBean merchantBean = (MerchantBean) item;
        // The same LayoutParams instance is set on every cell's image, which makes each image size
        // by size square.
        holder.getView(R.id.iv_favorite).setLayoutParams(layoutParams);
        GoodImageUtils.getInstance().displayImageForList(context, ((ImageView) holder.getView(R.id.iv_favorite)), merchantBean.getIconImageUrl());
        holder.setText(R.id.tv_favorite_title, merchantBean.getName());
        holder.setText(R.id.tv_favorite_sub_title, merchantBean.getAddress());
        // Only exactly zero hides the badge. The visible branch sets visibility again because a
        // recycled holder may still have the badge hidden from an earlier item.
        if (merchantBean.getMaxCoupon() == 0)
            holder.setVisible(R.id.tv_coupons, false);
        else {
            holder.setVisible(R.id.tv_coupons, true);
            holder.setText(R.id.tv_coupons, "" + AppHelper.formatDouble(merchantBean.getMaxCoupon()));
        }


        if (merchantBean.getMaxCommission() == 0)
            holder.setVisible(R.id.tv_commission, false);
        else {
            holder.setVisible(R.id.tv_commission, true);
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(merchantBean.getMaxCommission()));
        }

        holder.setText(R.id.rv_current_price, "" + AppHelper.formatDouble(merchantBean.getMinPromotionPrice()));
        holder.setText(R.id.normal_price, "" + AppHelper.formatDouble(merchantBean.getMinSalePrice()));
        ((TextView) holder.getView(R.id.normal_price)).getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Counts above 9999 are divided by 10000, formatted with scale 1 and suffixed with 万, the
        // ten-thousand unit, so 12345 becomes 1.2345 before formatting. Counts of 9999 and below
        // show as plain numbers.
        holder.setText(R.id.tv_sale_count, "" + (merchantBean.getOrderNum() > 9999 ? AppHelper.formatDoubleWithScale(merchantBean.getOrderNum() / 10000d, 1) + "万" : merchantBean.getOrderNum()));

    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_grid;
    }

}
