package com.torririx.quickutils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备相关的操作
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 获取设备号（IMEI），需要 READ_PHONE_STATE 权限
     *
     * @return the id, or null without the permission (Android 10 and later give it to system
     * apps only)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
