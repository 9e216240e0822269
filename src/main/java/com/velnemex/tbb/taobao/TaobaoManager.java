/*
 * Keeps one lazily created TaobaoManager registered with the TaobaoDataManager singleton and
 * passes web-authorization tokens on through the base class's main-thread notification.
 * clearInstance unregisters the manager before clearing both singletons, so a later getInstance
 * call constructs a new manager.
 */
package com.velnemex.tbb.taobao;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.taobao.impl.OnTaobaoWebAuthListener;
import com.velnemex.tbb.taobao.model.TaobaoDataManager;
import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;

public class TaobaoManager extends BaseManager {

    public static TaobaoManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner check stops two
        // threads from both constructing, and volatile on _instance makes the published object
        // visible to other threads.
        if (_instance == null) {
            synchronized (TaobaoManager.class) {
                if (_instance == null)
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

    /**
     * Hands the token from web authorization to the registered OnTaobaoWebAuthListener objects.
     */
    public void saveAccessToken(TaobaoAccessTokenBean bean) {
        notifyAllOnMainThread(OnTaobaoWebAuthListener.OnTaobaoWebAuthFinish, bean);
    }


    private static volatile TaobaoManager _instance = null;


    private void destroy() {
        dataManager.unregister(this);
    }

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
