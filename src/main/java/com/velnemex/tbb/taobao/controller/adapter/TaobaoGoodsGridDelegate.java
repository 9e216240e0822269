/*
 * Binds TaobaoGoodsBean items whose layoutType is 2 into square grid cells for TaobaoGoodsAdapter.
 * Each bind sets the image, shop name, store-type icon and title. It then derives a coupon badge
 * and an after-coupon price, from the couponInfo text when dataType is 1 and from the numeric
 * coupon fields otherwise. Last, it fills in the commission, the struck-through original price and
 * the monthly sales.
 */
package com.velnemex.tbb.taobao.controller.adapter;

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
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TaobaoGoodsGridDelegate extends BaseItemViewDelegate implements ItemViewDelegate<TaobaoGoodsBean> {

    /**
     * A single LayoutParams computed in the constructor and shared by every cell.
     */
    private android.widget.LinearLayout.LayoutParams itemLayoutParams;
    private Context context;

    public TaobaoGoodsGridDelegate(Context context) {
        this.context = context;
        // The cell side is half the screen width left after 15dp of spacing. For example, a 1080px
        // screen at 3x density gives (1080 - 45) / 2 = 517px with integer division.
        int size = (ScreenUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 15)) / 2;
        itemLayoutParams = new android.widget.LinearLayout.LayoutParams(size, size);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_online_goods_grid;
    }

    @Override
    public boolean isForViewType(TaobaoGoodsBean item, int position) {
        return item.getLayoutType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, TaobaoGoodsBean t, int position) {
        holder.getView(R.id.rl_favorite).setLayoutParams(itemLayoutParams);
        GoodImageUtils.getInstance().displayImageForList(context,(ImageView) holder.getView(R.id.iv_favorite),t.getPictUrl());
        // A null shop title hides the whole shop row; any other value, empty included, is shown.
        if (t.getShopTitle()!=null){
            holder.setVisible(R.id.ll_shop,true);
            holder.setText(R.id.tv_shop_name,t.getShopTitle());
        } else {
            holder.setVisible(R.id.ll_shop,false);
        }
        // userType -1 shows no icon. Otherwise 0 uses the taobao mipmap and any other value the
        // tianmao one, and only in that case is the title prefixed with spaces.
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
            // couponInfo is read as text of the form 满X元减Y元. Dropping 满 and 元 and splitting on 减
            // gives the start fee X and the coupon value Y; for example, 满20元减5元 becomes 20减5,
            // giving 20.0 and 5.0.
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
            // The coupon is subtracted only when the final price reaches the start fee: price 30
            // with 20/5 shows 25, while price 15 stays 15. With no coupon text both values remain
            // 0.0, so the price shows unchanged.
            Double currentPrice = (Double.parseDouble(t.getZkFinalPrice())>=couponStartFee)?
                    Double.parseDouble(t.getZkFinalPrice())-couponValue:Double.parseDouble(t.getZkFinalPrice());
            holder.setText(R.id.rv_current_price, "￥" + AppHelper.formatDouble(currentPrice));
        }else{
            // Other data types carry the coupon as numbers: a couponAmount above 0 shows the
            // badge, and couponStartFee is parsed from its string to compare with the price.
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
        // The label text set above stays, but in the grid the label view is hidden on every bind.
        holder.setVisible(R.id.tv_current_price_title,false);
        holder.setText(R.id.tv_commission,"预估佣金:"+"￥"+AppHelper.formatDouble(t.getCommission()));
        holder.setText(R.id.normal_price,"￥"+t.getZkFinalPrice());
        TextView textView = (TextView) holder.getView(R.id.normal_price);
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing remain
        // set.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//前面加的是删除线
        // Counts above 9999 are shown in units of ten thousand at scale 1, so 12345 becomes 1.2345
        // formatted plus 万; smaller counts print as they are.
        holder.setText(R.id.tv_sale_count,"月销:"+(t.getVolume()>9999?(AppHelper.formatDoubleWithScale(t.getVolume()/10000.0,1)+"万"):t.getVolume()));
    }
}
