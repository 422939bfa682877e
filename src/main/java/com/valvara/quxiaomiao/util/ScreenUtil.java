/*
 * Reads the status bar height from the platform's dimension resource.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;

public class ScreenUtil {

    /** The system status bar height in pixels, 0 if the system does not define it. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is missing, hence the 0 fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
