/*
 * Read-only wrapper for one page of goods; list stays null if it was never filled, so callers must
 * check it before iterating.
 */
package com.velnemex.tbb.jd.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of JD goods.
 */
public class JdGoodsListResponse implements Serializable {
    private List<JdGoodsListBean> list;

    public List<JdGoodsListBean> getList() {
        return list;
    }
}
