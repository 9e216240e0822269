/*
 * Binds a coupon card from a CouponsBean: the title, a description and amount chosen by coupon
 * type, and the validity period. The amount view is auto-sized so that longer values still fit.
 * Taps on the claim area and on the whole card go to the listeners inherited from
 * BaseItemViewDelegate, together with the holder's adapter position. Whoever set those listeners
 * decides what a tap does.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.TimeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.CouponsBean;
import com.velnemex.tbb.utils.AppHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponsDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;
    /**
     * One formatter with a year.month.day pattern is shared by every bind of this delegate. It
     * formats both the start and the end time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public CouponsDelegate(Context context, List<Object> objects) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof CouponsBean)
            return true;
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        CouponsBean bean = (CouponsBean) item;
        holder.setText(R.id.tv_coupons_title, bean.getCouponsName());
        // Type 1 shows a fixed deduction. Type 2 shows a threshold price plus a deduction, and its
        // amount is the deduction. Type 3 divides the rate by 10, so a rate of 85 shows 8.5. Type
        // 4 has its own fixed texts.
        if (bean.getCouponsType() == 1) {
            holder.setText(R.id.tv_coupons_type, "" + bean.getCommonCouponsDeduction() + "");
            holder.setText(R.id.tv_coupons_price, "" + AppHelper.formatDouble(bean.getCommonCouponsDeduction()));
        } else if (bean.getCouponsType() == 2) {
            holder.setText(R.id.tv_coupons_type, "" + AppHelper.formatDouble(bean.getConditionPrice()) + "" + AppHelper.formatDouble(bean.getConditionDeduction()) + "");
            holder.setText(R.id.tv_coupons_price, "" + AppHelper.formatDouble(bean.getConditionDeduction()));
        } else if (bean.getCouponsType() == 3) {
            holder.setText(R.id.tv_coupons_type, "" + AppHelper.formatDouble(bean.getCouponsRate() / 10.0) + "");
            holder.setText(R.id.tv_coupons_price, AppHelper.formatDouble(bean.getCouponsRate() / 10.0) + "");
        } else if (bean.getCouponsType() == 4) {
            holder.setText(R.id.tv_coupons_type, "");
            holder.setText(R.id.tv_coupons_price, "");
        }

        TextView textView = (TextView) holder.getView(R.id.tv_coupons_price);

        // API 26 and later use the platform method, and older versions use TextViewCompat. Both
        // set uniform auto-sizing from 14sp to 30sp in 1sp steps, so longer amounts shrink toward
        // 14sp.
        if (Build.VERSION.SDK_INT >= 26) {
            // API Level 26+
            textView.setAutoSizeTextTypeUniformWithConfiguration(
                    14, 30, 1,
                    TypedValue.COMPLEX_UNIT_SP
            );
        } else {
            // Below API level 26
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView,
                    14, 30, 1,
                    TypedValue.COMPLEX_UNIT_SP);
        }


        // Both the start time and the end time are millisecond values formatted with the shared
        // dateFormat.
        holder.setText(R.id.tv_coupons_end_time, "" + TimeUtils.milliseconds2String(bean.getStartTime(), dateFormat) + "" + TimeUtils.milliseconds2String(bean.getEndTime(), dateFormat));
        holder.setOnClickListener(R.id.ll_coupons_get, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects where the item sits
                // after inserts or removals. The item argument is null, so the listener has to
                // find the item by that position.
                onItemChildViewClickListener.OnItemChildViewClick(v, null, holder.getAdapterPosition());
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemViewClick(null, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_coupons;
    }
}
