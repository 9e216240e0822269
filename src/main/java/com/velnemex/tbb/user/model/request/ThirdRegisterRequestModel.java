/*
 * Repeats the PostRegisterRequestModel fields one by one and adds imageUrl plus the three
 * third-party values of ThirdLoginRequestModel. One request can therefore create the account and
 * link it. Every field has only a setter, and any field not set stays null.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

/**
 * Signs up and binds a third-party account in one step (POST). The password is sent as its MD5.
 */
public class ThirdRegisterRequestModel extends BasicRequest {
    private String authCode;
    private String name;
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private String username;
    private String password;
    /**
     * Boxed so it stays null when no one referred the user.
     */
    private Long referrerUserId;
    private String imageUrl;
    private String thirdId;
    private String thirdToken;
    private Integer thirdPlatform;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Hashes the argument each time, so setting it twice hashes a hash; pass the plain password
     * once.
     */
    public void setPassword(String password) {
        this.password = MD5.Md5(password);
    }

    public void setReferrerUserId(Long referrerUserId) {
        this.referrerUserId = referrerUserId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    /**
     * Primitive parameter, boxed field: once called, thirdPlatform cannot be set back to null
     * through this setter.
     */
    public void setThirdPlatform(int thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/user/third/register";
    }
}
