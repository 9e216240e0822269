/*
 * String key that names the logout event, plus its no-argument callback.
 */
package com.velnemex.tbb.user.impl;

public interface OnUserLogoutListener {
    String OnUserLogout = "onUserLogout";
    void onUserLogout();
}
