/*
 * Wraps an AMap location client so callers can configure it, start and stop it, and receive
 * results through three listener interfaces. The constructor only creates the client and attaches
 * the fix listener. Locating begins when builder() on the object from getBuilder() passes its
 * settings to setupBuilder, which fills the client option, may create the reverse geocoder and
 * then starts the client. Each successful fix goes to the GPS listener and, when the geocoder
 * exists, triggers an asynchronous reverse geocode whose result goes to the regeo listener. POI
 * searches run only on demand through setPoiParams, gated by the builder's poiEnable flag.
 */
package com.velnemex.tbb.gps;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.gps.bean.PoiLocationBean;
import com.velnemex.tbb.gps.bean.ReGeoLocationBean;
import com.velnemex.tbb.gps.builder.LocationBuilder;
import com.velnemex.tbb.gps.impl.OnReceiveGpsData;
import com.velnemex.tbb.gps.impl.OnReceivePoiData;
import com.velnemex.tbb.gps.impl.OnReceiveReGeoData;

public class LocationUtils {

    private AMapLocationClient locationClient = null; //声明AMapLocationClient类对象
    private AMapLocationClientOption locationOption = null; //声明AMapLocationClientOption对象
    /**
     * Created lazily by getBuilder. setPoiParams reads its poiEnable flag, so getBuilder must have
     * been called before any POI search, or that read throws a NullPointerException.
     */
    private SZLocationBuilder szLocationBuilder;
    /**
     * Stays null until the builder enables geocoding. setReGeoParams treats null as geocoding
     * switched off.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Radius sent with each automatic reverse geocode. It stays 200 unless the builder supplies a
     * scope, and POI searches take their own radius argument instead.
     */
    private int scope = 200;
    private OnReceiveReGeoData onReceiveReGeoData;
    private OnReceivePoiData onReceivePoiData;

    private OnReceiveGpsData onReceiveGpsData;

    private Context context;

    /**
     * Creates the client and its fix listener only. No location request is made until builder() or
     * startLocation() is called.
     */
    public LocationUtils(Context c) {
        super();
        context = c;
        initLocation(c);

    }

