/*
 * Helpers for number text and money amounts, plus one tap throttle shared across the app.
 */
package com.valvara.quxiaomiao.util;

import java.util.Locale;

public class NumberUtil {

    /** Time of the last tap that was let through, shared by all callers. */
    private static long lastClickTime;

    /** True ("ignore this tap") within 1 s of the last tap that was let through. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first tap always passes. A blocked tap does not move
        // the window: with taps at 0, 600 and 1100 ms, the 600 ms tap is ignored and the 1100 ms
        // tap passes.
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The whole part of a number text ("12.34" gives 12); 0 for null or a non-number. */
    public static int parseInt(String text) {
        try {
            // The cast truncates toward zero ("-1.7" gives -1) and clamps values outside the int
            // range to Integer.MIN_VALUE or MAX_VALUE. A null text fails at trim and ends in the
            // catch.
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The digits after the dot, leading zeros kept: "12.05" gives "05"; "00" when there are none. */
    public static String getDecimalPart(String text) {
        int dot = text == null ? -1 : text.indexOf('.');
        // The result is not padded: "12.5" gives "5", while a trailing dot as in "12." gives "00".
        return dot < 0 || dot == text.length() - 1 ? "00" : text.substring(dot + 1);
    }

    /** An amount with two decimals ("5" gives "5.00"); a non-number is returned as it is. */
    public static String format(String amount) {
        try {
            // Locale.US keeps the dot as the decimal separator whatever the device locale is. A
            // null amount is returned as null.
            return String.format(Locale.US, "%.2f", Double.parseDouble(amount.trim()));
        } catch (RuntimeException e) {
            return amount;
        }
    }
}
