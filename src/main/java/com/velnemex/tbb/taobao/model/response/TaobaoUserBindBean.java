package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * The Taobao relation id bound to the user.
 */
public class TaobaoUserBindBean implements Serializable {
    private Long relationId;

    public Long getRelationId() {
        return relationId;
    }
}
