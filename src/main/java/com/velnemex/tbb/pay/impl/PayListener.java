/*
 * Generic result callback: onFinish carries the result, onError a message.
 */
package com.velnemex.tbb.pay.impl;

public interface PayListener<T> {
    void onFinish(T result);

    void onError(String errorMsg);
}
