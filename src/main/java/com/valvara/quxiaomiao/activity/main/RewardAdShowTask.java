package com.valvara.quxiaomiao.activity.main;

import com.valvara.quxiaomiao.util.AdManager;

/**
 * Reads the dialog state when it runs, after the delay, not when the ad finished loading.
 */
public class RewardAdShowTask implements Runnable {
    public final RewardAdLoadListener loadListener;

    public RewardAdShowTask(RewardAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        if (loadListener.mainActivity.rewardResultDialog != null && loadListener.mainActivity.rewardResultDialog.isShowing()) {
            // 只有当 dialog 还在显示时才展示广告
            // "rewardFeedAd" names this placement. The id and name come from the config entry.
            AdManager.getInstance().showNativeAd(loadListener.activity, loadListener.adView, "rewardFeedAd", loadListener.ad.getAdid(), loadListener.ad.getAdname(), "", "");
        } else {
            // dialog 已关闭，不再展示广告
            loadListener.adView.removeCallbacks(null);
        }
    }
}
