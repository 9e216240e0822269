/*
 * Receives WeChat pay results. onCreate hands its intent to WeChatManager's API, which calls
 * onResp, and the outcome reaches the listener held in the static sPayResult.
 */
package com.velnemex.tbb.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.pay.impl.PayListener;
import com.velnemex.tbb.pay.wechatpay.WeChatManager;

/**
 * ****************************************************************
 * 文件名称 : WXPayEntryActivity
 * 文件描述 : 微信支付结果返回页
 * *****************************************************************
 */

public class WXPayEntryActivity extends TbbBaseBarActivity implements IWXAPIEventHandler {

    /**
     * Being static, it is shared by every instance and keeps its value across payments until it is
     * assigned again; this class only reads it.
     */
    public static PayListener<Boolean> sPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When WeChatManager holds no API, handleIntent is skipped, so onResp is not called from
        // here.
        if (WeChatManager.getInstance().mApi != null) {
            WeChatManager.getInstance().mApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only resp.errCode equal to 0 reports true; any other value reports false. A null listener is
        // skipped, and the activity finishes either way.
        if (resp.errCode == 0) {
            if (sPayResult != null) {
                sPayResult.onFinish(true);
            }
        } else {
            if (sPayResult != null) {
                sPayResult.onFinish(false);
            }
        }
        finish();

    }
}
