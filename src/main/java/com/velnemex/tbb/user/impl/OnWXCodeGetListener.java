/*
 * String key for a code-received event, plus a callback that takes that code.
 */
package com.velnemex.tbb.user.impl;

public interface OnWXCodeGetListener {
    String OnWXCodeGet = "onWXCodeGet";
    void onWXCodeGet(String code);
}
