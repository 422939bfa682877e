/*
 * Once the native ad reports it has loaded, schedules RewardAdShowTask on the ad view after 800
 * ms. That task shows the ad only if the activity's reward result dialog is still showing. A
 * failed load does nothing.
 */
package com.valvara.quxiaomiao.activity.main;

import android.app.Activity;

import com.anythink.nativead.api.ATNativeView;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.util.AdManager;

public class RewardAdLoadListener implements AdManager.AdShowCallback {
    public final MainActivity mainActivity;
    public final ATNativeView adView;
    public final Activity activity;
    public final FeatureListBean.AdConfig.CommonAd ad;

    public RewardAdLoadListener(MainActivity mainActivity, ATNativeView adView, Activity activity, FeatureListBean.AdConfig.CommonAd ad) {
        this.mainActivity = mainActivity;
        this.adView = adView;
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onLoaded() {
        adView.postDelayed(new RewardAdShowTask(this), 800);
    }

    @Override
    public void onFail() {
    }
}
