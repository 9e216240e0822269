/*
 * Keeps one process-wide JdManager that registers itself with the JdDataManager singleton when
 * built and unregisters when cleared. Callers reach the data manager through
 * getInstance().getDataManager(), and clearInstance lets the next getInstance build and register a
 * new one.
 */
package com.velnemex.tbb.jd;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.jd.model.JdDataManager;
import com.velnemex.tbb.taobao.model.TaobaoDataManager;

public class JdManager extends BaseManager {

    /**
     * Volatile, so threads that skip the lock see a fully built instance.
     */
    private static volatile JdManager _instance;

    /**
     * Field initializers run before the constructor body, so this is set when register is called.
     */
    private JdDataManager dataManager = JdDataManager.getInstance();


    private JdManager() {
        dataManager.register(this);
    }

    /**
     * The null check runs outside the lock and is repeated inside it before the assignment.
     */
    public static JdManager getInstance() {
        if (null == _instance) {
            synchronized (JdManager.class) {
                if (null == _instance) {
                    _instance = new JdManager();
                }
            }
        }
        return _instance;
    }

    public JdDataManager getDataManager() {
        return dataManager;
    }

    public static void deleteLocalData() {

    }
    private void destroy() {
        dataManager.unregister(this);
    }

    /**
     * With no instance, this only nulls the field and clears TaobaoDataManager.
     */
    public static void clearInstance() {
        if (null != _instance) {
            _instance.destroy();
        }
        _instance = null;
        TaobaoDataManager.clearInstance();
    }
}
