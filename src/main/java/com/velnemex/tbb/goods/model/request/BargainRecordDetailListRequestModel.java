package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The members who helped cut the price of one bargain record (GET).
 */
public class BargainRecordDetailListRequestModel extends BasicRequest {
    private Long bargainRecordId;

    public void setBargainRecordId(Long bargainRecordId) {
        this.bargainRecordId = bargainRecordId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/bargain/record/detail/list";
    }
}
