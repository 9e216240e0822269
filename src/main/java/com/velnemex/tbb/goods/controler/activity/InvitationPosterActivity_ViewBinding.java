/*
 * Connects the invitation screen's pager and two buttons to its fields and sends both button taps
 * to onViewClicked. The constructor finds each view by id, failing if one is missing, and keeps
 * the two buttons so unbind can detach their listeners. unbind clears the fields and listeners and
 * throws if called a second time.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class InvitationPosterActivity_ViewBinding<T extends InvitationPosterActivity> implements Unbinder {
  protected T target;

  private View btInviteCodeView;

  private View btInvitePicView;

  @UiThread
  public InvitationPosterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_invite_code, "field 'btInviteCode' and method 'onViewClicked'");
    target.btInviteCode = Utils.castView(view, R.id.bt_invite_code, "field 'btInviteCode'", Button.class);
    btInviteCodeView = view;
    // Both listeners call the same handler, which tells the buttons apart by view id; the
    // debouncing listener drops a click that arrives while an earlier one is still being
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite_pic, "field 'btInvitePic' and method 'onViewClicked'");
    target.btInvitePic = Utils.castView(view, R.id.bt_invite_pic, "field 'btInvitePic'", Button.class);
    btInvitePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super; listeners are removed before the holders are
   * nulled so no tap reaches an unbound target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advPager = null;
    target.btInviteCode = null;
    target.btInvitePic = null;

    btInviteCodeView.setOnClickListener(null);
    btInviteCodeView = null;
    btInvitePicView.setOnClickListener(null);
    btInvitePicView = null;

    this.target = null;
  }
}
