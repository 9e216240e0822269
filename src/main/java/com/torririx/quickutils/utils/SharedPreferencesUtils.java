package com.torririx.quickutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * One named SharedPreferences file holding objects of any type, each stored as its Gson JSON.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    /**
     * @param name 本地文件名
     */
    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象（转为json）
     */
    public void setObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * 读取对象，没有保存时返回null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    /**
     * 清除文件中的全部数据
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
