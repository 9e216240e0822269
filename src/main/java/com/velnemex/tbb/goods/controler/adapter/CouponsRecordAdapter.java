/*
 * Binds the user's coupon records to item_coupons_me rows. Each row gets the coupon title, a type
 * line and a large price text chosen by coupon type, the validity range, and the state of the use
 * button. Two flags fixed at construction shape every row: available picks the active or expired
 * ticket background and label. showCheckBox shows or hides the selection box, whose checked state
 * comes from each record.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.torririx.quickutils.utils.TimeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.CouponsRecordBean;
import com.velnemex.tbb.utils.AppHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券列表适配器
 */
public class CouponsRecordAdapter extends CommonAdapter<CouponsRecordBean> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime; it shows or hides the checkbox on all rows alike.
     */
    private boolean showCheckBox;
    /**
     * Fixed for the adapter's lifetime; true gives every row the active background and "立即使用", and
     * false gives the other background and "已失效".
     */
    private boolean available;
    /**
     * One formatter with a dotted year.month.day pattern is reused for both ends of every row's
     * validity range.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()); // 时间格式化解析工具

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public CouponsRecordAdapter(Context context, List<CouponsRecordBean> datas, boolean available, boolean showCheckBox) {
        super(context, R.layout.item_coupons_me, datas);
        this.context = context;
        this.available = available;
        this.showCheckBox = showCheckBox;
    }

    @Override
    protected void convert(ViewHolder holder, CouponsRecordBean couponsRecordBean, int position) {
        holder.setText(R.id.tv_coupons_title, couponsRecordBean.getCouponsName());
        // Judging by the texts each branch writes, type 1 is a fixed deduction, 2 a
        // spend-threshold reduction, 3 a discount rate and 4 a free order. Any other type sets
        // neither text, so those views keep what the layout or a recycled row last held.
        if (couponsRecordBean.getCouponsType() == 1) {
            holder.setText(R.id.tv_coupons_type, "·全场通用券" + AppHelper.formatDouble(couponsRecordBean.getCommonCouponsDeduction()) + "元");
            holder.setText(R.id.tv_coupons_price, "￥" + AppHelper.formatDouble(couponsRecordBean.getCommonCouponsDeduction()));
        } else if (couponsRecordBean.getCouponsType() == 2) {
            holder.setText(R.id.tv_coupons_type, "·全场满" + AppHelper.formatDouble(couponsRecordBean.getConditionPrice()) + "元立减" + AppHelper.formatDouble(couponsRecordBean.getConditionDeduction()) + "元");
            holder.setText(R.id.tv_coupons_price,  "￥" + AppHelper.formatDouble(couponsRecordBean.getConditionDeduction()));
        } else if (couponsRecordBean.getCouponsType() == 3) {
            // The rate is divided by 10.0, so a stored 85 becomes 8.5 before formatDouble and is
            // shown with "折".
            holder.setText(R.id.tv_coupons_type, "·全场" + AppHelper.formatDouble(couponsRecordBean.getCouponsRate() / 10.0) + "折券");
            holder.setText(R.id.tv_coupons_price, AppHelper.formatDouble(couponsRecordBean.getCouponsRate() / 10.0) + "折");
        } else if (couponsRecordBean.getCouponsType() == 4) {
            holder.setText(R.id.tv_coupons_type, "·全场免单券");
            holder.setText(R.id.tv_coupons_price, "免单");
        }

        TextView textView = holder.getView(R.id.tv_coupons_price);
        // From Android O the auto-size call exists on TextView itself; older versions go through
        // TextViewCompat with the same 14 to 30 sp range and step of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //自动调整字号：最小14，最大30，粒度1，单位sp
            textView.setAutoSizeTextTypeUniformWithConfiguration(14, 30, 1, TypedValue.COMPLEX_UNIT_SP);
        } else {
            //自动调整字号：最小14，最大30，粒度1，单位sp
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 14, 30, 1, TypedValue.COMPLEX_UNIT_SP);
        }

        // The start and end times, in milliseconds, are both formatted with dateFormat and joined
        // by a hyphen.
        holder.setText(R.id.tv_coupons_end_time, "·有效期:" + TimeUtils.milliseconds2String(couponsRecordBean.getStartTime(), dateFormat) + "-" + TimeUtils.milliseconds2String(couponsRecordBean.getEndTime(), dateFormat));
        if (available) {
            holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.ticket_bg);
            holder.setText(R.id.tv_coupons_use, "立即使用");
        } else {
            holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.ticket_bg_no);
            holder.setText(R.id.tv_coupons_use, "已失效");
        }
        if (showCheckBox) {
            holder.setVisible(R.id.cb_coupons, true);
        } else {
            holder.setVisible(R.id.cb_coupons, false);
        }
        // Set on every bind, whatever showCheckBox is, so a recycled row shows this record's
        // isCheck value rather than an earlier one.
        holder.setChecked(R.id.cb_coupons, couponsRecordBean.isCheck());
    }
}
