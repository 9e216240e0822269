/*
 * Holds one comment with getters only. userId is a boxed Long and may be null, while grade and
 * createTime are primitives that read 0 when absent.
 */
package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;

/**
 * One comment on a merchant, with its grade.
 */
public class CommentBean implements Serializable {
    private Long userId;
    private String username;
    private String content;
    private int grade;
    private long createTime;

    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public long getCreateTime() {
        return createTime;
    }
}
