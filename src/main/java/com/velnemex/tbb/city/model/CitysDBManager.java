/*
 * Singleton greenDAO manager for CityBean rows keyed by Long. getInstance lazily builds it under
 * the class lock, and getAbstractDao hands the base class the CityBean DAO from daoSession.
 * clearInstance shuts down its singleThread executor and drops the instance, so the next
 * getInstance builds a fresh one.
 */
package com.velnemex.tbb.city.model;

import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.greendao.base.AbstractDatabaseManager;

import org.greenrobot.greendao.AbstractDao;

public class CitysDBManager extends AbstractDatabaseManager<CityBean, Long> {


    public static CitysDBManager dbManager;

    private CitysDBManager() {
        super();
    }

    /**
     * 线程安全的单例模式
     **/
    public synchronized static CitysDBManager getInstance() {
        if (dbManager == null) {
            dbManager = new CitysDBManager();
        }
        return dbManager;
    }

    @Override
    public AbstractDao<CityBean, Long> getAbstractDao() {
        return daoSession.getCityBeanDao();
    }


    public static void clearInstance() {
        if (dbManager != null) {
            if (dbManager.singleThread != null) {
                dbManager.singleThread.shutdownNow();
            }
            dbManager = null;
        }
    }

}
