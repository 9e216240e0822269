/*
 * Gathers the filters for one page of merchants. The constructor fixes area, sort and paging, and
 * the setters add position, search text and categories afterward. Any field whose setter is never
 * called stays null.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the merchants in an area, sorted by sortField/sortOrder (null for the server's
 * order). The position is sent for distances; search and the categories narrow the list (GET).
 */
public class MerchantListRequestModel extends BasicRequest {
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private String sortField;
    private String sortOrder;
    private Integer page;
    private Integer size;
    private Double latitude;
    private Double longitude;
    private String search;
    private Integer oneCategoryId;
    private Integer categoryId;

    /**
     * page and size arrive as int and are boxed, so they are never null. The area ids and sort
     * strings are boxed or reference parameters and may be passed as null.
     */
    public MerchantListRequestModel(Long provinceId, Long cityId, Long districtId, String sortField,
                                    String sortOrder, int page, int size) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.page = page;
        this.size = size;
    }

    /**
     * Latitude and longitude have separate setters, so setting only one leaves the other null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * oneCategoryId and categoryId are separate fields, and each setter fills only its own.
     */
    public void setOneCategoryId(int oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/merchant/list";
    }
}
