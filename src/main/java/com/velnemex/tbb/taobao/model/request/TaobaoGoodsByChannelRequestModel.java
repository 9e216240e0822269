/*
 * Holds the query for one page of goods, selected by materialId or by itemId. Both ids are boxed
 * and stay null until their setters run, so a caller can set only the one it needs.
 */
package com.velnemex.tbb.taobao.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * One page of the Taobao goods of one material channel, or those like itemId (GET).
 */
public class TaobaoGoodsByChannelRequestModel extends BasicRequest {
    private String deviceType;
    private String deviceValue;
    private Long itemId;
    private Long materialId;
    private Integer page;
    private Integer size;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
    }

    /**
     * setItemId and setMaterialId take a primitive long, so once a field is set these setters
     * cannot reset it to null.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getHttpRequestPath() {
        return "https://api.shopapp.example/1.0/user/taobao/channel/goods/list";
    }
}
