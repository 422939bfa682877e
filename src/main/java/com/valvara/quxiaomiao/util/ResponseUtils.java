/*
 * Turns the Base64 feature config text back into its JSON string.
 */
package com.valvara.quxiaomiao.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ResponseUtils {

    /** The server sends the feature config as Base64 of its JSON; gives the JSON, or "" if it is not Base64. */
    public static String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // Base64.DEFAULT accepts line breaks in the input. Bytes that are not valid UTF-8 are
            // replaced rather than rejected. Empty, null and bad input all give the same "".
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
