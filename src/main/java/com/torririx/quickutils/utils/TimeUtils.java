/*
 * Formats a millisecond epoch timestamp as text with a SimpleDateFormat supplied by the caller.
 * That format's pattern and time zone decide the output.
 */
package com.torririx.quickutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间相关的操作
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 将时间戳（毫秒）按format转为时间字符串
     */
    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }
}
