// Stand-in for the AnyThink SDK's splash listener (not served): the events ATSplashAd reports.
package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onNoAdError(AdError error);

    void onAdShow();

    void onAdDismiss();
}
