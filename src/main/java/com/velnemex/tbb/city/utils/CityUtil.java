/*
 * Keeps the app's current region in stored app data and expands it into a code bean that holds
 * province, city and district ids and names. getCurrentCityBean reads the stored region and, if
 * none is found, saves a fixed level-2 default. setCurrentCityBean replaces the stored region.
 * getCityCodeBean climbs parent ids through CitysDataManager lookups: one step for a level-2 entry
 * and two steps for a level-3 entry.
 */
package com.velnemex.tbb.city.utils;

import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.constanst.TbbConstant;

public class CityUtil {
    public static CityUtil manager = null;

    private CityUtil() {
    }

    /**
     * Synchronized so that two threads making the first call at the same moment still get one
     * shared instance.
     */
    public static synchronized CityUtil getInstance() {
        if (manager == null)
            manager = new CityUtil();
        return manager;
    }

    /*
     * 获取当前城市
     */
    public CityBean getCurrentCityBean() {
        CityBean model = TBBApplication.getInstance().spAppData.getObject(TbbConstant.SP_KEY_CURRENT_CITY, CityBean.class);
        // A null read means nothing has been stored yet, so a default entry is built here.
        if (model == null) {
            model = new CityBean();
            model.setParent_id(127L);
            model.setLevel(2);
            model.setId(127108L);
            model.setFull_name("厦门市");
            // Saving the default means later calls read it back instead of building it again.
            TBBApplication.getInstance().spAppData.setObject(TbbConstant.SP_KEY_CURRENT_CITY, model);
        }
        return model;
    }

    public void setCurrentCityBean(CityBean cityBean){
        // A null argument is ignored and the previously stored region is kept.
        if(cityBean != null)
        TBBApplication.getInstance().spAppData.setObject(TbbConstant.SP_KEY_CURRENT_CITY,cityBean);
    }

    /**
     * 获取当前城市code
     */
    public CityCodeBean getCityCodeBean() {
        return getCityCodeBean(getCurrentCityBean());
    }

    /**
     * 根据城市Bean 获取 CityCodeBean
     */
    public CityCodeBean getCityCodeBean(CityBean bean) {
        if (bean == null)
            return null;
        CityCodeBean codebean = new CityCodeBean();
        // Any level other than 2 or 3 returns an empty bean with no ids set, not null. For a
        // level-3 entry whose parent id is 127108, the district fields come from the bean itself,
        // the city fields from entry 127108, and the province fields from that entry's parent.
        if (bean.getLevel() == 2) {//市
            codebean.setCityId(bean.getId());
            codebean.setCityName(bean.getFull_name());
            CityBean provinceBean = CitysDataManager.getInstance().findCity(bean.getParent_id());
            if (provinceBean != null) {
                codebean.setProvinceId(provinceBean.getId());
                codebean.setProvinceName(provinceBean.getFull_name());
            }
        } else if (bean.getLevel() == 3) {//区
            codebean.setDistrictId(bean.getId());
            codebean.setDistrictName(bean.getFull_name());
            CityBean cityBean = CitysDataManager.getInstance().findCity(bean.getParent_id());
            // If the city lookup fails, the province lookup is skipped as well, so only the
            // district fields are filled.
            if (cityBean != null) {
                codebean.setCityId(cityBean.getId());
                codebean.setCityName(cityBean.getFull_name());
                CityBean provinceBean = CitysDataManager.getInstance().findCity(cityBean.getParent_id());
                if (provinceBean != null) {
                    codebean.setProvinceId(provinceBean.getId());
                    codebean.setProvinceName(provinceBean.getFull_name());
                }
            }
        }
        return codebean;
    }
}
