/*
 * Application subclass that stores itself as a static singleton on start, opens two preference
 * stores, sets up the database helper and registers a WeChat API instance. It then starts the
 * trade, QR-scanning, crash-reporting, sharing and JD Kepler SDKs. Other code reaches the shared
 * state through getInstance(): the preference stores, wxApi, and the mutable copyUrlParams and
 * lastCopyUrl fields.
 */
package com.velnemex.tbb;

import android.os.Build;
import android.os.StrictMode;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.torririx.quickutils.BaseApplication;
import com.torririx.quickutils.utils.LogUtil;
import com.torririx.quickutils.utils.SharedPreferencesUtils;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.velnemex.tbb.goods.model.bean.CopyUrlParamsBean;
import com.velnemex.tbb.greendao.base.AbstractDatabaseManager;
import com.velnemex.tbb.pay.wechatpay.WeChatConstant;

public class TBBApplication extends BaseApplication {

    /**
     * 保存用户信息的sp本地文件
     */
    public SharedPreferencesUtils userPrefs = null;
    /**
     * 保存应用配置的sp本地文件
     */
    public SharedPreferencesUtils appPrefs = null;
    public String defaultAppId;
    public IWXAPI wxApi;
    private static TBBApplication instance;
    /**
     * 为使用 复制后的淘宝链接结算
     * 保存对应所需的各项参数
     */
    public CopyUrlParamsBean copyUrlParams = new CopyUrlParamsBean();
    /**
     * 上次拿到的淘宝url
     */
    public String lastCopyUrl = null;

    /**
     * Returns the instance assigned in onCreate, so it is null until the application's onCreate
     * has run.
     */
    public static TBBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything called by the later initialization steps can already use
        // getInstance().
        instance = this;
        // User data and app configuration live in separate preference files; TbbBaseBarActivity
        // reads its last-clipboard key from appPrefs.
        userPrefs = new SharedPreferencesUtils(this, "SP_USER_DATA");
        appPrefs = new SharedPreferencesUtils(this, "SP_APP_DATA");
        AbstractDatabaseManager.initOpenHelper(this.getApplicationContext());
        initWeChat();
        // The trade SDK initializes asynchronously, and both callbacks only log an empty message,
        // so a failed init is not reported to the user.
        AlibcTradeSDK.asyncInit(TBBApplication.this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("");
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.d("");
            }
        });

        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);

        // The channel, version and package name are fixed strings here and are not read from the
        // build.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel("others");  //设置渠道
        strategy.setAppVersion("1.2.0.1");      //App的版本
        strategy.setAppPackageName("com.velnemex.tbb");  //App的包名

        //第三个参数为SDK调试模式开关，发布时设置为false。
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);
        //分享平台初始化
        MobSDK.init(this);

        //使用空的VmPolicy，不做文件Uri暴露检查
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }

        //京东开普勒
        KeplerApiManager.asyncInitSdk(this, "YOUR_KEPLER_APP_KEY",
                "YOUR_KEPLER_APP_SECRET", new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        //初始化京东开普勒sdk成功
                    }

                    @Override
                    public void onFailure() {
                        //初始化京东开普勒sdk失败
                    }
                });

    }


    /**
     * The single registered wxApi is kept in a public field so other code uses this instance
     * instead of creating its own.
     */
    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, WeChatConstant.WeChat_AppId, false);
        // 将该app注册到微信
        wxApi.registerApp(WeChatConstant.WeChat_AppId);
    }

}
