/*
 * Wraps one private SharedPreferences file, "app_data", behind typed get and put calls and a few
 * getters backed by JSON. put picks the editor method from the value's runtime type, and get
 * returns the raw stored object, so a key must be read with the type it was written with.
 * getUserInfo and getProcessBean parse JSON strings stored under fixed keys with the shared Gson.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.ProcessBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;

/**
 * The app's key-value store (one SharedPreferences file). A value comes back with the type it was
 * stored with (String, Integer, Long, Float or Boolean); an absent key gives the default.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        // Looked up on every call; Android returns the same cached instance for the same file
        // name.
        return MvpApplication.getContext().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = sp().getAll().get(key);
        // The cast is unchecked, so a default of a different type fails with ClassCastException
        // where the caller uses the value. For example, get("k", 0) after put("k", "5") fails.
        return value != null ? (T) value : defaultValue;
    }

    /** Stores by the value's runtime type; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 comes back as the
            // String "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        // A Long stored under the key cannot be cast to Integer and throws here.
        return get(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    /** Null when no token is stored. */
    public static String getToken() {
        return get("token", null);
    }

    /** The user stored by the last user-info answer, or null. */
    public static UserInfoBean getUserInfo() {
        // An absent key gives "", which Gson parses to null.
        return GsonUtil.getGson().fromJson(get("UserInfo", ""), UserInfoBean.class);
    }

    /** The withdraw progress stored as JSON under "ProcessBean", or null. */
    public static ProcessBean getProcessBean() {
        return GsonUtil.getGson().fromJson(get("ProcessBean", ""), ProcessBean.class);
    }

    public static void clear() {
        // This also removes device_id, so the next getDeviceId call builds the id again.
        sp().edit().clear().apply();
    }
}
