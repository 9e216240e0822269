/*
 * GET request for the categories of one grade under a parent. grade and parentId are strings, so a
 * caller with numeric ids must convert them first.
 */
package com.velnemex.tbb.jd.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

/**
 * The JD categories of one grade under parentId (GET).
 */
public class JdCategoryRequestModel extends BasicRequest {
    private String grade;
    private String parentId;

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getHttpRequestPath() {
        // A fixed absolute path, returned unchanged for every instance.
        return "https://api.shop.example/1.0/user/jd/category/list";
    }
}
