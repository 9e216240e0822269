/*
 * Callback that passes one ReGeoLocationBean result to its implementer.
 */
package com.velnemex.tbb.gps.impl;

import com.velnemex.tbb.gps.bean.ReGeoLocationBean;

public interface OnReceiveReGeoData {
    void onReceiveReGeoData(ReGeoLocationBean reGeoLocationBean);
}
