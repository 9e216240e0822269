/*
 * Callback passing one PoiLocationBean to its implementer through onReceiveGeoData.
 */
package com.velnemex.tbb.gps.impl;

import com.velnemex.tbb.gps.bean.PoiLocationBean;

public interface OnReceivePoiData {
    void onReceiveGeoData(PoiLocationBean locationBean);
}
