// Stand-in for the AnyThink SDK's splash ad (not served): no network; a placement id fills at once,
// and a show into a container plays at once (show, dismiss). Events go to the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = !TextUtils.isEmpty(placementId);
            if (ready) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(new AdError("3001", "placement id is empty"));
            }
        });
    }

    /** One show per load; a finishing activity or a missing container shows nothing. */
    public void show(Activity activity, ViewGroup container) {
        main.post(() -> {
            if (!ready || activity == null || activity.isFinishing() || container == null) {
                listener.onNoAdError(new AdError("4001", ready ? "nowhere to show" : "ad is not ready"));
                return;
            }
            ready = false;
            listener.onAdShow();
            listener.onAdDismiss();
        });
    }
}
