// Stand-in for the AnyThink SDK's rewarded-video listener (not served): the events ATRewardVideoAd reports.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError error);

    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayFailed(AdError error);

    void onReward();

    void onRewardedVideoAdClosed();
}
