/*
 * Connects the profile screen's views to UserInfoActivity's fields and sends clicks on seven rows
 * to its single onClick method. The constructor looks up each required view in the source, casting
 * it where a field receives it. It keeps a private reference to every clickable view so unbind can
 * remove the listener afterwards. The third-login row is bound for its click only, with no field
 * on the target. unbind must run once after construction: it nulls the fields, detaches the
 * listeners and clears target, so a second call throws.
 */
package com.velnemex.tbb.user.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, whose null check depends on it.
   */
  protected T target;

  /**
   * Each of these seven references mirrors a clickable view so its listener can be detached in
   * unbind; the last one exists although the target has no field for that view.
   */
  private View rvInformationProfileView;

  private View rvInformationNameView;

  private View rvInformationEmailView;

  private View rvInformationPswdView;

  private View btLogoutView;

  private View rvInformationPswdPayView;

  private View rvInformationThirdLoginView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description when an id is missing or the view has
    // another type, naming the field involved.
    target.ivInformationProfile = Utils.findRequiredViewAsType(source, R.id.iv_information_profile, "field 'ivInformationProfile'", CircleImageView.class);
    target.ivArrowHead = Utils.findRequiredViewAsType(source, R.id.iv_arrow_head, "field 'ivArrowHead'", ImageView.class);
    // Lookup and cast are split because this view is both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.rv_information_profile, "field 'rvInformationProfile' and method 'onClick'");
    target.rvInformationProfile = Utils.castView(view, R.id.rv_information_profile, "field 'rvInformationProfile'", RelativeLayout.class);
    rvInformationProfileView = view;
    // Debouncing suppresses rapid repeat clicks, so one tap on a row opens a single dialog or
    // activity in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInformationName = Utils.findRequiredViewAsType(source, R.id.tv_information_name, "field 'tvInformationName'", TextView.class);
    target.ivArrowName = Utils.findRequiredViewAsType(source, R.id.iv_arrow_name, "field 'ivArrowName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_information_name, "field 'rvInformationName' and method 'onClick'");
    target.rvInformationName = Utils.castView(view, R.id.rv_information_name, "field 'rvInformationName'", RelativeLayout.class);
    rvInformationNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInformationEmail = Utils.findRequiredViewAsType(source, R.id.tv_information_email, "field 'tvInformationEmail'", TextView.class);
    target.ivArrowEmail = Utils.findRequiredViewAsType(source, R.id.iv_arrow_email, "field 'ivArrowEmail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_information_email, "field 'rvInformationEmail' and method 'onClick'");
    target.rvInformationEmail = Utils.castView(view, R.id.rv_information_email, "field 'rvInformationEmail'", RelativeLayout.class);
    rvInformationEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivArrowPswd = Utils.findRequiredViewAsType(source, R.id.iv_arrow_pswd, "field 'ivArrowPswd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_information_pswd, "field 'rvInformationPswd' and method 'onClick'");
    target.rvInformationPswd = Utils.castView(view, R.id.rv_information_pswd, "field 'rvInformationPswd'", RelativeLayout.class);
    rvInformationPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'onClick'");
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", TextView.class);
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInformationDistrict = Utils.findRequiredViewAsType(source, R.id.tv_information_district, "field 'tvInformationDistrict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_information_pswd_pay, "field 'rvInformationPswdPay' and method 'onClick'");
    target.rvInformationPswdPay = Utils.castView(view, R.id.rv_information_pswd_pay, "field 'rvInformationPswdPay'", RelativeLayout.class);
    rvInformationPswdPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; the description mentions just the method because the
    // activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.rv_information_third_login, "method 'onClick'");
    rvInformationThirdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first; the listener references below are separate, so detaching still
    // works afterwards.
    target.ivInformationProfile = null;
    target.ivArrowHead = null;
    target.rvInformationProfile = null;
    target.tvInformationName = null;
    target.ivArrowName = null;
    target.rvInformationName = null;
    target.tvInformationEmail = null;
    target.ivArrowEmail = null;
    target.rvInformationEmail = null;
    target.ivArrowPswd = null;
    target.rvInformationPswd = null;
    target.btLogout = null;
    target.tvInformationDistrict = null;
    target.rvInformationPswdPay = null;

    // Detaching removes each view's reference to its anonymous listener, which captures target.
    rvInformationProfileView.setOnClickListener(null);
    rvInformationProfileView = null;
    rvInformationNameView.setOnClickListener(null);
    rvInformationNameView = null;
    rvInformationEmailView.setOnClickListener(null);
    rvInformationEmailView = null;
    rvInformationPswdView.setOnClickListener(null);
    rvInformationPswdView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    rvInformationPswdPayView.setOnClickListener(null);
    rvInformationPswdPayView = null;
    rvInformationThirdLoginView.setOnClickListener(null);
    rvInformationThirdLoginView = null;

    // Cleared last so the guard above rejects a later call.
    this.target = null;
  }
}
