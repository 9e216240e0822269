/*
 * Binds order rows: the order id with a copy button, image, title, creation time and order price,
 * then a status label and a commission amount. The status is set in two passes. The first goes by
 * pay status 1 to 3. The second goes by tk status 3, 12, 13 or 14, or, if none of those match, by
 * valid code 15 to 18. A match in the second pass overwrites the label, color and commission
 * written by the first. Each branch shows either the estimated or the own commission.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.OrderBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderBean> {
    private Context context;

    public OrderAdapter(Context context, List<OrderBean> datas) {
        super(context, R.layout.item_order, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, OrderBean bean, int position) {
        holder.setText(R.id.tv_order_id, "" + bean.getId());
        // The copy handler reads the text back from tv_order_id at click time, so it copies the id
        // the row shows when tapped, which after recycling belongs to the current order.
        holder.setOnClickListener(R.id.tv_order_id_copy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // android.content.ClipboardManager is used here, and its setText takes the
                // CharSequence read from the view.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(((TextView) holder.getView(R.id.tv_order_id)).getText());
                ToastUtil.showShort(context, "");
            }
        });

        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_order), bean.getImageUrl());
        holder.setText(R.id.tv_order_name, bean.getTitle());
        holder.setText(R.id.tv_order_time, DateUtil.getMillon(bean.getCreateTime()));
        holder.setText(R.id.tv_price_cost, "" + AppHelper.formatDouble(bean.getOrderPrice()));

        // Status label and commission depend on the pay status, then on the tk status or valid code
        if (bean.getPayStatus() == 1) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
            holder.setText(R.id.tv_commission_title, "");
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
        } else if (bean.getPayStatus() == 2) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getPayStatus() == 3) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#333333"));
            // Pay status 3 is the only first-pass case that shows the own commission; statuses 1
            // and 2 show the estimate.
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getOwnCommission()));
            holder.setText(R.id.tv_commission_title, "");
        }

        // This chain runs even after a first-pass match. Example: pay status 1 shows the estimated
        // commission, but if tk status is 3 this branch replaces it with the own commission and
        // the other label color.
        if (bean.getTkStatus() == 3) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#333333"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getOwnCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getTkStatus() == 12) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getTkStatus() == 13) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
            holder.setText(R.id.tv_commission_title, "");
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
        } else if (bean.getTkStatus() == 14) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF6445"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getValidCode() == 15) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getValidCode() == 16) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF6445"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getValidCode() == 17) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF6445"));
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getEstimateCommission()));
            holder.setText(R.id.tv_commission_title, "");
        } else if (bean.getValidCode() == 18) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#333333"));
            // Valid code 18, like tk status 3 and pay status 3, shows the own commission. Every
            // other branch shows the estimate.
            holder.setText(R.id.tv_commission, "" + AppHelper.formatDouble(bean.getOwnCommission()));
            holder.setText(R.id.tv_commission_title, "");
        }
    }
    private OnItemChildViewClickListener onItemChildViewClickListener;

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, OrderBean bean, int position);
    }
}
