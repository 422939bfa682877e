/*
 * Formats the current moment in the device's default locale and time zone.
 */
package com.valvara.quxiaomiao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date, the prefix of the per-day keys, and the current time as text. */
public class DateUtils {

    /** For example "2024-05-01". */
    public static String getToday() {
        // A new SimpleDateFormat is made on each call because one instance is not safe to share
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentDate() {
        return getToday();
    }

    /** For example "2024-05-01 14:37:22". */
    public static String getNowTime() {
        // HH is the 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
