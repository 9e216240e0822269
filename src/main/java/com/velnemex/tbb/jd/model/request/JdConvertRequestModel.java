package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Turns a JD goods link (materialId) and its coupon link into the logged-in user's promotion
 * link (GET).
 */
public class JdConvertRequestModel extends BasicRequest {
    private String couponUrl;
    private String materialId;

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shop.example/1.0/user/u/jd/convert";
    }
}
