/*
 * Fills UserNameEditActivity's single SearchEditText field from the layout, throwing at bind time
 * if the id is missing or the view has another type. unbind nulls the field and the target, and
 * throws on a repeat call.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

public class UserNameEditActivity_ViewBinding<T extends UserNameEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserNameEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;

    this.target = null;
  }
}
