package com.torririx.quickutils.utils;

/**
 * 字符串相关的常用操作
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null or of length 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
