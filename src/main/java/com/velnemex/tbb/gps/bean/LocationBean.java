package com.velnemex.tbb.gps.bean;

import com.amap.api.location.AMapLocation;

import java.io.Serializable;

/**
 * A position (longitude, latitude) and the name of its city.
 */
public class LocationBean implements Serializable {
    private double lon;
    private double lat;
    private String city;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getCity() {
        return city;
    }

    /**
     * Copies position and city from a location fix and returns this bean.
     */
    public LocationBean transformData(AMapLocation location) {
        lon = location.getLongitude();
        lat = location.getLatitude();
        city = location.getCity();
        return this;
    }
}
