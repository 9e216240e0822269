/*
 * Binds one user comment. The name, relative time, text and star grade come straight from the
 * CommentBean. The avatar is looked up asynchronously by user id through the user data manager.
 * The avatar ImageView's tag holds the user id the holder currently expects, so a lookup that
 * finishes after the holder has been rebound to another comment draws nothing.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.TransitionTime;
import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.CommentBean;
import com.velnemex.tbb.greendao.base.DMListener;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.model.response.UserBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentItemDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;

    public CommentItemDelegate(Context context, List<Object> objects) {
        this.context = context;
    }


    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof CommentBean)
            return true;
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        CommentBean comment = (CommentBean) item;
        ((ImageView) holder.getView(R.id.ci_head)).setTag(comment.getUserId());
        UserCenter.getInstance().getUserDataManager().getUsers(context, comment.getUserId(), new DMListener() {
            @Override
            public void onFinish(Object object) {
                onUserLoaded((UserBean) object);
            }

            // Only set the avatar if the holder still shows this user's comment
            public void onUserLoaded(UserBean userBean) {
                // The tag must hold a Long for this cast to work. A null tag means the avatar was
                // already drawn for this bind. Clearing the tag keeps the image load to once per
                // bind.
                if (((ImageView) holder.getView(R.id.ci_head)).getTag() != null && ((long) ((ImageView) holder.getView(R.id.ci_head)).getTag()) == userBean.getId()) {
                    ((ImageView) holder.getView(R.id.ci_head)).setTag(null);
                    GoodImageUtils.getInstance().displayImage(context, ((ImageView) holder.getView(R.id.ci_head)), userBean.getImageUrl());
                }
            }
        });
        holder.setText(R.id.tv_comment_name, comment.getUsername());
        // The creation time is turned into a short descriptive text by
        // TransitionTime.getSimpleTimeDesc, not shown as a raw timestamp.
        holder.setText(R.id.tv_comment_time, TransitionTime.getSimpleTimeDesc(comment.getCreateTime()));
        holder.setText(R.id.tv_comment_content, comment.getContent());
        ((RatingBar) holder.getView(R.id.rating_bar)).setStar(comment.getGrade());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment;
    }
}
