package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.utils.MD5;

/**
 * Withdraws an amount to WeChat (type 1, wechatOpenid) or Alipay (type 2, alipayUserid)
 * (POST, logged-in user). The pay password is sent as its MD5, as ModifyPayPswdRequestModel
 * stores it.
 */
public class WithdrawAddRequestModel extends BasicRequest {
    private Double withdrawMoney;
    private Integer withdrawType;
    private String wechatOpenid;
    private String alipayUserid;
    private String payPassword;

    public WithdrawAddRequestModel(double withdrawMoney, int withdrawType) {
        this.withdrawMoney = withdrawMoney;
        this.withdrawType = withdrawType;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public void setAlipayUserid(String alipayUserid) {
        this.alipayUserid = alipayUserid;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = MD5.Md5(payPassword);
    }

    @Override
    public String getHttpRequestPath() {
        return "http://api.app.example/1.0/user/u/withdraw";
    }
}
