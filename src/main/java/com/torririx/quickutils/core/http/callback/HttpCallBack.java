package com.torririx.quickutils.core.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callback of one http request. The answer is parsed into the type argument T given by the
 * (anonymous) subclass, e.g. {@code new HttpCallBack<BasicResponse<Long>>() {...}}.
 */
public abstract class HttpCallBack<T> {

    /**
     * The request failed or its answer could not be parsed.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * The type argument T of the subclass, read from its generic superclass.
     */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
