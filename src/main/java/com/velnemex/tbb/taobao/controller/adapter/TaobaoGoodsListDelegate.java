/*
 * Binds TaobaoGoodsBean items whose layoutType is 1 into full-width list rows for
 * TaobaoGoodsAdapter. It follows the same steps as the grid delegate: image, shop name, store-type
 * icon and title, then a coupon badge and after-coupon price derived from couponInfo text when
 * dataType is 1 or from the numeric coupon fields otherwise, then commission, original price and
 * monthly sales. Unlike the grid, it never hides the price label. It also prefixes the original
 * price with a label chosen by userType instead of striking it through.
 */
package com.velnemex.tbb.taobao.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.StringUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TaobaoGoodsListDelegate extends BaseItemViewDelegate implements ItemViewDelegate<TaobaoGoodsBean> {


    private Context context;

    public TaobaoGoodsListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_online_goods_list;
    }

    @Override
    public boolean isForViewType(TaobaoGoodsBean item, int position) {
        return item.getLayoutType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, TaobaoGoodsBean t, int position) {
        GoodImageUtils.getInstance().displayImageForList(context,(ImageView) holder.getView(R.id.iv_favorite),t.getPictUrl());
        // A null shop title hides the name view; any other value, empty included, is shown.
        if(t.getShopTitle()!=null){
            holder.setVisible(R.id.tv_shop_name,true);
            holder.setText(R.id.tv_shop_name,t.getShopTitle());
        }else{
            holder.setVisible(R.id.tv_shop_name,false);
        }
        // userType -1 hides the icon; 0 uses the taobao mipmap and any other value the tianmao
        // one, and only with an icon does the title get leading spaces.
        if (t.getUserType() == -1) {
            holder.setVisible(R.id.iv_icon,false);
            holder.setText(R.id.tv_favorite_title, t.getTitle());
        } else {
            TextView tv_icon = (TextView) holder.getView(R.id.iv_icon);
            tv_icon.setVisibility(View.VISIBLE);
            int drawable = t.getUserType() == 0 ? R.mipmap.taobao : R.mipmap.tianmao;
            tv_icon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawable), null, null, null);
            tv_icon.setCompoundDrawablePadding(0);
            holder.setText(R.id.tv_favorite_title, "       " + t.getTitle());
        }
        if(t.getDataType()==1){
            Double couponStartFee = 0.0;
            Double couponValue = 0.0;
            // Removing 满 and 元 and splitting on 减 turns text such as 满10元减3元 into a start fee of
            // 10.0 and a coupon value of 3.0.
            if(!StringUtils.isEmpty(t.getCouponInfo())){
                holder.setVisible(R.id.tv_coupons,true);
                String tmp1 = t.getCouponInfo().replace("满","");
                String tmp2 = tmp1.replace("元","");
                String[] couponStr = tmp2.split("减");
                couponStartFee = Double.parseDouble(couponStr[0]);
                couponValue = Double.parseDouble(couponStr[1]);
                holder.setText(R.id.tv_coupons, "￥" + AppHelper.formatDouble(couponValue));
                holder.setText(R.id.tv_current_price_title,"券后价");
            }else{
                holder.setVisible(R.id.tv_coupons,false);
                holder.setText(R.id.tv_current_price_title,"现价");
            }
            // The coupon applies only once the final price reaches the start fee: with 10/3, price
            // 12 shows 9 but price 8 stays 8. Without coupon text nothing is subtracted.
            Double currentPrice = (Double.parseDouble(t.getZkFinalPrice())>=couponStartFee)?
                    Double.parseDouble(t.getZkFinalPrice())-couponValue:Double.parseDouble(t.getZkFinalPrice());
            holder.setText(R.id.rv_current_price, "￥" + AppHelper.formatDouble(currentPrice));
        }else{
            // Here the coupon comes from couponAmount, and couponStartFee is parsed from its
            // string for the same threshold test.
            if (t.getCouponAmount() > 0) {
                holder.setVisible(R.id.tv_coupons,true);
                holder.setText(R.id.tv_coupons, "￥" + AppHelper.formatDouble(t.getCouponAmount()));
                holder.setText(R.id.tv_current_price_title,"券后价");
            } else{
                holder.setVisible(R.id.tv_coupons,false);
                holder.setText(R.id.tv_current_price_title,"现价");
            }
            Double currentPrice = Double.parseDouble(t.getZkFinalPrice())>=Double.parseDouble(t.getCouponStartFee())?
                    Double.parseDouble(t.getZkFinalPrice())-t.getCouponAmount():Double.parseDouble(t.getZkFinalPrice());
            holder.setText(R.id.rv_current_price, "￥" + AppHelper.formatDouble(currentPrice));
        }
        holder.setText(R.id.tv_commission,"预估佣金:"+"￥"+AppHelper.formatDouble(t.getCommission()));
        // userType 1 gets the 天猫价 prefix; every other value, including -1 and 0, gets 淘宝价.
        holder.setText(R.id.normal_price,(t.getUserType()==1?"天猫价：￥":"淘宝价：￥")+t.getZkFinalPrice());
        // Counts above 9999 are divided by 10000 and formatted at scale 1 with 万 appended, so
        // 25000 becomes 2.5万; smaller counts print as they are.
        holder.setText(R.id.tv_sale_count,"月销:"+(t.getVolume()>9999?(AppHelper.formatDoubleWithScale(t.getVolume()/10000.0,1)+"万"):t.getVolume()));
    }
}
