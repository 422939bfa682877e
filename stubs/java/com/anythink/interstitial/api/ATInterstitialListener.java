// Stand-in for the AnyThink SDK's interstitial listener (not served): the events ATInterstitial reports.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError error);

    void onInterstitialAdShow();

    void onInterstitialAdVideoError(AdError error);

    void onInterstitialAdClose();
}
