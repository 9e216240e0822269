/*
 * Binds a type-1 merchant as a list row: image, name, address, coupon text when present, a
 * commission badge when it is non-zero, minimum prices and an order count shortened to units of
 * ten thousand. The row also shows the distance between the user's current location, read from the
 * AppHelper singleton on every bind, and the merchant's coordinates.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.StringUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MerchantListDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public MerchantListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return ((MerchantBean) item).getType() == 1;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        MerchantBean merchantBean = (MerchantBean) item;
        GoodImageUtils.getInstance().displayImageForList(context, ((ImageView) holder.getView(R.id.iv_favorite)), merchantBean.getIconImageUrl());
        holder.setText(R.id.tv_favorite_title, merchantBean.getName());
        holder.setText(R.id.tv_favorite_sub_title, merchantBean.getAddress());


        // The coupon text is shown exactly as the bean supplies it. The view is hidden whenever
        // StringUtils.isEmpty reports the text as empty.
        if (StringUtils.isEmpty(merchantBean.getCouponsStr()))
            holder.setVisible(R.id.tv_coupons, false);
        else {
            holder.setVisible(R.id.tv_coupons, true);
            holder.setText(R.id.tv_coupons, "" + (merchantBean.getCouponsStr()));
        }

        if (merchantBean.getMaxCommission() == 0)
            holder.setVisible(R.id.tv_commission, false);
        else {
            holder.setVisible(R.id.tv_commission, true);
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(merchantBean.getMaxCommission()));
        }

        holder.setText(R.id.rv_current_price, "" + AppHelper.formatDouble(merchantBean.getMinPromotionPrice()));
        // Unlike the grid cell, this row sets no strike-through flag on the sale price.
        holder.setText(R.id.normal_price, "" + AppHelper.formatDouble(merchantBean.getMinSalePrice()));
        // This uses the same shortening as the grid cell: counts above 9999 are divided by 10000
        // and shown with scale 1 plus 万.
        holder.setText(R.id.tv_sale_count, "" + (merchantBean.getOrderNum() > 9999 ? AppHelper.formatDoubleWithScale(merchantBean.getOrderNum() / 10000d, 1) + "万" : merchantBean.getOrderNum()));

        // Both points are AMap LatLng values built from latitude first, then longitude. The result
        // of calculateDistance is shown through formatDouble in whatever unit that method returns.
        LatLng location = new LatLng(AppHelper.getInstance().getCurrentLocation().getLat(), AppHelper.getInstance().getCurrentLocation().getLon());
        LatLng merchantlocation = new LatLng(merchantBean.getLatitude(), merchantBean.getLongitude());
        holder.setText(R.id.tv_distance, AppHelper.formatDouble(AppHelper.getInstance().calculateDistance(location, merchantlocation)) + "");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_merchant_list;
    }

}
