/*
 * Shows a short toast on the context from MvpApplication.getContext(), so callers need no Context
 * of their own; showToast only passes its message on to show.
 */
package com.valvara.quxiaomiao.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvara.quxiaomiao.app.MvpApplication;

/** Short toasts on the application context; an empty or null message shows nothing. */
public class ToastUtil {

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(MvpApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
