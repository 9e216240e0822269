/*
 * Assigns GlobalSearchListActivity's view fields from a root view and routes clicks on the three
 * tabs to its onViewClicked method; unbind reverses this. The constructor has to run before the
 * activity's listeners touch those fields. unbind works only once, after which the fields are null
 * and the tab listeners are removed.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

public class GlobalSearchListActivity_ViewBinding<T extends GlobalSearchListActivity> implements Unbinder {
    protected T target;

    /**
     * The tab views are kept here so unbind can remove the click listeners set on them.
     */
    private View tvMerchantView;
    private View tvTaobaoView;
    private View tvJingdongView;

    @UiThread
    public GlobalSearchListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // A missing id fails with the quoted description, and castView checks that the view is a
        // TextView before it is assigned.
        view = Utils.findRequiredView(source, R.id.tv_merchant, "field 'tvMerchant' and method 'onViewClicked'");
        target.tvMerchant = Utils.castView(view, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
        tvMerchantView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables it, which stops a quick double tap from launching two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_taobao, "field 'tvTaobao' and method 'onViewClicked'");
        target.tvTaobao = Utils.castView(view, R.id.tv_taobao, "field 'tvTaobao'", TextView.class);
        tvTaobaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jingdong, "field 'tvJingdong' and method 'onViewClicked'");
        target.tvJingdong = Utils.castView(view, R.id.tv_jingdong, "field 'tvJingdong'", TextView.class);
        tvJingdongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNoKeyword = Utils.findRequiredViewAsType(source, R.id.ll_no_keyword, "field 'llNoKeyword'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullLayout = null;
        target.llContent = null;
        target.tvMerchant = null;
        target.tvTaobao = null;
        target.tvJingdong = null;
        target.llNoKeyword = null;
        target.ivEmpty = null;

        // Removing the listeners drops their references to the activity before the stored tab
        // views are released.
        tvMerchantView.setOnClickListener(null);
        tvMerchantView = null;
        tvTaobaoView.setOnClickListener(null);
        tvTaobaoView = null;
        tvJingdongView.setOnClickListener(null);
        tvJingdongView = null;

        this.target = null;
    }
}
