/*
 * Finds the two password fields and the submit button in the inflated layout, stores them in
 * ModifyPayPswdActivity, and forwards debounced clicks on the button to onViewClicked.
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
 * Binds the two password fields and the submit button, and routes its click to onViewClicked. unbind()
 * clears them.
 */
public class ModifyPayPswdActivity_ViewBinding<T extends ModifyPayPswdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the button's listener.
   */
  private View registView;

  @UiThread
  public ModifyPayPswdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is not in the layout.
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", SearchEditText.class);
    target.etPasswordNew2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'etPasswordNew2'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    registView = view;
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
    // A second call throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPasswordNew = null;
    target.etPasswordNew2 = null;
    target.btRegist = null;

    // Detaching the listener stops the button from calling back into the activity after unbinding.
    registView.setOnClickListener(null);
    registView = null;

    this.target = null;
  }
}
