/*
 * Callback for a finished withdrawal, plus a constant naming it.
 */
package com.velnemex.tbb.goods.impl;

public interface OnWithdrawFinishListener {

    String OnWithdrawFinish = "onWithdrawFinish";

    void onWithdrawFinish();

}
