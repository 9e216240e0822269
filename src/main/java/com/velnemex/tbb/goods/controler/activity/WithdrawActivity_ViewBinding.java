/*
 * Binds WithdrawActivity's view fields and click handlers for ButterKnife. The constructor looks
 * up each view by id and fails with a message naming the field if the view is missing or of the
 * wrong type. It routes clicks on the withdraw-all text, the withdraw button and the
 * forgot-password text to onViewClicked through DebouncingOnClickListener, which suppresses rapid
 * repeat clicks. It keeps those three views so that unbind can remove their listeners and null the
 * activity's fields. unbind works once, and a second call throws.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
    /**
     * Set to null by unbind and then used as the marker for bindings already cleared.
     */
    protected T target;

    /**
     * Held only so unbind can detach this view's click listener.
     */
    private View viewTvWithdrawAll;

    private View viewBtWithdraw;

    private View viewTvForgotPassword;

    @UiThread
    public WithdrawActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
        target.rvInformationDistrict = Utils.findRequiredViewAsType(source, R.id.rv_information_district, "field 'rvInformationDistrict'", LinearLayout.class);
        target.tvWithdrawCan = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_can, "field 'tvWithdrawCan'", TextView.class);
        // This view is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'onViewClicked'");
        target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
        viewTvWithdrawAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvInformationPswd = Utils.findRequiredViewAsType(source, R.id.rv_information_pswd, "field 'rvInformationPswd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'btWithdraw' and method 'onViewClicked'");
        target.btWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
        viewBtWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SearchEditText.class);
        // tv_forgot_password has no field on the activity, so only its click is bound.
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onViewClicked'");
        viewTvForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Thrown on a second unbind, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etWithdraw = null;
        target.rvInformationDistrict = null;
        target.tvWithdrawCan = null;
        target.tvWithdrawAll = null;
        target.rvInformationPswd = null;
        target.btWithdraw = null;
        target.etPassword = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewTvWithdrawAll.setOnClickListener(null);
        viewTvWithdrawAll = null;
        viewBtWithdraw.setOnClickListener(null);
        viewBtWithdraw = null;
        viewTvForgotPassword.setOnClickListener(null);
        viewTvForgotPassword = null;

        this.target = null;
    }
}
