// Stand-in for the Sigmob SDK's entry point (not served): no network and nothing to set up, so a
// start reports success on the main looper.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

public class WindAds {
    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() {
        return ADS;
    }

    public boolean start(OnStartListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onStartSuccess);
        }
        return true;
    }
}
