/*
 * Decides from the stored user and from the device whether an account action may go on: needLogin
 * checks only for a stored user, needLogout adds the restricted-device test. isRestricted reads
 * the risk switches on the application object, so its answer depends on those switches having been
 * set before it is called.
 */
package com.valvara.quxiaomiao.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valvara.quxiaomiao.app.MvpApplication;

public class AccountUtils {

    /** True when no user is stored yet, so an account action cannot go on. */
    public static boolean needLogin(Context context) {
        return SpUtils.getUserInfo() == null;
    }

    /** True when a stored account sits on a device that the risk config restricts. */
    public static boolean needLogout(Context context) {
        return SpUtils.getUserInfo() != null && isRestricted(context);
    }

    /**
     * True when a risk check that the config switched on (MvpApplication's risk flags, set by the
     * splash) matches this device: developer options, USB debugging, no SIM card, an emulator.
     */
    public static boolean isRestricted(Context context) {
        MvpApplication app = MvpApplication.getApp();
        ContentResolver resolver = context.getContentResolver();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // && binds tighter than ||, so each check counts only when its switch is on, and
        // short-circuiting skips the settings read for switches that are off; a missing
        // TelephonyManager counts as no SIM. For example riskUsbDebug on with ADB enabled is
        // enough to return true.
        return app.riskDevelopers && Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
                || app.riskUsbDebug && Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0
                || app.riskSimLack && (telephony == null || telephony.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
                || app.riskSimulator && (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.matches(".*(goldfish|ranchu).*"));
    }
}
