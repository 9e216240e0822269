/*
 * Binds the five sort and layout controls and the main container of JdGoodsListActivity to its
 * fields with Butter Knife. Clicks on all five controls go to the single onViewClicked, which
 * tells them apart by view id. The constructor throws if any view is missing or has the wrong
 * type. unbind nulls the fields, removes the listeners from the saved views, and can run only
 * once.
 */
package com.velnemex.tbb.jd.controller.activity;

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

public class JdGoodsListActivity_ViewBinding<T extends JdGoodsListActivity> implements Unbinder {
    protected T target;

    /**
     * One saved View per clickable control, kept so unbind can still detach its listener after the
     * target's fields are nulled.
     */
    private View rbSortComprehensiveView;

    private View rbSortDistanceView;

    private View rbSortSaleView;

    private View rbSortPriceView;

    private View cbTypeChangeView;

    @UiThread
    public JdGoodsListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each control follows the same order: find the view, cast it into the field, save it
        // here, then attach a listener; the description names both the field and the method for
        // error reports.
        view = Utils.findRequiredView(source, R.id.rb_sort_comprehensive, "field 'rbSortComprehensive' and method 'onViewClicked'");
        target.rbSortComprehensive = Utils.castView(view, R.id.rb_sort_comprehensive, "field 'rbSortComprehensive'", RadioButton
                .class);
        rbSortComprehensiveView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not re-sort twice.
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
        view = Utils.findRequiredView(source, R.id.cb_type_change, "field 'cbTypeChange' and method 'onViewClicked'");
        target.cbTypeChange = Utils.castView(view, R.id.cb_type_change, "field 'cbTypeChange'", CheckBox.class);
        cbTypeChangeView = view;
        // A CompoundButton toggles before its click listener runs, so onViewClicked reads the
        // checkbox's new checked state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container gets no listener, so unbind only has to null its field.
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbSortComprehensive = null;
        target.rbSortDistance = null;
        target.rbSortSale = null;
        target.rbSortPrice = null;
        target.cbTypeChange = null;
        target.main = null;

        // Removing the listeners drops the anonymous classes' references to the target from these
        // views.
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

        // Clearing target last marks the bindings as released for the guard above.
        this.target = null;
    }
}
