package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The logged-in user's bargain record for one bargain item (GET).
 */
public class BargainRecordRequestModel extends BasicRequest {
    private Long bargainId;

    public void setBargainId(Long bargainId) {
        this.bargainId = bargainId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/bargain/record";
    }
}
