package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The coupons one merchant offers; isValid true keeps only those still valid (GET).
 */
public class CouponsListRequestModel extends BasicRequest {
    private Long merchantId;
    private Boolean isValid;

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setValid(boolean valid) {
        this.isValid = valid;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/coupons/list";
    }
}
