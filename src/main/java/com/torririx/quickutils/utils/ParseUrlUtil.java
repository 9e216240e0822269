package com.torririx.quickutils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析url中的参数
 */
public class ParseUrlUtil {

    /**
     * 参数名 -> 参数值，由parser填充
     */
    public Map<String, String> strUrlParas = new HashMap<>();

    /**
     * Reads the query of url (after '?', up to a '#'): "a=1&b=2" gives a -> "1", b -> "2". A name
     * without '=' maps to "". Values are kept as written.
     */
    public void parser(String url) {
        strUrlParas.clear();
        int start = url.indexOf('?');
        if (start < 0) {
            return;
        }
        String query = url.substring(start + 1);
        int end = query.indexOf('#');
        if (end >= 0) {
            query = query.substring(0, end);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                strUrlParas.put(pair, "");
            } else {
                strUrlParas.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }
}
