/*
 * Base HttpInterface whose success and failure handlers do nothing, so subclasses can override
 * them; a no-login signal logs the user out through AppHelper.
 */
package com.velnemex.tbb.utils;

import com.torririx.quickutils.core.http.impl.HttpInterface;

public class DefaultHttpCallback<T> implements HttpInterface<T> {
    @Override
    public void onSuccess(T deliveredData) {

    }

    @Override
    public void onFail(String error) {

    }

    /**
     * This is not an override of HttpInterface here, so it runs only where a caller invokes it.
     */
    public void onNoLogin() {
        AppHelper.getInstance().logout();
    }
}
