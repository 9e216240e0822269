package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Reads the goods behind a copied Taobao password (GET).
 */
public class TaobaoDecryptionRequestModel extends BasicRequest {
    private String para;

    public void setPara(String para) {
        this.para = para;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/decryption";
    }
}
