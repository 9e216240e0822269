/*
 * Converts between dp, sp and pixels using the display's density. Adding 0.5 before the int cast
 * rounds positive values to the nearest integer.
 */
package com.torririx.quickutils.utils;

import android.content.Context;

/**
 * 尺寸单位换算，结果四舍五入为整数
 */
public class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, unlike the dp conversions.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
