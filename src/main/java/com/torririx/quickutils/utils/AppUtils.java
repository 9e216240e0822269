/*
 * Queries PackageManager: one method tests whether a package name is installed, the other reads
 * the calling app's own version code into an immutable AppInfo.
 */
package com.torririx.quickutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App相关的操作
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 判断App是否安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters
            // here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取当前App的信息
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only the version code is carried over; AppInfo holds nothing else.
            return new AppInfo(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // an app always finds its own package
            throw new IllegalStateException(e);
        }
    }

    /**
     * App信息
     */
    public static class AppInfo {
        private final int versionCode;

        public AppInfo(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
