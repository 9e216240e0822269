/*
 * Connects TaobaoGoodsDetailActivity's fields to the views of an inflated layout and routes clicks
 * to it. The constructor looks up each required view by id and assigns it to the target's field.
 * For the share and buy layouts it also installs a debouncing listener that forwards to
 * target.onViewClicked. unbind later nulls those fields, detaches both listeners and drops the
 * target.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

public class TaobaoGoodsDetailActivity_ViewBinding<T extends TaobaoGoodsDetailActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept here as well, so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View llShareView;
    private View llBuyView;

    @UiThread
    public TaobaoGoodsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.rv_goods_recommend, "field 'rvGoodsRecommend'", RecyclerView.class);
        target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
        View view;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        llShareView = view;
        // ButterKnife's debouncing listener ignores a repeated click that comes before it
        // re-enables itself, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
        target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        llBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvGoodsRecommend = null;
        target.pullLayout = null;
        target.llShare = null;
        target.llBuy = null;
        target.llBottom = null;
        target.tvBuy = null;

        // Removing the listeners drops their reference to the activity, which the anonymous
        // classes captured through the final constructor parameter.
        llShareView.setOnClickListener(null);
        llShareView = null;
        llBuyView.setOnClickListener(null);
        llBuyView = null;

        this.target = null;
    }
}
