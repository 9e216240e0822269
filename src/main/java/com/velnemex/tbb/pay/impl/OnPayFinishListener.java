/*
 * Callback for a finished payment, plus a string key that names it.
 */
package com.velnemex.tbb.pay.impl;

/**
 * 支付成功后
 */

public interface OnPayFinishListener {
    String OnPayFinish = "onPayFinish";

    void onPayFinish();

}
