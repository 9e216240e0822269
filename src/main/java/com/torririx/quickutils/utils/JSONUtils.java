/*
 * Wraps one shared Gson instance for converting objects to and from JSON text, plus an org.json
 * helper that parses a string into a JSONObject. Gson is built once with HTML escaping off, so
 * characters such as < and & are written literally by every serializing call.
 */
package com.torririx.quickutils.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : json extend
 * </pre>
 */
public class JSONUtils {
    private JSONUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();
    private static JSONObject object = new JSONObject();

    /**
     * The text must hold a JSON object; an array or malformed text raises JSONException.
     */
    public static JSONObject toJson(String key) throws JSONException {
        return new JSONObject(key);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Use this for generic targets such as lists, where a Class cannot carry the element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

}
