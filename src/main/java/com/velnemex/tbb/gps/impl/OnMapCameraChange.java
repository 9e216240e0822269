/*
 * Callback pair for map camera movement, during motion and on finish.
 */
package com.velnemex.tbb.gps.impl;

import com.velnemex.tbb.gps.bean.MapCameraPosition;

public interface OnMapCameraChange {

    void onCameraChange(MapCameraPosition MCP);

    void onCameraChangeFinish(MapCameraPosition MCP);
}
