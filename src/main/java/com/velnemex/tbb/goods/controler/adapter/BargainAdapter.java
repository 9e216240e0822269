/*
 * Binds each bargain-sale item to one row of the item_bargain layout in a RecyclerView list.
 * CommonAdapter inflates the layout and calls convert once for each bound row. Each row shows the
 * goods image, name, promotion price, struck-through sale price, stock left, merchant name and end
 * time, all read from the BargainBean at that position.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririx.quickutils.utils.DateUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.BargainBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 砍价商品列表适配器
 */
public class BargainAdapter extends CommonAdapter<BargainBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public BargainAdapter(Context context, List<BargainBean> datas) {
        super(context, R.layout.item_bargain, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BargainBean bargainBean, int position) {
        // The last argument, 5, is passed to displayHalfRoundedCornersImage as its corner setting
        // for the top image.
        GoodImageUtils.getInstance().displayHalfRoundedCornersImage(context, (ImageView) holder.getView(R.id.iv_bargain), bargainBean.getImageUrl1(), 5);
        holder.setText(R.id.tv_bargain_title, bargainBean.getGoodsName());
        holder.setText(R.id.tv_bargain_promotion_price, "￥" + AppHelper.formatDouble(bargainBean.getPromotionPrice()));
        TextView textView = holder.getView(R.id.tv_normal_price);
        // The strike-through flag is OR-ed in so the paint's other flags stay set, and applying it
        // again on a recycled row changes nothing.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        holder.setText(R.id.tv_normal_price, "￥" + AppHelper.formatDouble(bargainBean.getSalePrice()));
        // Remaining stock is the total count minus the current count; for example, 10 and 3 give
        // "仅剩7份".
        holder.setText(R.id.tv_sale_count, "仅剩" + (bargainBean.getCount() - bargainBean.getCurrentCount()) + "份");
        holder.setText(R.id.tv_shop,"商家名称：" + bargainBean.getMerchantName());
        holder.setText(R.id.tv_bargain_end_time,  "活动截止时间：" + DateUtil.getMillon(bargainBean.getEndTime()));
    }
}
