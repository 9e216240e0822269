/*
 * Holds the seven signed values that WeChatManager copies one to one into a PayReq. With no
 * setters, they are filled only by deserialization (Gson, as the annotation shows).
 */
package com.velnemex.tbb.pay.wechatpay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed parameters of one WeChat Pay request, under the key names the server sends.
 */
public class WechatPayBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field takes another name and SerializedName maps the JSON
     * key package onto it.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
