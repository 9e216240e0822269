/*
 * Callback that receives the map Marker that was clicked.
 */
package com.velnemex.tbb.gps.impl;

import com.amap.api.maps.model.Marker;

public interface OnMapMarkerClickListener {
    void onMarkerClick(Marker marker);
}
