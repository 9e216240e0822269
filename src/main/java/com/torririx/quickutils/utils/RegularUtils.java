package com.torririx.quickutils.utils;

import java.util.regex.Pattern;

/**
 * 正则相关的常用操作
 */
public class RegularUtils {

    /**
     * 简单手机号：1开头的11位数字
     */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    private RegularUtils() {
    }

    public static boolean isMobileSimple(String string) {
        return isMatch(REGEX_MOBILE_SIMPLE, string);
    }

    /**
     * Whether the whole of string matches regex; null or empty never matches.
     */
    public static boolean isMatch(String regex, String string) {
        return !StringUtils.isEmpty(string) && Pattern.matches(regex, string);
    }
}
