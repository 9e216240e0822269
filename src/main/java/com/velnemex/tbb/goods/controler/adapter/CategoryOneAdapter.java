/*
 * Renders the first-level category list on the category page and marks one row as selected.
 * selectedPosition holds the chosen index, and convert compares it with each row's position to set
 * the indicator view, background and text color. setSelectedPosition stores a new index and then
 * rebinds every row, which clears the old highlight.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 分类页一级分类列表适配器
 */
public class CategoryOneAdapter extends CommonAdapter<CategoryBean> {

    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any selection is made; an index outside
     * the list highlights no row.
     */
    private int selectedPosition = 0;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public CategoryOneAdapter(Context context, List<CategoryBean> datas) {
        super(context, R.layout.item_category_one, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CategoryBean categoryBean, int position) {
        // Both branches set the indicator, background and text color, so a recycled row never
        // keeps the other state's look.
        if (selectedPosition == position) {
            holder.getView(R.id.view_category_one).setVisibility(View.VISIBLE);
            holder.setBackgroundColor(R.id.tv_category_one, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_category_one, Color.parseColor("#333333"));
        } else {
            holder.getView(R.id.view_category_one).setVisibility(View.GONE);
            holder.setBackgroundColor(R.id.tv_category_one, Color.parseColor("#F5F6F7"));
            holder.setTextColor(R.id.tv_category_one, Color.parseColor("#666666"));
        }
        holder.setText(R.id.tv_category_one, categoryBean.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged();
    }
}
