/*
 * Binds one goods bean to a grid cell, setting a square image frame sized to half the screen, the
 * image, shop name, a title with an optional badge, a coupon label, the price after discount,
 * commission, a struck-through list price and 30-day sales. A pingou flag computed from the bean
 * drives both the badge and the price label. The shown price subtracts the bean's max-coupon
 * discount whenever that object exists. The first shop and price entries are read without checks,
 * so those lists must be non-empty.
 */
package com.velnemex.tbb.jd.controller.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.SizeUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 商品列表数据适配
 */
public class JdGoodsGridDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;
    /**
     * Built once and assigned to every cell, so each bind reuses the same size.
     */
    private LinearLayout.LayoutParams layoutParams;

    public JdGoodsGridDelegate(Context context) {
        this.context = context;
        // Half of the screen width left after 15 dp. For example, a 1080 px screen with 15 dp as
        // 45 px gives (1080 - 45) / 2 = 517 px, because integer division drops the half pixel.
        int width = (ScreenUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 15)) / 2;
        layoutParams = new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_online_goods_grid;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Grid cells are used only for beans whose layoutType is 2.
        return ((JdGoodsListBean) item).getLayoutType() == 2;
    }

    @Override
    public void convert(ViewHolder taobaoHolder, Object item, int position) {
        taobaoHolder.getView(R.id.rl_favorite).setLayoutParams(layoutParams);
        JdGoodsListBean dataBean = (JdGoodsListBean) item;
        taobaoHolder.setText(R.id.tv_shop_name, dataBean.getShopInfo().get(0).getShopName());
        List<JdGoodsListBean.ImageInfoBean> imageInfoBeans = dataBean.getImageInfo();
        if (imageInfoBeans != null && imageInfoBeans.size() > 0) {
            List<JdGoodsListBean.ImageInfoBean.ImageListBean> imageListBeans = imageInfoBeans.get(0).getImageList();
            if (imageListBeans != null && imageListBeans.size() > 0) {
                GoodImageUtils.getInstance().displayImageForList(context, (ImageView) taobaoHolder.getView(R.id.iv_favorite), imageListBeans.get(0).getUrl());
                // The first image list is kept on the bean once its first image has been shown.
                dataBean.setImageListBeans(imageListBeans);
            }
        }

        boolean isPingGou = false;
        // The item counts as pingou only when its first pingou entry has a non-empty pingou URL.
        if (dataBean.getPingGouInfo() != null && dataBean.getPingGouInfo().size() > 0 && !StringUtils.isEmpty(dataBean.getPingGouInfo().get(0).getPingouUrl()))
            isPingGou = true;

        // Owner "g" takes the badge even when the item is also pingou. The seven leading spaces
        // are added to the title only while a badge is visible.
        if (dataBean.getOwner() != null && dataBean.getOwner().equals("g")) {
            TextView textView = (TextView) taobaoHolder.getView(R.id.iv_icon);
            textView.setVisibility(View.VISIBLE);
            taobaoHolder.setText(R.id.iv_icon, "自营");
            textView.setPadding(SizeUtils.dp2px(context, 3), SizeUtils.dp2px(context, 1), SizeUtils.dp2px(context, 3), SizeUtils.dp2px(context, 1));
            taobaoHolder.setBackgroundRes(R.id.iv_icon, R.drawable.shape_jingdong_ziying);
            taobaoHolder.setText(R.id.tv_favorite_title, "       " + dataBean.getSkuName());
        } else if (isPingGou) {
            TextView textView = (TextView) taobaoHolder.getView(R.id.iv_icon);
            textView.setVisibility(View.VISIBLE);
            taobaoHolder.setText(R.id.iv_icon, "拼购");
            textView.setPadding(SizeUtils.dp2px(context, 3), SizeUtils.dp2px(context, 1), SizeUtils.dp2px(context, 3), SizeUtils.dp2px(context, 1));
            taobaoHolder.setBackgroundRes(R.id.iv_icon, R.drawable.shape_jingdong_pingou);
            taobaoHolder.setText(R.id.tv_favorite_title, "       " + dataBean.getSkuName());
        } else {
            // A recycled cell may still show the previous item's badge, so the badge is hidden
            // here.
            taobaoHolder.setVisible(R.id.iv_icon,false);
            taobaoHolder.setText(R.id.tv_favorite_title, dataBean.getSkuName());
        }
        List<JdGoodsListBean.CouponInfoBean> couponInfoBeans = dataBean.getCouponInfo();
        Double maxCoupon = 0.0;
        if (couponInfoBeans != null && couponInfoBeans.size() > 0) {
            List<JdGoodsListBean.CouponInfoBean.CouponListBean> couponListBeans = couponInfoBeans.get(0).getCouponList();
            if (couponListBeans != null && couponListBeans.size() > 0) {
                // The label shows the amount only for a positive max-coupon discount. A coupon
                // list without such a discount shows the fixed reduction text instead.
                maxCoupon = dataBean.getMaxCoupons() != null && dataBean.getMaxCoupons().getDiscount() > 0 ? dataBean.getMaxCoupons().getDiscount() : 0.0;

                taobaoHolder.setVisible(R.id.tv_coupons, true);
                if (maxCoupon == 0.0) {
                    taobaoHolder.setText(R.id.tv_coupons, "满减");
                } else {
                    taobaoHolder.setText(R.id.tv_coupons, "￥" + AppHelper.formatDouble(maxCoupon));
                }
                if (isPingGou)
                    taobaoHolder.setText(R.id.tv_current_price_title, "券后拼购价");
                else
                    taobaoHolder.setText(R.id.tv_current_price_title, "券后价");
            } else {
                taobaoHolder.setVisible(R.id.tv_coupons, false);
                if (isPingGou)
                    taobaoHolder.setText(R.id.tv_current_price_title, "拼购价");
                else
                    taobaoHolder.setText(R.id.tv_current_price_title, "现价");
            }
        } else {
            taobaoHolder.setVisible(R.id.tv_coupons, false);
            if (isPingGou)
                taobaoHolder.setText(R.id.tv_current_price_title, "拼购价");
            else
                taobaoHolder.setText(R.id.tv_current_price_title, "现价");

        }
        // Pingou price, or else the first list price, minus the max-coupon discount whenever that
        // object exists, even without a coupon list. For example, a price of 99.0 with a discount
        // of 20.0 gives 79.0, and a pingou price of 59.0 with a discount of 10.0 gives 49.0.
        Double currentPrice = dataBean.getMaxCoupons() != null ? (isPingGou ? dataBean.getPingGouInfo().get(0).getPingouPrice() - dataBean.getMaxCoupons().getDiscount() : dataBean.getPriceInfo().get(0).getPrice() - dataBean.getMaxCoupons().getDiscount()) : isPingGou ? dataBean.getPingGouInfo().get(0).getPingouPrice() : dataBean.getPriceInfo().get(0).getPrice();
        taobaoHolder.setText(R.id.rv_current_price, "￥" + AppHelper.formatDouble(currentPrice));
        if (dataBean.getSelfCommission() != null) {
            taobaoHolder.setText(R.id.tv_commission, "预估佣金:￥" + AppHelper.formatDouble(dataBean.getSelfCommission()));
        } else {
            taobaoHolder.setText(R.id.tv_commission, "预估佣金:￥0");
        }

        taobaoHolder.setText(R.id.normal_price, "￥" + AppHelper.formatDouble(dataBean.getPriceInfo().get(0).getPrice()));
        TextView textView = (TextView) taobaoHolder.getView(R.id.normal_price);
        // setFlags replaces all of the paint's flags, leaving only strike-through and
        // anti-aliasing on.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Counts above 9999 are shown in units of ten thousand with one decimal place and a
        // suffix. For example, 12345 becomes 1.2345 before being formatted to one place, while
        // 9999 prints as it is.
        taobaoHolder.setText(R.id.tv_sale_count, "月销:" + (dataBean.getInOrderCount30Days() > 9999 ? (AppHelper.formatDoubleWithScale((double) dataBean.getInOrderCount30Days() / 10000, 1) + "万") : dataBean.getInOrderCount30Days()));


    }


}
