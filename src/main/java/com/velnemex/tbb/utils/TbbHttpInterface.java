/*
 * Default HttpInterface whose success and failure callbacks do nothing; onNoLogin calls TbbUtil's
 * intentToLogin.
 */
package com.velnemex.tbb.utils;

import com.torririx.quickutils.core.http.impl.HttpInterface;

public class TbbHttpInterface<T> implements HttpInterface<T> {
    @Override
    public void onSuccess(T t) {

    }

    public void onNoLogin() {
        //退出登录
        TbbUtil.getInstance().intentToLogin();
    }

    @Override
    public void onFail(String errorMessage) {

    }
}
