/*
 * Sends debug-level lines to Logcat.
 */
package com.valvara.quxiaomiao.util;

import android.util.Log;

/** Debug log that takes null tags and messages (such as e.getMessage()). */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null".
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void print(String msg) {
        // Uses the fixed tag "LogUtil".
        log("LogUtil", msg);
    }
}
