/*
 * Shows a comment list made of title rows and comment rows, with one delegate per row kind, both
 * sharing the same data list.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Public so callers can reach the comment row delegate directly after construction.
     */
    public CommentItemDelegate commentDelegate;
    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public CommentListAdapter(Context context, List<Object> datas) {
        super(context, datas);

        commentDelegate = new CommentItemDelegate(context, datas);
        addItemViewDelegate(new CommentTitleDelegate(context, datas));
        addItemViewDelegate(commentDelegate);
    }
}
