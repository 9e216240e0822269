/*
 * Binds withdrawal records: id, formatted amount, creation time, a channel name and icon chosen by
 * withdraw type 1 or 2, and a status tag. The tag's text, color and background come from the
 * withdraw status and, for status 1, from the remittance status 0 to 3. Only status 2 reveals the
 * refuse-reason line, filled from the record.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Color;

import com.torririx.quickutils.utils.DateUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.WithdrawRecordBean;
import com.velnemex.tbb.utils.AppHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WithdrawAdapter extends CommonAdapter<WithdrawRecordBean> {
    private Context context;

    public WithdrawAdapter(Context context, List<WithdrawRecordBean> datas) {
        super(context, R.layout.item_withdraw_record, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawRecordBean bean, int position) {
        holder.setText(R.id.tv_order_id, "" + bean.getId());
        holder.setText(R.id.tv_withdraw_price, "" + AppHelper.formatDouble(bean.getWithdrawMoney()) + "");
        holder.setText(R.id.tv_withdraw_time, "" + DateUtil.getMillon(bean.getCreateTime()));
        // Withdraw types 1 and 2 each set a name and their own mipmap icon. Any other type leaves
        // both views as they were.
        if (bean.getWithdrawType() == 1) {
            holder.setText(R.id.tv_merchant_name, "");
            holder.setImageResource(R.id.iv_withdraw, R.mipmap.d_weixin);
        } else if (bean.getWithdrawType() == 2) {
            holder.setText(R.id.tv_merchant_name, "");
            holder.setImageResource(R.id.iv_withdraw, R.mipmap.d_zhifub);
        }
        // The reason line is hidden on every bind and shown again only for status 2, so a recycled
        // row never shows a reason from another record.
        holder.setVisible(R.id.tv_withdraw_reason,false);
        // Status label follows the withdraw status and, once accepted, the remittance status
        if (bean.getStatus() == 0) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
        } else if (bean.getStatus() == 1) {
            // Within status 1, remittance statuses 0 and 1 reuse the d_tag_y look of status 0.
            // Status 2 uses d_tag_r, and status 3 uses the d_tag_g look shared with withdraw
            // status 2.
            if (bean.getRemittanceStatus() == 0) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
                holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
            } else if (bean.getRemittanceStatus() == 1) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#FDA40C"));
                holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_y);
            }else if (bean.getRemittanceStatus() == 2) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3B37"));
                holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_r);
            }else if (bean.getRemittanceStatus() == 3) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
                holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_g);
            }
        } else if (bean.getStatus() == 2) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
            holder.setBackgroundRes(R.id.tv_statue, R.drawable.d_tag_g);
            holder.setVisible(R.id.tv_withdraw_reason,true);
            // The empty-string prefix turns a null refuse reason into the text "null", because
            // Java string concatenation writes null that way.
            holder.setText(R.id.tv_withdraw_reason,"" + bean.getRefuseReason());
        }

    }

}
