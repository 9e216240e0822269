package com.velnemex.tbb.gps.bean;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.io.Serializable;

/**
 * The address and city a reverse geocode found for a position.
 */
public class ReGeoLocationBean implements Serializable {
    private String address;
    private String city;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * Takes the address and city of a reverse geocode result and returns this bean.
     */
    public ReGeoLocationBean transformData(RegeocodeResult result) {
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        address = regeocodeAddress.getFormatAddress();
        city = regeocodeAddress.getCity();
        return this;
    }
}
