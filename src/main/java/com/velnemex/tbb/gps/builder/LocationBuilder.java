/*
 * Declares a chainable setup for location-client options: each setter takes one boxed option value
 * and returns the builder, so calls can be chained, and builder() ends the chain without returning
 * anything.
 */
package com.velnemex.tbb.gps.builder;

import com.amap.api.location.AMapLocationClientOption;

public interface LocationBuilder {
    LocationBuilder setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode);
    LocationBuilder setInterval(Long interval);
    LocationBuilder setPoiEnable(Boolean poiEnable);
    LocationBuilder setOnceLocation(Boolean onceLocation);
    LocationBuilder setGeoCoderEnable(Boolean geoCoderEnable);
    LocationBuilder setHttpTimeOut(Long httpTimeOut);
    LocationBuilder setGeoCoderScope(Integer geoCoderScope);
    LocationBuilder setGpsFirst(Boolean gpsFirst);
    void builder();
}
