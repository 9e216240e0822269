/*
 * Connects the registration screen's views to fields of the target activity and routes clicks on
 * three of them to its onViewClicked method. The constructor looks up each required view in the
 * source view and casts it to the field's type. It also keeps its own reference to each clickable
 * view so that unbind can later remove the listener. unbind must run once, after construction; a
 * second call throws, because the first call clears target.
 */
package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;

/**
 * Generic in T so that a subclass of RegistActivity can be bound by the same code; the fields it
 * assigns must be reachable from this package.
 */
public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three references copy the clickable views so their listeners can still be detached in
   * unbind after the target's fields have been nulled.
   */
  private View tvDistrictView;

  private View btGetVerificationView;

  private View btRegistView;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so a layout lacking these views cannot bind silently.
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", SearchEditText.class);
    // Lookup and cast are split here because the same view is both stored in a field and given a
    // listener; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onViewClicked'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    tvDistrictView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share onViewClicked, which has to tell them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", SearchEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SearchEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_verification, "field 'btGetVerification' and method 'onViewClicked'");
    target.btGetVerification = Utils.castView(view, R.id.bt_get_verification, "field 'btGetVerification'", Button.class);
    btGetVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    btRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox and its text are bound as fields only, with no listener, so unbind merely nulls
    // them.
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNick = null;
    target.tvDistrict = null;
    target.etUsername = null;
    target.etPassword = null;
    target.etVerification = null;
    target.btGetVerification = null;
    target.btRegist = null;
    target.cbXieyi = null;
    target.tvXieyi = null;

    // Detaching removes the views' references to the anonymous listeners, each of which captures
    // target.
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    btGetVerificationView.setOnClickListener(null);
    btGetVerificationView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
