/*
 * Callback that receives the list of CityBean rows chosen in a selection.
 */
package com.velnemex.tbb.city.model.interfaces;

import com.velnemex.tbb.city.model.db.CityBean;

import java.util.List;

public interface CitySelectInterface {
    void onCitySelect(List<CityBean> cityBeans);
}
