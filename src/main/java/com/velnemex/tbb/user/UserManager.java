/*
 * Keeps one lazily created UserManager, built with double-checked locking on a volatile field,
 * which registers itself with the UserDataManager singleton when constructed. notifyWXCode passes
 * a WeChat code to BaseManager's notifyAllOnMainThread under the name "onWXCodeGet".
 */
package com.velnemex.tbb.user;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.user.model.UserDataManager;

public class UserManager extends BaseManager {

    private static volatile UserManager _instance = null;

    private UserDataManager dataManager = null;

    public UserDataManager getDataManager() {
        return dataManager;
    }

    public static UserManager getInstance() {
        if (_instance == null) {
            synchronized (UserManager.class) {
                if (_instance == null)
                    _instance = new UserManager();
            }
        }
        return _instance;
    }

    private UserManager() {
        dataManager = UserDataManager.getInstance();
        dataManager.register(this); // 注册监听对象
    }

    private void destroy() {
        dataManager.unregister(this);
    }

    /**
     * Unregisters the live instance before dropping it, then clears UserDataManager as well, so
     * the next getInstance builds a fresh pair and registers again.
     */
    public static void clearInstance() {
        if (_instance != null) {
            _instance.destroy();
        }
        _instance = null;

        UserDataManager.clearInstance();
    }

    public static void deleteLocalData() {

    }


    /**
     * 通知所有监听者已获取微信授权码
     *
     * @param code
     */
    public void notifyWXCode(String code) {
        notifyAllOnMainThread("onWXCodeGet", code);
    }
}
