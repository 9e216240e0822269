/*
 * String key that names the password-change event, plus its no-argument callback.
 */
package com.velnemex.tbb.user.impl;

public interface OnPasswordChangeListener {
    String OnPasswordChange = "onPasswordChange";
    void onPasswordChange();
}
