/*
 * Starts a payment from server-signed parameters through one shared instance. asyncPayOrder
 * creates a new IWXAPI on every call and registers the bean's app id. It then copies the seven
 * signed values into a PayReq and sends it, leaving that API object in mApi.
 */
package com.velnemex.tbb.pay.wechatpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts WeChat Pay. mApi stays null until the first payment; WXPayEntryActivity hands the
 * payment result to it.
 */
public class WeChatManager {

    private static WeChatManager instance;

    public IWXAPI mApi;

    private WeChatManager() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /**
     * 调起微信支付：参数由服务端签好，原样放进 PayReq
     */
    public void asyncPayOrder(Context context, WechatPayBean bean) {
        // The application context is used so that the API object kept in the singleton does not
        // hold the calling Activity alive.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), bean.getAppid());
        mApi.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        mApi.sendReq(req);
    }
}
