/*
 * Keyword-search variant of the city picker. loadCities fills the list at once from
 * CitysDataManager's keyword search instead of loading the full list. Each single-select toggle is
 * also reported to an optional data-change listener.
 */
package com.velnemex.tbb.city.controller;

import android.text.TextUtils;

import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;

import java.util.LinkedHashMap;
import java.util.List;

public class CitySelectSearchFragment extends CitySelectBaseFragment {

    public interface CityDataChangeInterface {
        void onCityDidChange(LinkedHashMap<Long, CityBean> citys);
    }

    private String keyword;

    private CityDataChangeInterface dataChangeListener;

    @Override
    protected void loadCities() {
        // A null or empty keyword shows an empty list.
        if (TextUtils.isEmpty(keyword)) {
            cities.clear();
        } else {
            cities.clear();
            List<CityBean> list = CitysDataManager.getInstance().searchAreaListForKey(keyword);
            cities.addAll(list);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadCities();
        // recyclerView is set only in onCreateView, so the keyword must be set after the view is
        // created.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setDataChangeListener(CityDataChangeInterface dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    protected void toggleCity(CityBean item) {
        // The listener gets the live selection map after the toggle changes it.
        super.toggleCity(item);
        if (dataChangeListener != null) {
            dataChangeListener.onCityDidChange(selectedCities);
        }
    }

}
