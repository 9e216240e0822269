/*
 * Holds the values for one profile update. Every field is boxed or a String, so each value left
 * unset stays null, and that is what allows a partial update. Unlike the other request models in
 * this package, each field here also has a getter.
 */
package com.velnemex.tbb.user.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * Changes the logged-in user's profile or binds a third-party account (PUT). Fields left null
 * are not changed.
 */
public class ModifyUserInfoRequestModel extends BasicRequest {
    private String name;
    private String imageUrl;
    private Integer sex;
    /**
     * thirdPlatform and thirdId are set together when binding an account. ThirdLoginRequestModel
     * documents thirdPlatform 1 as WeChat.
     */
    private Integer thirdPlatform;
    private String thirdId;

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

    public Integer getThirdPlatform() {
        return thirdPlatform;
    }

    public void setThirdPlatform(Integer thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app-service.example/1.0/user/u/user";
    }
}
