/*
 * Request for an offline purchase, carrying a merchant id, a sale price and a coupon record id,
 * with its path given by the getHttpRequestPath override. All three fields are boxed, so unset
 * ones stay null. The price is a Double, so amounts are held as binary floating point.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class AddOrderOfflineBuyRequestModel extends BasicRequest{
    private Long merchantId;
    private Double salePrice;
    private Long couponsRecordId;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public Long getCouponsRecordId() {
        return couponsRecordId;
    }

    public void setCouponsRecordId(Long couponsRecordId) {
        this.couponsRecordId = couponsRecordId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/offline/buy";
    }
}
