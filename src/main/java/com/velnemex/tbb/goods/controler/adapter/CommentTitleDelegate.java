/*
 * Renders the comment summary header from a CommentHeadBean: a star bar, the grade as text, and a
 * count label. Tapping the count label opens CommentListActivity and passes the merchant id under
 * the key "merchant_id".
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.CommentListActivity;
import com.velnemex.tbb.goods.model.response.CommentHeadBean;
import com.velnemex.tbb.utils.TbbUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentTitleDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;
    private List<Object> mValues;
    public CommentTitleDelegate(Context context, List<Object> mValues) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof CommentHeadBean) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object entity, int position) {
        final CommentHeadBean commentHeadBean = (CommentHeadBean) entity;
        /**
         * 填充数据
         */
        ((RatingBar)holder.getView(R.id.rating_bar)).setStar(commentHeadBean.getGrade());
        // Passes 1 as the digit count to TbbUtil.formatDouble, so the same grade shown by the
        // stars is printed as text.
        holder.setText(R.id.tv_rate, TbbUtil.formatDouble(commentHeadBean.getGrade(),1));
        // A count of 12 gives the label "更多评论(12条)".
        holder.setText(R.id.tv_comment_count, "更多评论("+commentHeadBean.getCommentCount()+"条)");
        // The listener is set again on every bind and captures this bind's bean, so a recycled row
        // opens the merchant of the item it now shows.
        holder.setOnClickListener(R.id.tv_comment_count, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,CommentListActivity.class);
                // The receiving activity must read the "merchant_id" extra using the same type
                // that getMerchantId returns.
                intent.putExtra("merchant_id", commentHeadBean.getMerchantId());
                context.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment_head;
    }
}
