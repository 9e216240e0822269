/*
 * Connects a ModifyPswdActivity to its layout. The constructor looks up the three password fields
 * and the confirm button by id, stores them in the activity's fields, and routes button clicks to
 * onViewClicked through ButterKnife's debouncing listener, which filters rapid repeated clicks.
 * unbind reverses all of this and may run only once.
 */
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
 * 修改密码
 */
public class ModifyPswdActivity_ViewBinding<T extends ModifyPswdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the click listener after the activity's button field has
   * been cleared.
   */
  private View btRegistView;

  @UiThread
  public ModifyPswdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", SearchEditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", SearchEditText.class);
    target.etPasswordNew2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'etPasswordNew2'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    btRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPasswordOld = null;
    target.etPasswordNew = null;
    target.etPasswordNew2 = null;
    target.btRegist = null;

    // Removing the listener drops its reference to the activity.
    btRegistView.setOnClickListener(null);
    btRegistView = null;

    this.target = null;
  }
}
