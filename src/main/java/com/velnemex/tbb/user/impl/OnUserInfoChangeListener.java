/*
 * String key that names the user-info-change event, plus its no-argument callback.
 */
package com.velnemex.tbb.user.impl;

public interface OnUserInfoChangeListener {
    String OnUserInfoChange = "onUserInfoChange";
    void onUserInfoChange();
}
