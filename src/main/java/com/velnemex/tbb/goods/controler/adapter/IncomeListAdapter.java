/*
 * Binds income records to item_income_record rows. Each row shows the transaction id, the credited
 * amount in yuan, the credit time, a source icon, a remark line and a status tag. The icon depends
 * on type. The tag's text, color and background come from one if-else chain that tests tkStatus
 * first and validCode second, and the first match wins.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Color;

import com.torririx.quickutils.utils.DateUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.IncomeRecordBean;
import com.velnemex.tbb.utils.AppHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 收入列表适配器
 */
public class IncomeListAdapter extends CommonAdapter<IncomeRecordBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public IncomeListAdapter(Context context, List<IncomeRecordBean> datas) {
        super(context, R.layout.item_income_record, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, IncomeRecordBean incomeRecordBean, int position) {
        holder.setText(R.id.tv_order_id, "交易单号：" + incomeRecordBean.getId()); //单号
        holder.setText(R.id.tv_income_price, "入账金额：" + AppHelper.formatDouble(incomeRecordBean.getCommission()) + "元"); //入账金额
        // DateUtil.getMillon turns the creation time into the displayed text.
        holder.setText(R.id.tv_income_time, "入账时间：" + DateUtil.getMillon(incomeRecordBean.getCreateTime())); //入账时间

        // Types 2 and 4 share one icon, and types -1 and -2 each have their own. Any other type
        // sets no image, so the row keeps what the layout or a recycled row last held.
        if (incomeRecordBean.getType() == 3) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_share_m);
        } else if (incomeRecordBean.getType() == 2) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_under);
        } else if (incomeRecordBean.getType() == 1) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_shop_m);
        } else if (incomeRecordBean.getType() == 4) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_under);
        } else if (incomeRecordBean.getType() == -1) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_taobao);
        } else if (incomeRecordBean.getType() == -2) {
            holder.setImageResource(R.id.iv_income, R.mipmap.d_jingd);
        }
        holder.setText(R.id.tv_merchant_name, incomeRecordBean.getRemark());
        // Order matters here: tkStatus is tested before validCode, so a record with tkStatus 12
        // and validCode 17 shows "已付款", not "已完成". The first case needs both fields to be -1.
        if (incomeRecordBean.getTkStatus() == -1 && incomeRecordBean.getValidCode() == -1) {
            holder.setText(R.id.tv_statue, "已到账");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
        } else if (incomeRecordBean.getTkStatus() == 3) {
            holder.setText(R.id.tv_statue, "已结算");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
        } else if (incomeRecordBean.getTkStatus() == 12) {
            holder.setText(R.id.tv_statue, "已付款");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
        } else if (incomeRecordBean.getTkStatus() == 13) {
            holder.setText(R.id.tv_statue, "已失效");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_g);
        } else if (incomeRecordBean.getTkStatus() == 14) {
            holder.setText(R.id.tv_statue, "订单成功");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
        } else if (incomeRecordBean.getValidCode() == 15) {
            holder.setText(R.id.tv_statue, "待付款");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
        } else if (incomeRecordBean.getValidCode() == 16) {
            holder.setText(R.id.tv_statue, "已付款");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
        } else if (incomeRecordBean.getValidCode() == 17) {
            holder.setText(R.id.tv_statue, "已完成");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
        } else if (incomeRecordBean.getValidCode() == 18) {
            // When no branch matches, for example tkStatus 0 with validCode 0, nothing is written,
            // and the tag keeps its earlier text, color and background.
            holder.setText(R.id.tv_statue, "已结算");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
        }
    }
}
