/*
 * Request carrying one bargain record id, with getHttpRequestPath naming the record detail path;
 * the boxed id stays null until set.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class BargainRecordDetailAddRequestModel extends BasicRequest {

  private Long bargainRecordId;

  public Long getBargainRecordId() {
    return bargainRecordId;
  }

  public void setBargainRecordId(Long bargainRecordId) {
    this.bargainRecordId = bargainRecordId;
  }

  @Override
  public String getHttpRequestPath() {
    return "http://api.app.example/1.0/user/u/bargain/record/detail";
  }

}
