package com.torririx.quickutils.core.manager;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the managers: keeps a list of registered listeners and tells them of events. An event
 * is the name of a listener method; each listener that has a public method of that name taking
 * as many arguments as the event carries gets it called, the others are skipped.
 */
public class BaseManager {

    private final List<Object> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 注册监听对象
     */
    public void register(Object listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 注销监听对象
     */
    public void unregister(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls the method named event on every listener, in the calling thread.
     */
    public void notifyAllObservers(String event, Object... args) {
        List<Object> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (Object listener : copy) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.getName().equals(event) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same as notifyAllObservers, but the listeners are called on the main thread.
     */
    public void notifyAllOnMainThread(final String event, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyAllObservers(event, args);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyAllObservers(event, args);
                }
            });
        }
    }
}
