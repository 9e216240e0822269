/*
 * Implements the Baichuan AlibcTradeCallback interface; onTradeSuccess and onFailure both have
 * empty bodies, so any trade result passed in is discarded.
 */
package com.velnemex.tbb.taobao.utils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * 功能：订单结果回调类.
 */

public class TaobaoTradeCallback implements AlibcTradeCallback {
    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int i, String s) {

    }
}
