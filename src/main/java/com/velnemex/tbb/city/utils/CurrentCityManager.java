/*
 * Keeps the user's current city as a CityBean in the application preferences under one key and
 * converts it to a CityCodeBean. getCurrentCity reads that entry and, when it is absent, writes
 * and returns a default level 2 city, so it never returns null. toCityCode walks up parent_id
 * links through CitysDataManager.findCity to fill the district, city and province fields, which
 * runs database queries on the calling thread.
 */
package com.velnemex.tbb.city.utils;

import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.model.db.CityBean;

public class CurrentCityManager {

    /**
     * Public and lazily set by the synchronized getInstance.
     */
    public static CurrentCityManager instance;


    private CurrentCityManager() {
    }

    /**
     * 实现线程安全的单例模式
     **/
    public static synchronized CurrentCityManager getInstance() {
        if (instance == null) {
            instance = new CurrentCityManager();
        }
        return instance;
    }


    public CityBean getCurrentCity() {
        // The same "SP_KEY_CURRENT_CITY" key is written by saveCurrentCity and by the default
        // below.
        CityBean currentCity = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_CURRENT_CITY", CityBean.class);
        if(currentCity == null){
            // Default city: level 2, id 127108, parent 127, empty name. It is persisted so that
            // later reads find the stored entry.
            currentCity = new CityBean();
            currentCity.setParent_id(127l);
            currentCity.setLevel(2);
            currentCity.setId(127108l);
            currentCity.setFull_name("");
            TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CURRENT_CITY",currentCity);
        }
        return currentCity;
    }

    public void saveCurrentCity(CityBean currentCity) {
        // A null argument is ignored and the previously stored city remains.
        if (currentCity != null) {
            TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CURRENT_CITY",currentCity);
        }

    }

    public CityCodeBean getCurrentCityCode() {
        CityBean currentCity = getCurrentCity();
        return toCityCode(currentCity);
    }

    /**
     * A level 2 bean fills the city fields from itself and the province fields from its parent. A
     * level 3 bean fills the district fields from itself, the city fields from its parent and the
     * province fields from its grandparent. Any other level returns an empty CityCodeBean. E.g.
     * the default city (id 127108, parent 127) gives cityId 127108 and, if row 127 exists,
     * provinceId 127.
     */
    public CityCodeBean toCityCode(CityBean currentCity) {
        if(currentCity == null){
            return null;
        }
        CityCodeBean cityCodeBean = new CityCodeBean();
        if (currentCity.getLevel() == 2) {
            cityCodeBean.setCityId(currentCity.getId());
            cityCodeBean.setCityName(currentCity.getFull_name());

            CityBean pj = CitysDataManager.getInstance().findCity(currentCity.getParent_id());

            if (pj != null) {
                cityCodeBean.setProvinceId(pj.getId());
                cityCodeBean.setProvinceName(pj.getFull_name());
            }
        } else if (currentCity.getLevel() == 3) {
            cityCodeBean.setDistrictId(currentCity.getId());
            cityCodeBean.setDistrictName(currentCity.getFull_name());

            CityBean currentCityLevel2 = CitysDataManager.getInstance().findCity(currentCity.getParent_id());


            if (currentCityLevel2 != null) {
                cityCodeBean.setCityId(currentCityLevel2.getId());
                cityCodeBean.setCityName(currentCityLevel2.getFull_name());
            }
            // The grandparent lookup is skipped when the parent is missing, leaving the province
            // fields unset.
            CityBean currentCityLevel1 = currentCityLevel2 == null ? null : CitysDataManager.getInstance().findCity(currentCityLevel2.getParent_id());
            if (currentCityLevel1 != null) {
                cityCodeBean.setProvinceId(currentCityLevel1.getId());
                cityCodeBean.setProvinceName(currentCityLevel1.getFull_name());
            }
        }
        return cityCodeBean;
    }
}
