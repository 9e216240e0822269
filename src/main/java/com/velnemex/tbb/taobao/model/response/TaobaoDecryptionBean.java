package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * The goods behind a Taobao password.
 */
public class TaobaoDecryptionBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
