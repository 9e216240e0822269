/*
 * Shows the home page's category entries as a round icon with a name, one item_homepage_category
 * row per CategoryBean. A category whose id is -1 loads a fixed image address instead of its own
 * image URL, and every other category uses the bean's image URL.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;

import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 首页分类列表适配器
 */
public class CategoryHomepageAdapter extends CommonAdapter<CategoryBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public CategoryHomepageAdapter(Context context, List<CategoryBean> datas) {
        super(context, R.layout.item_homepage_category, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CategoryBean categoryBean, int position) {
        // For id -1 the bean's image URL is not read and the fixed address is loaded instead. The
        // name below the icon still comes from the bean in both cases.
        if (categoryBean.getId() == -1) {
            GoodImageUtils.getInstance().displayImageIcon(context, (CircleImageView) holder.getView(R.id.iv_category), "http://cdn.example/admin000/admin_1542938395717_63816.png");
        } else {
            GoodImageUtils.getInstance().displayImageIcon(context, (CircleImageView) holder.getView(R.id.iv_category), categoryBean.getImageUrl());
        }
        holder.setText(R.id.tv_category, categoryBean.getName());
    }
}
