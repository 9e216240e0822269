package com.torririx.quickutils;

import android.app.Application;

import com.torririx.quickutils.utils.SharedPreferencesUtils;

/**
 * Base application that opens the two local stores: spAppData for app settings and spUserData
 * for the user's data. Both stay null until onCreate has run.
 */
public class BaseApplication extends Application {

    /**
     * 保存应用配置的sp本地文件
     */
    public SharedPreferencesUtils spAppData;
    /**
     * 保存用户信息的sp本地文件
     */
    public SharedPreferencesUtils spUserData;

    @Override
    public void onCreate() {
        super.onCreate();
        spAppData = new SharedPreferencesUtils(this, "SP_APP_DATA");
        spUserData = new SharedPreferencesUtils(this, "SP_USER_DATA");
    }
}
