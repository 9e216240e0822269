/*
 * Parameterless request that only names the wallet endpoint.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class WalletRequestModel extends BasicRequest{

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/wallet";
    }

}
