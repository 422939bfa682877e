/*
 * Sends one fixed "openChest" reportAction through MainFragment's presenter once onRewarded has
 * set MainFragment.adRewarded, which carries the reward between the callbacks.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ToastUtil;

/**
 * The ad that doubles MainFragment's reward, the twin of activity.main.ReportRewardCallback. The
 * fragment's reward dialog is the chest's (its coin_change log names it so), and the fragment keeps
 * no report bean, so the doubled report is sent as "openChest".
 */
public class WelfareCallback implements AdManager.RewardCallback {
    public final MainFragment fragment;

    public WelfareCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed() {
        // A failure without arguments only toasts and leaves adRewarded untouched.
        ToastUtil.show("广告点太快咯，请过一会再试");
    }

    /** The close: reports only after onRewarded set adRewarded, which the fragment clears before the ad. */
    @Override
    public void onAdFailed(String ecpm, String extraData) {
        if (fragment.adRewarded) {
            // The action type is fixed whatever dialog led here; only ecpm and extraData come from
            // the ad.
            fragment.presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams("openChest", ecpm, extraData));
        } else {
            ToastUtil.show("奖励领取失败，请重试");
        }
    }

    @Override
    public void onRewarded() {
        // The only place in this class that sets the flag; clearing it belongs to the fragment.
        fragment.adRewarded = true;
    }
}
