/*
 * Connects a ShareTextFragment to its layout. The constructor writes the edit field and the share
 * button into the fragment and routes button clicks, filtered by DebouncingOnClickListener, to
 * onViewClicked. unbind clears both fields and the listener.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;

public class ShareTextFragment_ViewBinding<T extends ShareTextFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the button.
   */
  private View btShareView;

  @UiThread
  public ShareTextFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etShareContent = null;
    target.btShare = null;

    // Removing the listener stops clicks from reaching a fragment whose fields are now null.
    btShareView.setOnClickListener(null);
    btShareView = null;

    this.target = null;
  }
}
