/*
 * Holds the user record the app keeps after login. id, token and username have no setters and come
 * only from deserialization. The profile fields and the binding fields have setters, so the stored
 * copy can be brought up to date after later changes without a new login.
 */
package com.velnemex.tbb.user.model.response;

import java.io.Serializable;

/**
 * The logged-in user as the login returns it and the app stores it. payPassword tells whether a
 * pay password is set; relationId is the bound Taobao relation, taoBaoId and weChatId the bound
 * accounts.
 */
public class PostLoginResponseModel implements Serializable {
    private long id;
    /**
     * token has only a getter, so a different token arrives only as a new object from
     * deserialization.
     */
    private String token;
    private String username;
    private String name;
    private String imageUrl;
    private Integer sex;
    /**
     * districtId has only a getter, unlike the other profile fields, so it stays as deserialized.
     */
    private Long districtId;
    /**
     * relationId, taoBaoId and weChatId are null when absent from the deserialized data, so check
     * them before use.
     */
    private Long relationId;
    /**
     * payPassword and broker are primitive booleans, so an absent value reads as false.
     */
    private boolean payPassword;
    private boolean broker;
    private String taoBaoId;
    private String weChatId;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public boolean isPayPassword() {
        return payPassword;
    }

    public void setPayPassword(boolean payPassword) {
        this.payPassword = payPassword;
    }

    public boolean isBroker() {
        return broker;
    }

    public String getTaoBaoId() {
        return taoBaoId;
    }

    public void setTaoBaoId(String taoBaoId) {
        this.taoBaoId = taoBaoId;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }
}
