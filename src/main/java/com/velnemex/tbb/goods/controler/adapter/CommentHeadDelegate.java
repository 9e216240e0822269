/*
 * Renders the rating summary row at the top of a comment list. For a CommentHeadBean item it fills
 * a star bar, the numeric grade and the comment count from the bean. Tapping the count opens
 * CommentListActivity for that bean's merchant. The adapter picks this delegate through
 * isForViewType and inflates item_comment_head before it calls convert.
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
import com.velnemex.tbb.utils.AppHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentHeadDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public CommentHeadDelegate(Context context, List<Object> objects) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof CommentHeadBean)
            return true;
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        CommentHeadBean bean = (CommentHeadBean) item;
        ((RatingBar) holder.getView(R.id.rating_bar)).setStar(bean.getGrade());
        holder.setText(R.id.tv_rate, AppHelper.formatDoubleWithScale(bean.getGrade(), 1));
        holder.setText(R.id.tv_comment_count, "" + bean.getCommentCount() + "");
        // The listener captures this bean, so rebinding a recycled holder replaces it with a
        // listener for the new bean's merchant.
        holder.setOnClickListener(R.id.tv_comment_count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentListActivity.class);
                // CommentListActivity receives the merchant under the extra key "merchant_id".
                intent.putExtra("merchant_id", bean.getMerchantId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment_head;
    }
}
