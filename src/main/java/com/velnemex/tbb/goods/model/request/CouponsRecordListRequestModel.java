/*
 * Paged query for coupon records that filters by used state, validity and coupon id, with
 * getHttpRequestPath naming the record list path.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class CouponsRecordListRequestModel extends BasicRequest {

  /**
   * Primitive, so it defaults to false and always has a value, unlike the boxed fields below,
   * which stay null when unset.
   */
  private boolean isUsed;
  private Integer page;
  private Integer size;
  private Long couponsId;
  /**
   * Exposed through getValid and setValid rather than under its own field name.
   */
  private Boolean isValid;

  public boolean isUsed() {
    return isUsed;
  }

  public void setUsed(boolean used) {
    isUsed = used;
  }

  public Integer getPage() {
    return page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public Integer getSize() {
    return size;
  }

  public void setSize(Integer size) {
    this.size = size;
  }

  public Long getCouponsId() {
    return couponsId;
  }

  public void setCouponsId(Long couponsId) {
    this.couponsId = couponsId;
  }

  public Boolean getValid() {
    return isValid;
  }

  public void setValid(Boolean valid) {
    isValid = valid;
  }

  @Override
  public String getHttpRequestPath() {
    return "http://api.app.example/1.0/user/u/coupons/record/list";
  }

}
