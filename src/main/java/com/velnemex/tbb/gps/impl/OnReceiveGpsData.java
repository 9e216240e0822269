/*
 * Callback that passes one LocationBean result to its implementer.
 */
package com.velnemex.tbb.gps.impl;

import com.velnemex.tbb.gps.bean.LocationBean;

public interface OnReceiveGpsData {
    void onReceiveGpsData(LocationBean locationBean);
}
