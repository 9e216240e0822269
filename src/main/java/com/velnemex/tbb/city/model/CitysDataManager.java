package com.velnemex.tbb.city.model;

import android.os.Looper;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.greendao.base.DMListener;
import com.velnemex.tbb.greendao.dao.CityBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CitysDataManager extends BaseManager {

    private static CitysDataManager _instance;

    /**
     * 单例模式
     **/
    public static CitysDataManager getInstance() {
        if (_instance == null) {
            synchronized (CitysDataManager.class) {
                _instance = new CitysDataManager();
            }
        }
        return _instance;
    }

    private CitysDataManager() {
    }

    public static void clearInstance() {
        _instance = null;
    }

    //获取城市列表
    public void getCityList(final DMListener<List<CityBean>> listener) {
        CitysDBManager.getInstance().singleThread.submit(new Runnable() {
            @Override
            public void run() {

                Looper main = Looper.getMainLooper();

                List<CityBean> cityList = CitysDBManager.getInstance().getQueryBuilder().a(CityBeanDao.Properties.Level.a(2)).c();

                CitysDBManager.getInstance().postOnLooper(main, listener, cityList);
            }
        });
    }

    public List<CityBean> getDistrictList(Long cityId) {
        return CitysDBManager.getInstance().getQueryBuilder().a(CityBeanDao.Properties.Parent_id.a(cityId)).c();
    }


    public List<CityBean> searchAreaListForKey(final String key) {
        String serachKey = "%" + key.toLowerCase() + "%";
        QueryBuilder<CityBean> queryBuilder = CitysDBManager.getInstance().getQueryBuilder();
        queryBuilder.a(CityBeanDao.Properties.Full_spell.a(serachKey), CityBeanDao.Properties.Short_spell.a(serachKey), CityBeanDao.Properties.Simple_spell.a(serachKey), CityBeanDao.Properties.Simple_name.a(serachKey), CityBeanDao.Properties.Full_name.a(serachKey)).a(CityBeanDao.Properties.Level.b(1));
        List<CityBean> cityList = queryBuilder.a(CityBeanDao.Properties.Full_spell).c();
        return cityList;
    }


    public CityBean findCity(long cityId) {
        return CitysDBManager.getInstance().getQueryBuilder().a(CityBeanDao.Properties.Id.a(cityId)).d();
    }

    public void findCityByName(final String name, final DMListener<List<CityBean>> listener) {
        CitysDBManager.getInstance().singleThread.submit(new Runnable() {
            @Override
            public void run() {

                Looper main = Looper.getMainLooper();


                List<CityBean> cityList = CitysDBManager.getInstance().getQueryBuilder().a(CityBeanDao.Properties.Full_name.a((Object) name), CityBeanDao.Properties.Simple_name.a((Object) name)).c();

                CitysDBManager.getInstance().postOnLooper(main, listener, cityList);
            }
        });
    }

    public boolean hasChirld(long cityId) {
        QueryBuilder<CityBean> query = CitysDBManager.getInstance().getQueryBuilder().a(CityBeanDao.Properties.Parent_id.a(cityId));
        return query.e() > 0;
    }
}
