// Stand-in for the AnyThink SDK's entry point (not served): there is no network adapter to check.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    /** Logs, for the given app, the ad formats this stand-in offers. */
    public static void integrationChecking(Context context) {
        Log.i("anythink", "integrationChecking " + (context == null ? "-" : context.getPackageName())
                + ": stand-in SDK, rewarded video, interstitial, splash and native, no network adapter");
    }
}
