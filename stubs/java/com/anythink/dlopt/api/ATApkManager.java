// Stand-in for the AnyThink SDK's download manager (not served): the stand-in ads download nothing,
// so there is never an apk to open or install, and the dialog reports RESULT_NO_APK (not shown).
package com.anythink.dlopt.api;

import android.os.Handler;
import android.os.Looper;

public class ATApkManager {
    public static final int RESULT_NO_APK = 1;

    /** Reports the result on the main looper. */
    public void showOpenOrInstallAppDialog(ATApkDialogClickListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onShowResult(RESULT_NO_APK));
        }
    }
}
