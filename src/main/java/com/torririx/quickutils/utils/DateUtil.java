/*
 * Formats millisecond timestamps in the device's default time zone and locale; each call builds
 * its own SimpleDateFormat, so no instance of that non-thread-safe class is shared between
 * threads.
 */
package com.torririx.quickutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）格式化
 */
public class DateUtil {

    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_HM = "HH:mm";

    private DateUtil() {
    }

    /**
     * 按指定格式格式化时间
     */
    public static String getCustomTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getMillon(long time) {
        return getCustomTime(time, FORMAT_YMDHMS);
    }
}
