/*
 * Callback for a finished comment, plus a constant naming it.
 */
package com.velnemex.tbb.goods.impl;

public interface OnCommentAddListener {

    String OnCommentFinish = "onCommentFinish";

    void onCommentFinish();

}
