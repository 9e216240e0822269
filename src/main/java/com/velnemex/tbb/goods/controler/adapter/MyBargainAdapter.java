/*
 * Binds a user's bargain records: the goods image and name, the end time, the sale, current and
 * promotion prices, and the current count. It then chooses the status label color and which of the
 * two action buttons, pay and order detail, are visible. That choice depends first on the bargain
 * status and, when it is 1, on the pay status, or on whether an order id exists. The pay button
 * either starts a new order, built from the record as a goods bean, or opens the existing order,
 * depending on whether the order id is 0. The detail button always opens the order detail screen.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.torririx.quickutils.utils.DateUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.controler.activity.OrderDetailActivity;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.goods.model.response.MyBargainRecordBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyBargainAdapter extends CommonAdapter<MyBargainRecordBean> {
    private Context context;

    public MyBargainAdapter(Context context, List<MyBargainRecordBean> datas) {
        super(context, R.layout.item_my_bargain, datas);
        this.context = context;

    }

    @Override
    protected void convert(ViewHolder holder, MyBargainRecordBean bean, int position) {
        GoodImageUtils.getInstance().displayImageForList(context, (ImageView) holder.getView(R.id.iv_bargain), bean.getImageUrl1());
        holder.setText(R.id.tv_order_name, bean.getGoodsName());
        holder.setText(R.id.tv_order_time, DateUtil.getMillon(bean.getEndTime()));
        // The sale, current and promotion prices all go through formatDouble, and the empty-string
        // prefix makes each result a String for setText.
        holder.setText(R.id.tv_normal_price, "" + AppHelper.formatDouble(bean.getSalePrice()));
        holder.setText(R.id.tv_current_price, "" + AppHelper.formatDouble(bean.getCurrentPrice()));
        holder.setText(R.id.tv_low_price, "" + AppHelper.formatDouble(bean.getPromotionPrice()));
        holder.setText(R.id.tv_bargain_member, "" + bean.getCurrentCount());

        // Rows are recycled, so the detail button is hidden here first and shown again only by the
        // branches that need it. Otherwise a row could keep the button from the record it showed
        // before.
        holder.setVisible(R.id.tv_to_order_detail, false);

        // Status label and buttons follow the bargain status and, once finished, the pay status
        if (bean.getBargainStatus() == 0) {
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
            // Bargain status 0 hides the pay button, and the detail button stays hidden from the
            // reset above.
            holder.setVisible(R.id.tv_pay, false);
        } else if (bean.getBargainStatus() == 1) {
            // With bargain status 1, pay statuses 1 and 3 show only the detail button, and pay
            // status 2 shows both the pay and the detail button.
            if (bean.getPayStatus() == 1) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
                holder.setVisible(R.id.tv_pay, false);
                holder.setVisible(R.id.tv_to_order_detail, true);
            } else if (bean.getPayStatus() == 2) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
                holder.setVisible(R.id.tv_pay, true);
                holder.setVisible(R.id.tv_to_order_detail, true);
            } else if (bean.getPayStatus() == 3) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
                holder.setVisible(R.id.tv_pay, false);
                holder.setVisible(R.id.tv_to_order_detail, true);
            } else if (bean.getOrderId() == 0) {
                holder.setText(R.id.tv_statue, "");
                holder.setTextColor(R.id.tv_statue, Color.parseColor("#FF3936"));
                holder.setVisible(R.id.tv_pay, true);
            }
        } else if (bean.getBargainStatus() == 2) {
            // Bargain status 2 hides the pay button, as status 0 does, but uses the other label
            // color.
            holder.setText(R.id.tv_statue, "");
            holder.setTextColor(R.id.tv_statue, Color.parseColor("#999999"));
            holder.setVisible(R.id.tv_pay, false);
        }

        // A new listener is attached on every bind and replaces the one set for the row's previous
        // record, so the tap always acts on the bean bound now.
        holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id decides the target. At 0 the tap builds a goods bean and opens
                // AddOrderActivity; any other value opens OrderDetailActivity for that order.
                if (bean.getOrderId() == 0) {
                    // AddOrderActivity receives a GoodsListBean, so the record's id, first image,
                    // goods name and both prices are copied into a new one. The record id becomes
                    // the goods id.
                    GoodsListBean bean1 = new GoodsListBean();
                    bean1.setId(bean.getId());
                    bean1.setImageUrl1(bean.getImageUrl1());
                    bean1.setName(bean.getGoodsName());
                    bean1.setPromotionPrice(bean.getPromotionPrice());
                    bean1.setSalePrice(bean.getSalePrice());
                    Intent intent = new Intent(context, AddOrderActivity.class);
                    intent.putExtra("good_bean", bean1);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_id", bean.getOrderId());
                    context.startActivity(intent);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_to_order_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_id", bean.getOrderId());
                // This path to the same detail screen also passes order_type 1, which the pay
                // button's path does not.
                intent.putExtra("order_type", 1);
                context.startActivity(intent);
            }
        });
    }

}
