/*
 * One shared instance, created with the class, closes the app's screens; handleRisk does nothing
 * beyond calling exitApp.
 */
package com.valvara.quxiaomiao.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * Closes the app when a risk is reported or a required permission is refused.
 */
public class RiskHandler {
    private static final RiskHandler INSTANCE = new RiskHandler();

    public static RiskHandler getInstance() {
        return INSTANCE;
    }

    /** Finishes the given activity's affinity and every task of the app; the process stays. */
    public void exitApp(Context context) {
        // A non-activity context skips finishAffinity and relies only on removing the tasks below.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Removing each task also drops it from the recent apps list; the loop does nothing when
        // the app has no tasks.
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }

    public void handleRisk(Context context) {
        exitApp(context);
    }
}
