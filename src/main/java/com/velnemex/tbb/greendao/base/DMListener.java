/*
 * Receives one result object of type T through onFinish.
 */
package com.velnemex.tbb.greendao.base;

public interface DMListener<T> {
    void onFinish(T obj);
}
