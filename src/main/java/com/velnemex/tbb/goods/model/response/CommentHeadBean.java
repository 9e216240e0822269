/*
 * Holds a grade, a comment count and a merchant id as plain values with getters and setters.
 * Nothing is checked, and unset fields read as 0.
 */
package com.velnemex.tbb.goods.model.response;

public class CommentHeadBean {

    private float grade;
    private int commentCount;
    private long merchantId;

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }
}
