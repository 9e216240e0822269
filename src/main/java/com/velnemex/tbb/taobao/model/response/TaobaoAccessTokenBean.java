/*
 * Holds an authorization token result: the access and refresh tokens, their expiry counts and
 * validity values, and the authorized user's nick, open uid and id. It is a plain mutable bean
 * with one getter and setter per field and no logic, so nothing here checks that an expiry agrees
 * with a validity value. Serializable lets an instance be written out whole. Because no
 * serialVersionUID is declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
package com.velnemex.tbb.taobao.model.response;

import java.io.Serializable;

/**
 * 淘宝令牌bean
 */

public class TaobaoAccessTokenBean implements Serializable {
    /**
     * The ExpiresIn fields are int and the Valid and time fields are long. Each defaults to 0, not
     * null, so an absent value reads as zero.
     */
    private int w1ExpiresIn;
    private long refreshTokenValidTime;                         // refresh_token 有效期
    private String taobaoUserNick;
    private int reExpiresIn;
    /**
     * A long with no stated unit. Nothing in the bean ties it to expiresIn, so callers must fill
     * it themselves.
     */
    private long expireTime;

    private String tokenType;
    private String accessToken;
    private String taobaoOpenUid;
    private long w1Valid;
    private String refreshToken;
    private int w2ExpiresIn;
    private long w2Valid;

    /**
     * The r1/r2 pairs mirror the w1/w2 pairs above: an int ExpiresIn with a long Valid, each set
     * independently.
     */
    private int r1ExpiresIn;
    private int r2ExpiresIn;
    private long r2Valid;
    private long r1Valid;
    private String taobaoUserId;                            // 授权用户id

    /**
     * An int, so values above 2147483647 cannot be held; zero means either unset or truly zero.
     */
    private int expiresIn;

    public int getW1ExpiresIn() {
        return w1ExpiresIn;
    }

    public void setW1ExpiresIn(int w1ExpiresIn) {
        this.w1ExpiresIn = w1ExpiresIn;
    }

    public long getRefreshTokenValidTime() {
        return refreshTokenValidTime;
    }

    public void setRefreshTokenValidTime(long refreshTokenValidTime) {
        this.refreshTokenValidTime = refreshTokenValidTime;
    }

    public String getTaobaoUserNick() {
        return taobaoUserNick;
    }

    public void setTaobaoUserNick(String taobaoUserNick) {
        this.taobaoUserNick = taobaoUserNick;
    }

    public int getReExpiresIn() {
        return reExpiresIn;
    }

    public void setReExpiresIn(int reExpiresIn) {
        this.reExpiresIn = reExpiresIn;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTaobaoOpenUid() {
        return taobaoOpenUid;
    }

    public void setTaobaoOpenUid(String taobaoOpenUid) {
        this.taobaoOpenUid = taobaoOpenUid;
    }

    public long getW1Valid() {
        return w1Valid;
    }

    public void setW1Valid(long w1Valid) {
        this.w1Valid = w1Valid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getW2ExpiresIn() {
        return w2ExpiresIn;
    }

    public void setW2ExpiresIn(int w2ExpiresIn) {
        this.w2ExpiresIn = w2ExpiresIn;
    }

    public long getW2Valid() {
        return w2Valid;
    }

    public void setW2Valid(long w2Valid) {
        this.w2Valid = w2Valid;
    }

    public int getR1ExpiresIn() {
        return r1ExpiresIn;
    }

    public void setR1ExpiresIn(int r1ExpiresIn) {
        this.r1ExpiresIn = r1ExpiresIn;
    }

    public int getR2ExpiresIn() {
        return r2ExpiresIn;
    }

    public void setR2ExpiresIn(int r2ExpiresIn) {
        this.r2ExpiresIn = r2ExpiresIn;
    }

    public long getR2Valid() {
        return r2Valid;
    }

    public void setR2Valid(long r2Valid) {
        this.r2Valid = r2Valid;
    }

    public long getR1Valid() {
        return r1Valid;
    }

    public void setR1Valid(long r1Valid) {
        this.r1Valid = r1Valid;
    }

    public String getTaobaoUserId() {
        return taobaoUserId;
    }

    public void setTaobaoUserId(String taobaoUserId) {
        this.taobaoUserId = taobaoUserId;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    /**
     * Stores the value unchecked, so negative or zero counts are kept as given.
     */
    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
