/*
 * Handler callback that passes the stored object to the stored listener for any message it gets,
 * skips a null listener, and returns true so the Handler does no further handling.
 */
package com.velnemex.tbb.greendao.base;

import android.os.Handler;
import android.os.Message;

public class LooperCallback<T> implements Handler.Callback {
    private DMListener<T> listener;
    private T t;

    public LooperCallback(DMListener<T> li, T tt) {
        listener = li;
        t = tt;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (listener != null) {
            listener.onFinish(t);
        }
        return true;
    }
}
