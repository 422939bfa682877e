// Stand-in for the AnyThink SDK's interstitial and full-screen ad (not served): no network; a
// placement id fills at once, and a show shows at once and closes after PLAY_MILLIS of the app's
// clock. Events go to the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    /** How long a shown ad plays before its close. */
    public static final long PLAY_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = !TextUtils.isEmpty(placementId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(new AdError("3001", "placement id is empty"));
            }
        });
    }

    /** One show per load. */
    public void show(Activity activity) {
        main.post(() -> {
            ATInterstitialListener l = listener;
            if (!ready || activity == null || activity.isFinishing()) {
                if (l != null) {
                    l.onInterstitialAdVideoError(new AdError("4001", ready ? "activity is finishing" : "ad is not ready"));
                }
                return;
            }
            ready = false;
            if (l != null) {
                l.onInterstitialAdShow();
                main.postDelayed(l::onInterstitialAdClose, PLAY_MILLIS);
            }
        });
    }
}
