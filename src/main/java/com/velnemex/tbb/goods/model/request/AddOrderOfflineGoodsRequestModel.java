package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Places an order for a merchant goods item (POST, logged-in user). shareUserId is the sharer
 * the order is credited to, or null.
 */
public class AddOrderOfflineGoodsRequestModel extends BasicRequest {
    private Long goodsId;
    private Integer num;
    private String remark;
    private Long shareUserId;

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareUserId(Long shareUserId) {
        this.shareUserId = shareUserId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/offline/goods";
    }
}
