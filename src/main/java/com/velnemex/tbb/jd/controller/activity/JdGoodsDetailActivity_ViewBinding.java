/*
 * Binds the JdGoodsDetailActivity views to its fields with Butter Knife and sends clicks on the
 * share and buy rows to the activity's onViewClicked. The constructor looks up each view by id and
 * throws if one is missing or of the wrong type. unbind reverses this: it nulls the fields,
 * detaches both listeners, and may run only once.
 */
package com.velnemex.tbb.jd.controller.activity;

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

public class JdGoodsDetailActivity_ViewBinding<T extends JdGoodsDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are also kept here so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View llShareView;

    private View llBuyView;

    @UiThread
    public JdGoodsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.rv_goods_recommend, "field 'rvGoodsRecommend'", RecyclerView.class);
        target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
        View view;
        // The lookup and the cast are separate so the raw View stays available for the listener;
        // the description names both the field and the method, so a missing id is reported against
        // both.
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        llShareView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not call onViewClicked twice.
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

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvGoodsRecommend = null;
        target.pullLayout = null;
        target.llShare = null;
        target.llBuy = null;
        target.llBottom = null;
        target.tvBuy = null;

        llShareView.setOnClickListener(null);
        llShareView = null;
        llBuyView.setOnClickListener(null);
        llBuyView = null;

        // Clearing target last is what marks the bindings as released.
        this.target = null;
    }
}
