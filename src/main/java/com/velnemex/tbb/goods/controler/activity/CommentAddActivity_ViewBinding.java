/*
 * Butter Knife binding for CommentAddActivity. The constructor finds each annotated view in the
 * source layout by id, casts it, stores it in the activity's fields, and wires the commit button
 * to onViewClicked. unbind reverses all of that. The binding holds the target and the button view
 * until unbind, which may be called only once.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.R;

public class CommentAddActivity_ViewBinding<T extends CommentAddActivity> implements Unbinder {
    protected T target;

    private View btCommitView;

    @UiThread
    public CommentAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws an exception naming the field when the id is absent or
        // the view has another type, so a layout change surfaces at bind time.
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        // Button view is kept so unbind can remove its listener.
        this.btCommitView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivOrder = null;
        target.tvOrderName = null;
        target.tvOrderTime = null;
        target.ratingBar = null;
        target.llPayTime = null;
        target.etComment = null;
        target.btCommit = null;

        this.btCommitView.setOnClickListener(null);
        this.btCommitView = null;

        this.target = null;
    }
}