    /**
     * 初始化定位
     */
    private void initLocation(Context c) {

        //初始化client
        locationClient = new AMapLocationClient(c);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Listeners are read when each fix arrives, so they may be set after locating has
                // started. A failed attempt (error code other than 0) carries no place and is not
                // passed on.
                if (onReceiveGpsData != null && aMapLocation.getErrorCode() == 0) {
                    onReceiveGpsData.onReceiveGpsData(new LocationBean().transformData(aMapLocation));
                }
                // Every successful fix also requests a reverse geocode. This does nothing unless geocoding
                // was enabled through the builder.
                if (aMapLocation.getErrorCode() == 0) {
                    setReGeoParams(aMapLocation.getLatitude(), aMapLocation.getLongitude(), scope);
                }
            }
        });
    }

    /**
     * Copies only the settings that are non-null in the builder, so unset ones keep what the
     * option already holds. The option object is created once and reused: if a first builder()
     * call set an interval of 2000 and a second sets none, 2000 remains.
     */
    private void setupBuilder(SZLocationBuilder builder) {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        //设置定位模式
        if (builder.mode != null) {
            locationOption.setLocationMode(builder.mode);
        }
        //设置是否优先返回GPS定位结果
        if (builder.gpsFirst != null && builder.gpsFirst) {
            locationOption.setGpsFirst(builder.gpsFirst);
        }
        //设置网络请求超时时间
        if (builder.timeOutTime != null) {
            locationOption.setHttpTimeOut(builder.timeOutTime);
        }
        //设置定位间隔,单位毫秒
        if (builder.intervalTime != null) {
            locationOption.setInterval(builder.intervalTime);
        }
        //设置是否只定位一次
        if (builder.isOnceLocation != null && builder.isOnceLocation) {
            locationOption.setOnceLocation(builder.isOnceLocation);
        }
        //开启逆地址服务
        if (builder.geoCoderEnable != null && builder.geoCoderEnable) {
            initGeoder();
        }
        if (builder.scope != null) {
            scope = builder.scope;
        }
        // The option is set before starting, so the first request already uses it. Every builder()
        // call therefore ends by starting the client.
        locationClient.setLocationOption(locationOption);
        startLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Asynchronous: the result arrives in the listener registered by initGeoder, not as a return
     * value. With no geocoder the call is ignored. The "autonavi" argument names the coordinate
     * type of the given point.
     */
    public void setReGeoParams(double lat, double lon, int scope) {
        if (geocoderSearch != null) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lon),
                    scope, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Keyword search in the city given by cityCode, 100 results per page, returning the page
     * chosen by pageNum. It does nothing unless poiEnable was set to true, and each call builds a
     * fresh PoiSearch and listener.
     */
    public void setPoiParams(String keyword, String cityCode, int pageNum) {
        if (szLocationBuilder.poiEnable != null && szLocationBuilder.poiEnable) {
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
            query.setPageSize(100);
            query.setPageNum(pageNum);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // The result code i is not inspected, so the POI listener is handed whatever
                    // result arrives.
                    if (onReceivePoiData != null) {
                        onReceivePoiData.onReceiveGeoData(new PoiLocationBean().transformData(poiResult));
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Log.e("sss", "");
                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Works like the keyword search, but with an empty keyword and a circular bound centred on
     * lat/lon with radius scope. Results therefore come from the area around that point rather
     * than from a keyword match.
     */
    public void setPoiParams(double lat, double lon, int scope, String cityCode, int pageNum) {
        if (szLocationBuilder.poiEnable != null && szLocationBuilder.poiEnable) {
            PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
            query.setPageSize(100);
            query.setPageNum(pageNum);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    if (onReceivePoiData != null) {
                        onReceivePoiData.onReceiveGeoData(new PoiLocationBean().transformData(poiResult));
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Log.e("sss", "");
                }
            });
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), scope, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Registers the listener that turns reverse-geocode results into ReGeoLocationBean for the
     * regeo listener. Forward geocode results are ignored.
     */
    private void initGeoder() {
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (onReceiveReGeoData != null) {
                    onReceiveReGeoData.onReceiveReGeoData(new ReGeoLocationBean().transformData(regeocodeResult));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Returns the same builder on every call, so settings pile up across calls until builder()
     * applies them.
     */
    public SZLocationBuilder getBuilder() {
        if (szLocationBuilder == null) {
            szLocationBuilder = new SZLocationBuilder();
        }
        return szLocationBuilder;
    }

    /**
     * Releases the client and drops both the client and the option. Afterwards startLocation,
     * stopLocation and builder() would dereference a null client, so a new LocationUtils is needed
     * to locate again. A second call does nothing because of the null check.
     */
    public void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Listeners may be replaced or set to null at any time, because each callback reads the
     * current field when a result arrives.
     */
    public void setOnReceiveGpsListener(OnReceiveGpsData onReceiveGpsData) {
        this.onReceiveGpsData = onReceiveGpsData;
    }

    public void setOnReceiveReGeoListener(OnReceiveReGeoData onReceiveReGeoData) {
        this.onReceiveReGeoData = onReceiveReGeoData;
    }

    public void setOnReceivePoiListener(OnReceivePoiData onReceivePoiData) {
        this.onReceivePoiData = onReceivePoiData;
    }

    /**
     * An inner, non-static class, so builder() can reach the enclosing setupBuilder. Every field
     * is a boxed type whose null means "not set", which setupBuilder uses to skip that option.
     */
    public class SZLocationBuilder implements LocationBuilder {
        private AMapLocationClientOption.AMapLocationMode mode;
        private Boolean gpsFirst;
        private Long timeOutTime;
        private Long intervalTime;
        private Boolean isOnceLocation;
        private Boolean geoCoderEnable;
        private Boolean poiEnable;
        private Integer scope;

        @Override
        public LocationBuilder setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public LocationBuilder setGpsFirst(Boolean gpsFirst) {
            this.gpsFirst = gpsFirst;
            return this;
        }

        @Override
        public LocationBuilder setHttpTimeOut(Long mills) {
            this.timeOutTime = mills;
            return this;
        }

        @Override
        public LocationBuilder setInterval(Long mills) {
            this.intervalTime = mills;
            return this;
        }

        @Override
        public LocationBuilder setOnceLocation(Boolean isOnceLocation) {
            this.isOnceLocation = isOnceLocation;
            return this;
        }

        @Override
        public LocationBuilder setGeoCoderEnable(Boolean enable) {
            this.geoCoderEnable = enable;
            return this;
        }

        /**
         * Affects only the reverse geocodes started from fixes. POI searches use the scope passed
         * to setPoiParams.
         */
        @Override
        public LocationBuilder setGeoCoderScope(Integer scope) {
            this.scope = scope;
            return this;
        }

        @Override
        public LocationBuilder setPoiEnable(Boolean enable) {
            this.poiEnable = enable;
            return this;
        }

        /**
         * Applies the stored settings and starts locating. Calling it again reapplies them to the
         * same option and starts the client again.
         */
        @Override
        public void builder() {
            setupBuilder(this);
        }
    }
}
