/*
 * Holds three Boolean flags, each starting true, with getters and setters; being Serializable, an
 * instance can be written out and read back whole. The flags are boxed, so a setter can store
 * null, and a caller that unboxes that value would throw.
 */
package com.velnemex.tbb.goods.model.bean;

import java.io.Serializable;

public class FirstBean implements Serializable{

    private Boolean firstGoodsGuide = true;
    private Boolean firstInviteGuide = true;
    private Boolean firstCome = true;

    public Boolean getFirstGoodsGuide() {
        return firstGoodsGuide;
    }

    public void setFirstGoodsGuide(Boolean firstGoodsGuide) {
        this.firstGoodsGuide = firstGoodsGuide;
    }

    public Boolean getFirstInviteGuide() {
        return firstInviteGuide;
    }

    public void setFirstInviteGuide(Boolean firstInviteGuide) {
        this.firstInviteGuide = firstInviteGuide;
    }

    public Boolean getFirstCome() {
        return firstCome;
    }

    public void setFirstCome(Boolean firstCome) {
        this.firstCome = firstCome;
    }
}
