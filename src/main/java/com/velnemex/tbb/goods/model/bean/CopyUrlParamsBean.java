/*
 * Holds six optional identifiers as boxed Long values with plain getters and setters. Any field
 * left unset reads as null rather than 0, so callers must check it before unboxing.
 */
package com.velnemex.tbb.goods.model.bean;

public class CopyUrlParamsBean {

  /**
   * Every field starts null, and this class requires none of them.
   */
  private Long merchantId;
  private Long goodsId;
  private Long bargainId;
  private Long bargainRecordId;
  private Long recommendId;
  private Long sharedId;

  public Long getRecommendId() {
    return recommendId;
  }

  public void setRecommendId(Long recommendId) {
    this.recommendId = recommendId;
  }

  public Long getSharedId() {
    return sharedId;
  }

  public void setSharedId(Long sharedId) {
    this.sharedId = sharedId;
  }

  public Long getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
  }

  public Long getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(Long goodsId) {
    this.goodsId = goodsId;
  }

  public Long getBargainId() {
    return bargainId;
  }

  public void setBargainId(Long bargainId) {
    this.bargainId = bargainId;
  }

  public Long getBargainRecordId() {
    return bargainRecordId;
  }

  public void setBargainRecordId(Long bargainRecordId) {
    this.bargainRecordId = bargainRecordId;
  }
}
