/*
 * Empty trade callback, so callers override only the outcome they need; used as is, both failure
 * and success are ignored.
 */
package com.velnemex.tbb.taobao.utils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * 交易回调适配器
 */

public class TradeCallbackAdapter implements AlibcTradeCallback {
    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }
}
