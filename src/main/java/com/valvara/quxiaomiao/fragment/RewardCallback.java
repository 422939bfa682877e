/*
 * Turns one rewarded ad into a second reportAction for the same action type. WithdrawFragment's
 * adClosedFlag, which GetRewardClickListener also uses, serves as the rewarded marker.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ToastUtil;

/**
 * Callback of the rewarded video that doubles the guide's reward (WithdrawFragment.ReportActionSuccess),
 * twin of activity.main.ReportRewardCallback: once the ad has rewarded, its end reports the action
 * again, and the answer shows the doubled reward.
 */
public class RewardCallback implements AdManager.RewardCallback {
    public final WithdrawFragment fragment;
    /**
     * Supplies only getActionType for the repeated report.
     */
    public final ReportBean reportBean;

    public RewardCallback(WithdrawFragment fragment, ReportBean reportBean) {
        this.fragment = fragment;
        this.reportBean = reportBean;
    }

    @Override
    public void onAdFailed() {
        // The no-argument failure only toasts; nothing is reported and the flag is left as it is.
        ToastUtil.show("广告点太快咯，请过一会再试");
    }

    @Override
    public void onAdFailed(String ecpm, String extraData) {
        // Reports only after onRewarded; ReportActionSuccess clears the flag before the ad starts.
        if (fragment.adClosedFlag) {
            // The ecpm and extraData handed over by the ad go into the report unchanged.
            fragment.presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams(reportBean.getActionType(), ecpm, extraData));
        } else {
            ToastUtil.show("奖励领取失败，请重试");
        }
    }

    @Override
    public void onRewarded() {
        // Set here and read by the two-argument callback above.
        fragment.adClosedFlag = true;
    }
}
