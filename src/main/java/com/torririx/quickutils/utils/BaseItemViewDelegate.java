package com.torririx.quickutils.utils;

import android.view.View;

/**
 * Base of the list item delegates: holds the click listeners the item views report to. Each
 * subclass implements ItemViewDelegate itself (with its own item type, or raw), so this class
 * does not.
 */
public abstract class BaseItemViewDelegate {

    protected OnItemViewClickListener onItemClickListener;
    protected OnItemChildViewClickListener onItemChildViewClickListener;

    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    /**
     * 整个条目被点击
     */
    public interface OnItemViewClickListener {
        void OnItemViewClick(Object data, int position);
    }

    /**
     * 条目中的子控件被点击
     */
    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, Object data, int position);
    }
}
