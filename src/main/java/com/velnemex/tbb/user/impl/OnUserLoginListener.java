/*
 * String key that names the login event, plus a callback that receives the login response.
 */
package com.velnemex.tbb.user.impl;

import com.velnemex.tbb.user.model.response.PostLoginResponseModel;

public interface OnUserLoginListener {
    String OnUserLogin = "onUserLogin";
    void onUserLogin(PostLoginResponseModel postLoginResponseModel);
}
