/*
 * Query layer over the city table, reached through CitysDBManager: each method builds a greenDAO
 * QueryBuilder filtered by level, parent_id, id or name fields. getCityList and findCityByName run
 * their query on CitysDBManager's singleThread and hand the result to the listener through
 * postOnLooper on the main looper. The other methods query synchronously on the caller's thread.
 * Rows form a tree through parent_id; the level values 1, 2 and 3 are used here and in
 * CurrentCityManager, which reads a level 2 row's parent as its province.
 */
package com.velnemex.tbb.city.model;

import android.os.Looper;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.greendao.base.DMListener;
import com.velnemex.tbb.greendao.dao.CityBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CitysDataManager extends BaseManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile CitysDataManager _instance;

    /**
     * 单例模式
     **/
    public static CitysDataManager getInstance() {
        // The first check skips locking once the instance exists; the second check, made under the
        // lock, stops two threads from both constructing it.
        if (_instance == null) {
            synchronized (CitysDataManager.class) {
                if (_instance == null)
                    _instance = new CitysDataManager();
            }
        }
        return _instance;
    }

    private CitysDataManager() {
    }

    public static void clearInstance() {
        // Only drops the reference; the next getInstance call builds a new manager.
        _instance = null;
    }

    //获取城市列表
    public void getCityList(final DMListener<List<CityBean>> listener) {
        // The query runs off the calling thread; the listener is reached only through postOnLooper
        // with the main looper.
        CitysDBManager.getInstance().singleThread.submit(new Runnable() {
            @Override
            public void run() {

                Looper main = Looper.getMainLooper();

                // Only level 2 rows are returned.
                List<CityBean> cityList = CitysDBManager.getInstance().getQueryBuilder().where(CityBeanDao.Properties.Level.eq(2)).list();

                CitysDBManager.getInstance().postOnLooper(main, listener, cityList);
            }
        });
    }

    /**
     * Returns the direct children of cityId, running the query on the caller's thread.
     */
    public List<CityBean> getDistrictList(Long cityId) {
        return CitysDBManager.getInstance().getQueryBuilder().where(CityBeanDao.Properties.Parent_id.eq(cityId)).list();
    }


    public List<CityBean> searchAreaListForKey(final String key) {
        // The key is lowercased and wrapped in % so that LIKE matches it anywhere in a field, e.g.
        // "Bei" becomes "%bei%"; a null key throws NullPointerException here.
        String serachKey = "%" + key.toLowerCase() + "%";
        QueryBuilder<CityBean> queryBuilder = CitysDBManager.getInstance().getQueryBuilder();
        // A row matches when any of the five name or spell fields matches AND its level is not 1,
        // so level 1 rows never appear in search results.
        queryBuilder.whereOr(CityBeanDao.Properties.Full_spell.like(serachKey), CityBeanDao.Properties.Short_spell.like(serachKey), CityBeanDao.Properties.Simple_spell.like(serachKey), CityBeanDao.Properties.Simple_name.like(serachKey), CityBeanDao.Properties.Full_name.like(serachKey)).where(CityBeanDao.Properties.Level.notEq(1));
        return queryBuilder.orderAsc(CityBeanDao.Properties.Full_spell).list();
    }


    public CityBean findCity(long cityId) {
        // unique returns null when no row has this id.
        return CitysDBManager.getInstance().getQueryBuilder().where(CityBeanDao.Properties.Id.eq(cityId)).unique();
    }

    public void findCityByName(final String name, final DMListener<List<CityBean>> listener) {
        CitysDBManager.getInstance().singleThread.submit(new Runnable() {
            @Override
            public void run() {

                Looper main = Looper.getMainLooper();


                // Exact match on either the full or the simple name, so several rows can come
                // back.
                List<CityBean> cityList = CitysDBManager.getInstance().getQueryBuilder().whereOr(CityBeanDao.Properties.Full_name.eq(name), CityBeanDao.Properties.Simple_name.eq(name)).list();

                CitysDBManager.getInstance().postOnLooper(main, listener, cityList);
            }
        });
    }

    public boolean hasChirld(long cityId) {
        QueryBuilder<CityBean> query = CitysDBManager.getInstance().getQueryBuilder().where(CityBeanDao.Properties.Parent_id.eq(cityId));
        // Counts the children in the database instead of loading them.
        return query.count() > 0;
    }
}
