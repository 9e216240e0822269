package com.velnemex.tbb.gps.bean;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import java.io.Serializable;
import java.util.List;

/**
 * The places a POI search found.
 */
public class PoiLocationBean implements Serializable {
    private List<PoiItem> pois;

    public List<PoiItem> getPois() {
        return pois;
    }

    /**
     * Takes the places of a search result and returns this bean.
     */
    public PoiLocationBean transformData(PoiResult result) {
        pois = result.getPois();
        return this;
    }
}
