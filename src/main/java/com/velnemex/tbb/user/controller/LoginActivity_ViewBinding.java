package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

/**
 * Binds LoginActivity's views and routes clicks on the five tappable views to onClick. a() undoes
 * all of it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so a() can detach their listeners.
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
    target.etUsername = b.a(source, R.id.et_username, "field 'etUsername'", SearchEditText.class);
    target.etPassword = b.a(source, R.id.et_password, "field 'etPassword'", SearchEditText.class);
    view = b.a(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = b.b(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b.a(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = b.b(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b.a(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = b.b(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // llLogin is bound without a click listener, so it has no field here to clear.
    target.llLogin = b.a(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = b.a(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = b.b(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b.a(source, R.id.iv_taobao, "field 'ivTaobao' and method 'onClick'");
    target.ivTaobao = b.b(view, R.id.iv_taobao, "field 'ivTaobao'", ImageView.class);
    taobaoView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    T target = this.target;
    // A second call throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.btLogin = null;
    target.tvSignUp = null;
    target.llLogin = null;
    target.ivWechat = null;
    target.ivTaobao = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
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

    // Cleared last; this is what makes a repeated call fail the check above.
    this.target = null;
  }
}
