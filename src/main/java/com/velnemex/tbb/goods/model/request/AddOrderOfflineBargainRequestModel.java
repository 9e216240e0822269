/*
 * Request carrying a bargain record id and a free-text remark. Its getHttpRequestPath override
 * supplies the offline bargain order path to BasicRequest.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class AddOrderOfflineBargainRequestModel extends BasicRequest{
    private Long bargainRecordId;
    private String remark;

    public Long getBargainRecordId() {
        return bargainRecordId;
    }

    public void setBargainRecordId(Long bargainRecordId) {
        this.bargainRecordId = bargainRecordId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/order/offline/bargain";
    }
}
