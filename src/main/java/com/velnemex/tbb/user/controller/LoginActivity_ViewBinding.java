/*
 * Connects LoginActivity's fields to the views in the inflated layout and forwards clicks on the
 * forgot-password text, the login button, the sign-up text and the two icons to the activity's
 * onClick. The constructor fills the target's fields and keeps each clickable view in its own
 * field. Later, unbind sets all of those fields to null and removes the listeners, and it can run
 * once per binding.
 */
package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

/**
 * Binds LoginActivity's views and routes clicks on the five tappable views to onClick. unbind() undoes
 * all of it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already undone.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View loginView;

  private View signUpView;

  private View forgotPasswordView;

  private View wechatView;

  private View taobaoView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is not
    // in the layout.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", SearchEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SearchEditText.class);
    // The description names both the field and the click method, so the error for a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llLogin has no click handler, so no view field keeps it.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_taobao, "field 'ivTaobao' and method 'onClick'");
    target.ivTaobao = Utils.castView(view, R.id.iv_taobao, "field 'ivTaobao'", ImageView.class);
    taobaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.btLogin = null;
    target.tvSignUp = null;
    target.llLogin = null;
    target.ivWechat = null;
    target.ivTaobao = null;

    // Removing the listeners cuts the path from these views back to the activity through the click
    // handlers.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    taobaoView.setOnClickListener(null);
    taobaoView = null;

    // Nulled last, which marks the binding as cleared for the check above.
    this.target = null;
  }
}
