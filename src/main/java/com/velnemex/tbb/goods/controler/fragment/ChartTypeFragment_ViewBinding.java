/*
 * Connects a ChartTypeFragment to its inflated layout: the constructor fills thirteen view fields
 * by id and sends clicks on the four date radio buttons and the more-data text to the fragment's
 * onViewClicked, which tells them apart by view id. unbind nulls those fields and removes the five
 * listeners, and it throws if the binding was already cleared.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

public class ChartTypeFragment_ViewBinding<T extends ChartTypeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * This and the four view references below are held only so unbind can remove the click listeners
   * they were given.
   */
  private View viewRbToday;

  private View viewRbYestory;

  private View viewRbSevenDays;

  private View viewRbMonth;

  private View viewTvMoreData;

  @UiThread
  public ChartTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain every id bound here.
    target.tvEstimatedIncomeLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_estimated_income_last_month, "field 'tvEstimatedIncomeLastMonth'", TextView.class);
    target.tvEstimatedIncomeThisMonth = Utils.findRequiredViewAsType(source, R.id.tv_estimated_income_this_month, "field 'tvEstimatedIncomeThisMonth'", TextView.class);
    // Views that are both fields and click targets are found once as a View, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rb_today, "field 'rbToday' and method 'onViewClicked'");
    target.rbToday = Utils.castView(view, R.id.rb_today, "field 'rbToday'", RadioButton.class);
    viewRbToday = view;
    // Debounced so rapid repeat taps collapse into one onViewClicked call, since each date button
    // press starts a new by-type request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_yestory, "field 'rbYestory' and method 'onViewClicked'");
    target.rbYestory = Utils.castView(view, R.id.rb_yestory, "field 'rbYestory'", RadioButton.class);
    viewRbYestory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_seven_days, "field 'rbSevenDays' and method 'onViewClicked'");
    target.rbSevenDays = Utils.castView(view, R.id.rb_seven_days, "field 'rbSevenDays'", RadioButton.class);
    viewRbSevenDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
    target.rbMonth = Utils.castView(view, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    viewRbMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEstimatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_estimated_income, "field 'tvEstimatedIncome'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_data, "field 'tvMoreData' and method 'onViewClicked'");
    target.tvMoreData = Utils.castView(view, R.id.tv_more_data, "field 'tvMoreData'", TextView.class);
    viewTvMoreData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLastMonthOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_last_month_order_num, "field 'tvLastMonthOrderNum'", TextView.class);
    target.tvThisMonthOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_this_month_order_num, "field 'tvThisMonthOrderNum'", TextView.class);
    // The fragment's month callback checks this field for null to tell whether the view is still
    // bound.
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvEstimatedIncomeLastMonth = null;
    target.tvEstimatedIncomeThisMonth = null;
    target.rbToday = null;
    target.rbYestory = null;
    target.rbSevenDays = null;
    target.rbMonth = null;
    target.tvEstimatedIncome = null;
    target.tvOrderCount = null;
    target.llData = null;
    target.tvMoreData = null;
    target.tvLastMonthOrderNum = null;
    target.tvThisMonthOrderNum = null;
    target.pullLayout = null;

    // Clearing the listeners releases the anonymous classes' reference to target, letting the
    // fragment be collected after its view is destroyed.
    viewRbToday.setOnClickListener(null);
    viewRbToday = null;
    viewRbYestory.setOnClickListener(null);
    viewRbYestory = null;
    viewRbSevenDays.setOnClickListener(null);
    viewRbSevenDays = null;
    viewRbMonth.setOnClickListener(null);
    viewRbMonth = null;
    viewTvMoreData.setOnClickListener(null);
    viewTvMoreData = null;

    this.target = null;
  }
}
