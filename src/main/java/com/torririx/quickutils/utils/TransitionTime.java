/*
 * Turns a past millisecond timestamp into a relative description by comparing it with the current
 * clock. Anything 30 days old or older falls back to a date formatted by DateUtil.
 */
package com.torririx.quickutils.utils;

/**
 * 将时间戳转为“多久以前”的简单描述
 */
public class TransitionTime {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TransitionTime() {
    }

    /**
     * 刚刚 / n分钟前 / n小时前 / n天前（30天内），更早的显示日期 yyyy-MM-dd
     */
    public static String getSimpleTimeDesc(long time) {
        // A future time gives a negative diff, which is below MINUTE and so reads as just now.
        // Division truncates: a diff of 150 minutes gives 9000000 / 3600000 = 2 hours.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return DateUtil.getCustomTime(time, "yyyy-MM-dd");
    }
}
