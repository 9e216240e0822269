/*
 * Receives WeChat SDK callbacks. onCreate passes the launching intent to the application's shared
 * API object, which calls onResp with the result. A login result hands its code to UserCenter, a
 * share result shows a toast, and every branch finishes the activity.
 */
package com.velnemex.tbb.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torririx.quickutils.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.user.UserCenter;

/**
 * ****************************************************************
 * 文件名称 : WXEntryActivity
 * 文件描述 : 微信授权登录返回结果监听类
 * *****************************************************************
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Passing this as the handler is what makes the API call onReq and onResp below on this
        // activity.
        TBBApplication.getInstance().wxApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // type comes from resp.getType() while the switch uses the field resp.errCode; the two are separate
        // values.
        int type = resp.getType();

        switch (resp.errCode) {
            case 0:
                // With errCode 0, type 1 is treated as the login result, which is why the cast to
                // SendAuth.Resp is made only in this branch.
                if (type == 1) {
                    String code = ((SendAuth.Resp) resp).code;
                    UserCenter.getInstance().notifyWXCodeGet(code);

                    finish();
                } else if (type == 2) {
                    ToastUtil.showShort(this, "微信分享成功");
                    finish();
                } else {
                    finish();
                }
                break;
            case -4:
                ToastUtil.showShort(this, "拒绝授权微信登录");
                finish();
                break;
            case -2:
                // For types other than 1 and 2, msg keeps its initial value and is still passed to
                // the toast as is.
                String msg = "";
                if (type == 1) {
                    msg = "取消了微信登录";
                } else if (type == 2) {
                    msg = "取消了微信分享";
                }
                ToastUtil.showShort(this, msg);
                finish();
                break;
            // Any errCode besides 0, -4 and -2 closes the activity without a toast.
            default:
                finish();
                break;

        }

    }
}
