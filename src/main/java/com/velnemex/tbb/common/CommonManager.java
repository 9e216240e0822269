/*
 * Holds one process-wide manager tied to the CommonDataManager instance. The constructor registers
 * the manager with the data manager. clearInstance unregisters it, drops it and clears the data
 * manager's instance, so the next getInstance call builds a fresh pair.
 */
package com.velnemex.tbb.common;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.common.model.CommonDataManager;

public class CommonManager extends BaseManager {
    /**
     * volatile is needed for the double-checked lock below, so no thread can see a partly built
     * instance.
     */
    private static volatile CommonManager _instance = null;
    private CommonDataManager dataManager;

    private CommonManager() {
        this.dataManager = CommonDataManager.getInstance();
        this.dataManager.register(this);
    }

    public static CommonManager getInstance() {
        if (_instance == null) {
            synchronized (CommonManager.class) {
                if (_instance == null) {
                    _instance = new CommonManager();
                }
            }
        }
        return _instance;
    }

    public CommonDataManager getDataManager() {
        return dataManager;
    }

    private void destroy() {
        dataManager.unregister(this);
    }

    public static void clearInstance() {
        // The manager unregisters from the data manager it holds before that data manager's own
        // instance is cleared.
        if (_instance != null)
            _instance.destroy();
        _instance = null;
        CommonDataManager.clearInstance();
    }

    public static void deleteLocalData() {

    }



}
