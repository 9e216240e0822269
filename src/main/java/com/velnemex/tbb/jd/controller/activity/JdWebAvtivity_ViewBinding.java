/*
 * Connects the webview field of JdWebAvtivity for ButterKnife: the constructor looks the view up
 * by id and casts it, and unbind clears both that field and the stored target.
 */
package com.velnemex.tbb.jd.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torririx.quickutils.views.CustomWebView;
import com.velnemex.tbb.R;

public class JdWebAvtivity_ViewBinding<T extends JdWebAvtivity> implements Unbinder {
  protected T target;

  @UiThread
  public JdWebAvtivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomWebView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
