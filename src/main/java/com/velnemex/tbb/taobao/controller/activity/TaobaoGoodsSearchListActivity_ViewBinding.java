/*
 * Wires TaobaoGoodsSearchListActivity's bound fields to the views of its layout. It sends clicks
 * on the four sort radio buttons and the layout checkbox to the single target.onViewClicked, which
 * tells them apart by view id. Each clickable view is looked up, cast into the target's field, and
 * kept in a private field here. unbind clears the target fields, removes each listener and forgets
 * the target, after which this binding cannot be used again.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class TaobaoGoodsSearchListActivity_ViewBinding<T extends TaobaoGoodsSearchListActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these five holds the same view as the matching target field. They are kept so unbind
     * can still detach the listeners after it has nulled the target's fields.
     */
    private View rbSortComprehensiveView;
    private View rbSortDistanceView;
    private View rbSortSaleView;
    private View rbSortPriceView;
    private View cbTypeChangeView;

    @UiThread
    public TaobaoGoodsSearchListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The same lookup, cast, store and listen order repeats for every clickable view. A
        // missing id or a view of another type throws here, with the field named in the message.
        view = Utils.findRequiredView(source, R.id.rb_sort_comprehensive, "field 'rbSortComprehensive' and method 'onViewClicked'");
        target.rbSortComprehensive = Utils.castView(view, R.id.rb_sort_comprehensive, "field 'rbSortComprehensive'", RadioButton.class);
        rbSortComprehensiveView = view;
        // The listeners capture the target passed in, not this.target, so they would keep calling
        // it after unbind nulls the field. Detaching them in unbind is what stops that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_sort_distance, "field 'rbSortDistance' and method 'onViewClicked'");
        target.rbSortDistance = Utils.castView(view, R.id.rb_sort_distance, "field 'rbSortDistance'", RadioButton.class);
        rbSortDistanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_sort_sale, "field 'rbSortSale' and method 'onViewClicked'");
        target.rbSortSale = Utils.castView(view, R.id.rb_sort_sale, "field 'rbSortSale'", RadioButton.class);
        rbSortSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_sort_price, "field 'rbSortPrice' and method 'onViewClicked'");
        target.rbSortPrice = Utils.castView(view, R.id.rb_sort_price, "field 'rbSortPrice'", RadioButton.class);
        rbSortPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox uses the same onViewClicked as the radio buttons.
        view = Utils.findRequiredView(source, R.id.cb_type_change, "field 'cbTypeChange' and method 'onViewClicked'");
        target.cbTypeChange = Utils.castView(view, R.id.cb_type_change, "field 'cbTypeChange'", CheckBox.class);
        cbTypeChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // main is bound but gets no listener, so unbind only nulls it.
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rbSortComprehensive = null;
        target.rbSortDistance = null;
        target.rbSortSale = null;
        target.rbSortPrice = null;
        target.cbTypeChange = null;
        target.main = null;

        // Listener removal uses the private copies, because the target's fields were already set
        // to null above.
        rbSortComprehensiveView.setOnClickListener(null);
        rbSortComprehensiveView = null;
        rbSortDistanceView.setOnClickListener(null);
        rbSortDistanceView = null;
        rbSortSaleView.setOnClickListener(null);
        rbSortSaleView = null;
        rbSortPriceView.setOnClickListener(null);
        rbSortPriceView = null;
        cbTypeChangeView.setOnClickListener(null);
        cbTypeChangeView = null;

        this.target = null;
    }
}
