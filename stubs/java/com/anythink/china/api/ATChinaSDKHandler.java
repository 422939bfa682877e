// Stand-in for the AnyThink SDK's China-edition handler (not served): hands out the apk manager.
package com.anythink.china.api;

import android.content.Context;

import com.anythink.dlopt.api.ATApkManager;

public class ATChinaSDKHandler {
    /** A manager for the given context, or null without one. */
    public static ATApkManager getATApkManager(Context context) {
        return context == null ? null : new ATApkManager();
    }
}
