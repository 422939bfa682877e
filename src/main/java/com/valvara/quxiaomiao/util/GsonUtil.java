/*
 * Holds one default Gson for the whole app.
 */
package com.valvara.quxiaomiao.util;

import com.google.gson.Gson;

/** One shared Gson. fromJson of "" or null gives null. */
public class GsonUtil {

    /**
     * Gson is thread-safe, so one shared instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
