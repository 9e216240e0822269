package com.velnemex.tbb.wxapi;

import android.os.Bundle;

import com.tencent.a.a.b.b;
import com.tencent.a.a.f.c;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.pay.impl.PayListener;
import com.velnemex.tbb.pay.wechatpay.WeChatManager;

/**
 * ****************************************************************
 * 文件名称 : WXPayEntryActivity
 * 文件描述 : 微信支付结果返回页
 * *****************************************************************
 */

public class WXPayEntryActivity extends TbbBaseBarActivity implements c {

    /**
     * Static so it can be set before this activity is created; nothing here clears it.
     */
    public static PayListener<Boolean> sPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WeChatManager.getInstance().mApi != null) {
            WeChatManager.getInstance().mApi.a(getIntent(), this);
        }
    }

    @Override
    public void onReq(com.tencent.a.a.b.a req) {

    }

    @Override
    public void onResp(b resp) {
        // Only resp.a equal to 0 reports true; any other value reports false. A null listener is
        // skipped, and the activity finishes either way.
        if (resp.a == 0) {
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
