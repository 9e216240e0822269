/*
 * Sends debug messages to the Android log, all under one shared tag.
 */
package com.torririx.quickutils.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final String TAG = "quickutils";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
