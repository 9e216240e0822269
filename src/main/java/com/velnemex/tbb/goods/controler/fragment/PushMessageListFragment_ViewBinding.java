/*
 * Connects a PushMessageListFragment to its inflated layout: the constructor finds two views by id
 * in the source view and stores them in the fragment's fields, and unbind sets them back to null.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;

public class PushMessageListFragment_ViewBinding<T extends PushMessageListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PushMessageListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error that findRequiredViewAsType raises when the id
    // is missing or the view has another type.
    target.rvBargin = Utils.findRequiredViewAsType(source, R.id.rv_bargin, "field 'rvBargin'", RecyclerView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", PullLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBargin = null;
    target.pullLayout = null;

    this.target = null;
  }
}
