/*
 * Holds one channel entry. id, name and imageUrl have setters, while channelId comes only from
 * deserialization. id is a boxed Long and can be null, whereas channelId is primitive and reads as
 * 0 when absent.
 */
package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * One Taobao channel; channelId is the material id its goods are fetched by.
 */
public class TaobaoChannelBean implements Serializable {
    private Long id;
    private long channelId;
    private String name;
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
