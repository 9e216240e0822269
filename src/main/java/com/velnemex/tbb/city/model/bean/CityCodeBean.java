/*
 * Holds a place as a province, city and district, each with an id and a name, and it is
 * Serializable so it can travel in an Intent extra. Ids are boxed Longs, so a missing level stays
 * null rather than 0.
 */
package com.velnemex.tbb.city.model.bean;

import java.io.Serializable;

/**
 * Province, city and district of one place, as ids and names. The district is null when the place
 * is a whole city.
 */
public class CityCodeBean implements Serializable {
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    /**
     * Together with districtName, null when the place is a whole city.
     */
    private Long districtId;
    private String districtName;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
