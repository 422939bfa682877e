/*
 * Reward ad callback tied to one ReportBean. onRewarded raises the activity's rewardAdCompleted
 * flag, and the two-argument onAdFailed then either reports the bean's action type or shows a
 * retry toast.
 */
package com.valvara.quxiaomiao.activity.main;

import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ToastUtil;

public class ReportRewardCallback implements AdManager.RewardCallback {
    public final MainActivity activity;
    public final ReportBean reportBean;

    public ReportRewardCallback(MainActivity activity, ReportBean reportBean) {
        this.activity = activity;
        this.reportBean = reportBean;
    }

    @Override
    public void onAdFailed() {
        // Shows a "tapped too fast, try again later" toast and reports nothing.
        ToastUtil.show("广告点太快咯，请过一会再试");
    }

    @Override
    public void onAdFailed(String ecpm, String extraData) {
        // The report goes out only if onRewarded has already run on this activity. This class sets
        // the flag but never clears it.
        if (activity.rewardAdCompleted) {
            activity.presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams(reportBean.getActionType(), ecpm, extraData));
        } else {
            ToastUtil.show("奖励领取失败，请重试");
        }
    }

    @Override
    public void onRewarded() {
        activity.rewardAdCompleted = true;
    }
}
