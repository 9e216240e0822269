/*
 * Lazily creates one SplashManager that registers itself with the SplashDataManager singleton and
 * exposes it; clearInstance unregisters it and drops both singletons, so the next getInstance call
 * constructs a new manager.
 */
package com.velnemex.tbb.splash;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.splash.model.SplashDataManager;

public class SplashManager extends BaseManager {

    public static SplashManager getInstance() {
        if (_instance == null) {
            synchronized (SplashManager.class) {
                if (_instance == null) {
                    _instance = new SplashManager();
                }
            }
        }
        return _instance;
    }

    private SplashManager() {
        // dataManager is already set here: field initializers run before the constructor body,
        // even though the field is declared below.
        dataManager.register(this);
    }

    private SplashDataManager dataManager = SplashDataManager.getInstance();

    public SplashDataManager getDataManager() {
        return dataManager;
    }


    private static volatile SplashManager _instance = null;


    private void destroy() {
        dataManager.unregister(this);
    }

    public static void clearInstance() {
        if (_instance != null) {
            _instance.destroy();
        }
        _instance = null;

        SplashDataManager.clearInstance();
    }

    public static void deleteLocalData() {
    }
}
