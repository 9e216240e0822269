/*
 * Holds paging and area filters as boxed fields that stay null until their setter runs;
 * getHttpRequestPath gives the fixed endpoint.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of bargain items in an area, optionally of one top-level category (GET).
 */
public class BargainListRequestModel extends BasicRequest {
    private Integer page;
    private Integer size;
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private Long oneCategoryId;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    /**
     * Takes a primitive long, so once called the field can't be set back to null through this
     * setter; leave it uncalled to keep it null.
     */
    public void setOneCategoryId(long oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/bargain/list";
    }
}
