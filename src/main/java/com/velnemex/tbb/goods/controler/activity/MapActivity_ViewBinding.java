/*
 * Binds MapActivity's map view and location button from a source view and routes button clicks to
 * target.onViewClicked. unbind clears those references and the listener, and works only once.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;
import com.velnemex.tbb.gps.SZMapView;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {

   protected T target;

   private View locationView;

   @UiThread
   public MapActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      // Throws if the source has no map_view view or it is not an SZMapView.
      target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", SZMapView.class);
      // The button view is also kept in locationView so unbind can remove its click listener after
      // the target fields are nulled.
      view = Utils.findRequiredView(source, R.id.bt_location, "field 'btLocation' and method 'onViewClicked'");
      target.btLocation = Utils.castView(view, R.id.bt_location, "field 'btLocation'", Button.class);
      locationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.btLocation = null;

      locationView.setOnClickListener(null);
      locationView = null;

      this.target = null;
   }
}
