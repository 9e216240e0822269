/*
 * Binds the four views of DataCenterDetailFragment from the inflated layout into the fragment's
 * fields, and clears them again in unbind. The constructor looks each view up by id and type.
 * unbind nulls the same four fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velnemex.tbb.R;

public class DataCenterDetailFragment_ViewBinding<T extends DataCenterDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DataCenterDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted field name appears in that error.
    target.tvEstimatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_estimated_income, "field 'tvEstimatedIncome'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEstimatedIncome = null;
    target.tvOrderCount = null;
    target.llData = null;
    target.chart = null;

    // Dropping the target releases the fragment and marks the binding as cleared for the check
    // above.
    this.target = null;
  }
}
