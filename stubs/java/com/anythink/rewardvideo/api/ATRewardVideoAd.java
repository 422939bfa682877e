// Stand-in for the AnyThink SDK's rewarded video (not served): no network; a placement id fills at
// once, and a show starts at once and plays for PLAY_MILLIS of the app's clock (reward, close).
// Every event is posted to the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    /** How long a shown video plays before its reward and close. */
    public static final long PLAY_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            ready = !TextUtils.isEmpty(placementId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
            }
        });
    }

    /** One show per load. */
    public void show(Activity activity) {
        main.post(() -> {
            ATRewardVideoListener l = listener;
            if (!ready || activity == null || activity.isFinishing()) {
                if (l != null) {
                    l.onRewardedVideoAdPlayFailed(new AdError("4001", ready ? "activity is finishing" : "ad is not ready"));
                }
                return;
            }
            ready = false;
            if (l != null) {
                l.onRewardedVideoAdPlayStart();
                main.postDelayed(() -> {
                    l.onReward();
                    l.onRewardedVideoAdClosed();
                }, PLAY_MILLIS);
            }
        });
    }
}
