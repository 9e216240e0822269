/*
 * Connects MeFragment's view fields and click handler to its inflated layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the fragment, and for
 * the twelve clickable ids installs a listener that forwards to onViewClicked. unbind reverses
 * both steps, nulling the fragment's fields and detaching the listeners, and it can run only once
 * per binding.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener, including the auth
   * and factor views, which have no field on the fragment.
   */
  private View rlHeadView;

  private View tvMeMessageView;

  private View tvMeFavoriteView;

  private View tvMeCouponsView;

  private View tvMeOrderListView;

  private View tvMeBargainView;

  private View tvMeShareView;

  private View tvMeInterconnectionView;

  private View tvMeGuideView;

  private View tvMeCustomerView;

  private View tvMeAuthView;

  private View tvMeFactorView;

  /**
   * Must run on the UI thread. findRequiredView fails with an exception that quotes the
   * description string when an id is missing from the layout, so the layout must contain every id
   * used here.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast, and the cast fails if the layout declares a
    // different view class than the field's type.
    target.ivMeHead = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'ivMeHead'", CircleImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeId = Utils.findRequiredViewAsType(source, R.id.tv_me_id, "", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    // Views that have both a field and a click handler are looked up once and then cast, so the
    // same instance is stored on the fragment and gets the listener.
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap cannot launch the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_message, "field 'tvMeMessage' and method 'onViewClicked'");
    target.tvMeMessage = Utils.castView(view, R.id.tv_me_message, "field 'tvMeMessage'", TextView.class);
    tvMeMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_favorite, "field 'tvMeFavorite' and method 'onViewClicked'");
    target.tvMeFavorite = Utils.castView(view, R.id.tv_me_favorite, "field 'tvMeFavorite'", TextView.class);
    tvMeFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_coupons, "field 'tvMeCoupons' and method 'onViewClicked'");
    target.tvMeCoupons = Utils.castView(view, R.id.tv_me_coupons, "field 'tvMeCoupons'", TextView.class);
    tvMeCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_order_list, "field 'tvMeOrderList' and method 'onViewClicked'");
    target.tvMeOrderList = Utils.castView(view, R.id.tv_me_order_list, "field 'tvMeOrderList'", TextView.class);
    tvMeOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_bargain, "field 'tvMeBargain' and method 'onViewClicked'");
    target.tvMeBargain = Utils.castView(view, R.id.tv_me_bargain, "field 'tvMeBargain'", TextView.class);
    tvMeBargainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_share, "field 'tvMeShare' and method 'onViewClicked'");
    target.tvMeShare = Utils.castView(view, R.id.tv_me_share, "field 'tvMeShare'", TextView.class);
    tvMeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_interconnection, "field 'tvMeInterconnection' and method 'onViewClicked'");
    target.tvMeInterconnection = Utils.castView(view, R.id.tv_me_interconnection, "field 'tvMeInterconnection'", TextView.class);
    tvMeInterconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_guide, "field 'tvMeGuide' and method 'onViewClicked'");
    target.tvMeGuide = Utils.castView(view, R.id.tv_me_guide, "field 'tvMeGuide'", TextView.class);
    tvMeGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_customer, "field 'tvMeCustomer' and method 'onViewClicked'");
    target.tvMeCustomer = Utils.castView(view, R.id.tv_me_customer, "field 'tvMeCustomer'", TextView.class);
    tvMeCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field; it has no click handler, so it needs no entry among the private
    // views.
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
    // The auth and factor entries have no field on the fragment; they are looked up only to attach
    // the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_me_auth, "method 'onViewClicked'");
    tvMeAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_factor, "method 'onViewClicked'");
    tvMeFactorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fragment's view fields first, then detaches the click listeners, so that neither the
   * fragment nor the views keep referencing each other after the fragment's view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMeHead = null;
    target.tvMeName = null;
    target.tvMeId = null;
    target.rlHead = null;
    target.tvMeMessage = null;
    target.tvMeFavorite = null;
    target.tvMeCoupons = null;
    target.tvMeOrderList = null;
    target.tvMeBargain = null;
    target.tvMeShare = null;
    target.tvMeInterconnection = null;
    target.tvMeGuide = null;
    target.tvMeCustomer = null;
    target.pullLayout = null;

    // Setting the listener to null drops the anonymous listener, which holds the final target,
    // before the stored view reference is released.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    tvMeMessageView.setOnClickListener(null);
    tvMeMessageView = null;
    tvMeFavoriteView.setOnClickListener(null);
    tvMeFavoriteView = null;
    tvMeCouponsView.setOnClickListener(null);
    tvMeCouponsView = null;
    tvMeOrderListView.setOnClickListener(null);
    tvMeOrderListView = null;
    tvMeBargainView.setOnClickListener(null);
    tvMeBargainView = null;
    tvMeShareView.setOnClickListener(null);
    tvMeShareView = null;
    tvMeInterconnectionView.setOnClickListener(null);
    tvMeInterconnectionView = null;
    tvMeGuideView.setOnClickListener(null);
    tvMeGuideView = null;
    tvMeCustomerView.setOnClickListener(null);
    tvMeCustomerView = null;
    tvMeAuthView.setOnClickListener(null);
    tvMeAuthView = null;
    tvMeFactorView.setOnClickListener(null);
    tvMeFactorView = null;

    // Marks the binding as spent; later unbind calls fail on the check above.
    this.target = null;
  }
}
