/*
 * Holds one process-wide UserCenter built lazily with double-checked locking; the volatile field
 * keeps a half-built instance from being seen by another thread. Its constructor takes the
 * UserDataManager singleton and registers itself with it. It passes WeChat auth codes on to
 * listeners registered on it.
 */
package com.velnemex.tbb.user;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.user.model.UserDataManager;

public class UserCenter extends BaseManager {
    private static volatile UserCenter instance;

    private UserDataManager userDataManager;

    private UserCenter() {
        userDataManager = UserDataManager.getInstance();
        userDataManager.register(this);
    }

    public static UserCenter getInstance() {
        if (instance == null) {
            synchronized (UserCenter.class) {
                if (instance == null)
                    instance = new UserCenter();
            }
        }
        return instance;
    }

    public UserDataManager getUserDataManager() {
        return userDataManager;
    }

    /**
     * Passes the code to every listener registered on this center, on the main thread; the string
     * must match the listener method, onWXCodeGet, which BindActivity implements.
     */
    public void notifyWXCodeGet(String code) {
        notifyAllOnMainThread("onWXCodeGet", code);
    }
}
