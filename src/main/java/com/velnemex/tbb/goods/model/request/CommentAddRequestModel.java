package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Adds a comment with a grade on an order (POST, logged-in user). goodsId is left null for an
 * order without goods.
 */
public class CommentAddRequestModel extends BasicRequest {
    private Long merchantId;
    private String content;
    private Integer grade;
    private Long orderId;
    private Long goodsId;

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/comment";
    }
}
