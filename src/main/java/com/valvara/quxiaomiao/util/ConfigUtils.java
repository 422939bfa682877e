/*
 * Reads strings and colors through the application context, so callers need no Context of their
 * own.
 */
package com.valvara.quxiaomiao.util;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valvara.quxiaomiao.app.MvpApplication;

/** Resource lookups on the application context. */
public class ConfigUtils {

    public static String getString(@StringRes int id) {
        return MvpApplication.getContext().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        // ContextCompat resolves the color against the application's theme, not an activity's.
        return ContextCompat.getColor(MvpApplication.getContext(), id);
    }
}
