/*
 * Request carrying one coupon id, with getHttpRequestPath naming the coupon record path; the boxed
 * id stays null until setCouponsId is called.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class CouponsRecordAddRequestModel extends BasicRequest {

  private Long couponsId;

  public Long getCouponsId() {
    return couponsId;
  }

  public void setCouponsId(Long couponsId) {
    this.couponsId = couponsId;
  }

  @Override
  public String getHttpRequestPath() {
    return "http://api.app.example/1.0/user/u/coupons/record";
  }

}
