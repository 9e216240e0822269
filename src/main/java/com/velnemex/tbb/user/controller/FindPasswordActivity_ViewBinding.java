package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

/**
 * Connects FindPasswordActivity to its layout: it sets the four input fields and the two buttons,
 * and sends clicks on both buttons to onViewClicked. unbind reverses this and may run only once.
 */
public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  private View verificationView;
  private View registView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", SearchEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", SearchEditText.class);
    View view;
    // One lookup serves both the field and the click handler. The view is found once, then
    // castView checks that it is a Button before it is assigned; the quoted text names the member
    // in the error raised if either step fails.
    view = Utils.findRequiredView(source, R.id.bt_get_verification, "field 'btGetVerification' and method 'onViewClicked'");
    target.btGetVerification = Utils.castView(view, R.id.bt_get_verification, "field 'btGetVerification'", Button.class);
    verificationView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is reset,
    // so a double tap does not send two code requests.
    verificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", SearchEditText.class);
    target.etPasswordNew2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'etPasswordNew2'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    registView = view;
    // The submit button uses the same debounced path into onViewClicked, where the view id picks
    // the branch.
    registView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears all six fields and both listeners so the views and activity can be released. Calling it
   * again throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.etUsername = null;
    target.etVerification = null;
    target.btGetVerification = null;
    target.etPasswordNew = null;
    target.etPasswordNew2 = null;
    target.btRegist = null;

    verificationView.setOnClickListener(null);
    verificationView = null;
    registView.setOnClickListener(null);
    registView = null;

    this.target = null;
  }
}
