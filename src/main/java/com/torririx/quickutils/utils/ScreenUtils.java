/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources, so each call reflects that context's current configuration.
 */
package com.torririx.quickutils.utils;

import android.content.Context;

/**
 * 屏幕相关的操作
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
