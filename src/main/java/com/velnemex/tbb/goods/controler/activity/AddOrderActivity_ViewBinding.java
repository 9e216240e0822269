/*
 * Connects AddOrderActivity's view fields and click handler to its inflated layout, and later
 * undoes that. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. It then sets debounced click listeners on the minus, plus and submit
 * views, and each of them calls target.onViewClicked. unbind nulls the same fields, removes the
 * three listeners, and throws if it is called a second time.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class AddOrderActivity_ViewBinding<T extends AddOrderActivity> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove their listeners; the submit view has no field
     * on the activity.
     */
    private View subtractionView;
    private View addView;
    private View submitView;

    @UiThread
    public AddOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised if the view is missing or has a
        // different type.
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", EditText.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvPriceSingle = Utils.findRequiredViewAsType(source, R.id.tv_price_single, "field 'tvPriceSingle'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // The same view supplies both the field and the click method, so it is found once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.tv_count_subtraction, "field 'tvCountSubtraction' and method 'onViewClicked'");
        target.tvCountSubtraction = Utils.castView(view, R.id.tv_count_subtraction, "field 'tvCountSubtraction'", TextView.class);
        subtractionView = view;
        // Repeated quick taps are debounced before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_count_add, "field 'tvCountAdd' and method 'onViewClicked'");
        target.tvCountAdd = Utils.castView(view, R.id.tv_count_add, "field 'tvCountAdd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Looked up only for its click, because no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_order_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivOrder = null;
        target.tvOrderName = null;
        target.tvOrderTime = null;
        target.tvCount = null;
        target.tvCurrentPrice = null;
        target.tvPriceSingle = null;
        target.etRemark = null;
        target.tvCountSubtraction = null;
        target.tvCountAdd = null;

        // The listeners capture target, so removing them means the views no longer reference the
        // activity.
        subtractionView.setOnClickListener(null);
        subtractionView = null;
        addView.setOnClickListener(null);
        addView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Cleared last, which marks this binding as spent.
        this.target = null;
    }
}
