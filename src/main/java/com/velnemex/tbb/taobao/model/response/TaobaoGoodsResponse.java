/*
 * Wraps the goods of one page, and getGoods returns null if the list was never filled.
 */
package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of Taobao goods.
 */
public class TaobaoGoodsResponse implements Serializable {
    private List<TaobaoGoodsBean> goods;

    public List<TaobaoGoodsBean> getGoods() {
        return goods;
    }
}
