package com.velnemex.tbb.taobao;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.taobao.model.TaobaoDataManager;

public class TaobaoManager extends BaseManager {

    public static TaobaoManager getInstance() {
        if (_instance == null) {
            synchronized (TaobaoManager.class) {
                _instance = new TaobaoManager();
            }
        }
        return _instance;
    }

    private TaobaoManager() {
        dataManager.register(this);
    }

    private TaobaoDataManager dataManager = TaobaoDataManager.getInstance();

    public TaobaoDataManager getDataManager() {
        return dataManager;
    }


    private static TaobaoManager _instance = null;


    private void destroy() {
        dataManager.unregister(this);
    }

    /**
     * Unregisters from the data manager before both singletons are dropped; the next getInstance
     * call registers again.
     */
    public static void clearInstance() {
        if (_instance != null) {
            _instance.destroy();
        }
        _instance = null;

        TaobaoDataManager.clearInstance();
    }

    public static void deleteLocalData() {
    }
}
