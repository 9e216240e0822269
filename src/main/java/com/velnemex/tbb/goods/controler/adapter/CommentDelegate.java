/*
 * Renders a CommentBean row in a multi-type RecyclerView list. It fills in the name, a relative
 * time, the content and the star grade, and loads the avatar asynchronously through UserManager.
 * Before the request starts, the avatar view is tagged with the comment's user id, and the
 * callback checks this tag so a recycled row does not show the wrong face.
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
import com.velnemex.tbb.user.UserManager;
import com.velnemex.tbb.user.model.response.UserBean;
import com.velnemex.tbb.utils.TbbImageUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentDelegate extends BaseItemViewDelegate implements ItemViewDelegate {
    private Context context;
    public CommentDelegate(Context context, List<Object> mValues) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof CommentBean) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, Object entity, int position) {
        final CommentBean bean = (CommentBean) entity;

        ((ImageView)holder.getView(R.id.ci_head)).setTag(bean.getUserId());
        // This lookup may finish after the holder has been rebound to a different comment, which
        // is why the tag set above is needed.
        UserManager.getInstance().getDataManager().getUsers(context,bean.getUserId(),new DMListener<UserBean>(){
            @Override
            public void onFinish(UserBean user) {
                // The avatar is drawn only if the tag still holds this user's id. For example, if
                // a row bound to user 5 is rebound to user 9 before the callback runs, the tag is
                // 9, the ids differ, and the image is skipped. Clearing the tag afterwards makes
                // any repeat callback skip as well.
                if(((ImageView)holder.getView(R.id.ci_head)).getTag() != null && (long)((ImageView)holder.getView(R.id.ci_head)).getTag() == user.getId()){
                    ((ImageView)holder.getView(R.id.ci_head)).setTag(null);
                    TbbImageUtil.getInstance().displayImage(context, (ImageView) holder.getView(R.id.ci_head),user.getImageUrl());
                }
            }
        });
        /**
         * 填充数据
         */
        holder.setText(R.id.tv_comment_name,bean.getUsername());
        // createTime is turned into a short relative description by TransitionTime instead of
        // being shown raw.
        holder.setText(R.id.tv_comment_time, TransitionTime.getSimpleTimeDesc(bean.getCreateTime()));
        holder.setText(R.id.tv_comment_content,bean.getContent());
        ((RatingBar)holder.getView(R.id.rating_bar)).setStar(bean.getGrade());
    }




    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment;
    }
}
