/*
 * Each tap takes one of three paths: a toast when nothing is claimable, a reward video while the
 * daily ad count is short, or the piggy claim once the count is met. The count lives in SpUtils
 * under a key built from DateUtils.getToday(), so a different day string starts again at 0. The
 * fragment's adClosedFlag is the only link between the ad's reward callback and its close
 * callback.
 */
package com.valvara.quxiaomiao.fragment;

import android.view.View;
import android.widget.TextView;

import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;

/**
 * Claim button of the piggy bank dialog (WithdrawFragment.showPiggyDialog). With nothing to claim
 * it only says so. While today's piggy ads (today + "piggyAdTimes") are fewer than
 * depositAdNumber, a tap plays a reward video; a rewarded view counts one and updates the button
 * text. After that a tap claims the bank: WithdrawPresenter.DrawPiggy answers with
 * DrawPiggySuccess, whose user info refresh updates the dialog's amount (RefreshUserInfo).
 */
public class GetRewardClickListener implements View.OnClickListener {
    public final WithdrawFragment fragment;
    public final TextView getReward;

    public GetRewardClickListener(WithdrawFragment fragment, TextView getReward, TextView piggyValue) {
        this.fragment = fragment;
        this.getReward = getReward;
    }

    @Override
    public void onClick(View v) {
        UserInfoBean userInfo = SpUtils.getUserInfo();
        // A null user info is treated like an enable count of zero: only the toast, with no ad and
        // no claim.
        if (userInfo == null || userInfo.getEnablePiggyNum() == 0) {
            ToastUtil.show("明日再来领取");
            return;
        }
        String key = DateUtils.getToday() + "piggyAdTimes";
        // Example: with depositAdNumber 3, a stored count of 2 plays an ad, while a count of 3 or
        // more falls through to the claim request.
        if (fragment.depositAdNumber > SpUtils.get(key, 0)) {
            // Cleared before the ad so that only an onRewarded during this ad can let onAdClosed
            // count it.
            fragment.adClosedFlag = false;
            AdManager.getInstance().loadRewardVideo(fragment.getActivity(), "存钱罐弹窗", "AccountPage", "YOUR_PLACEMENT_ID", new AdManager.RewardCallback() {
                @Override
                public void onAdFailed() {
                    ToastUtil.show("广告点太快咯，请过一会再试");
                }

                @Override
                public void onAdClosed(String ecpm, String extraData) {
                    if (!fragment.adClosedFlag) {
                        ToastUtil.show("完整观看完广告后才能获得奖励");
                        return;
                    }
                    // The count is read again at close instead of reusing the earlier value. With
                    // depositAdNumber 3, a count of 1 becomes 2 and the button reads (2/3);
                    // reaching 3 switches the button to the claim text.
                    int times = SpUtils.get(key, 0) + 1;
                    SpUtils.put(key, times);
                    getReward.setText(times < fragment.depositAdNumber
                            ? "完成" + fragment.depositAdNumber + "次打卡后领取\n(" + times + "/" + fragment.depositAdNumber + ")" : "立即领取");
                }

                @Override
                public void onRewarded() {
                    fragment.adClosedFlag = true;
                }
            }, false, false);
            return;
        }
        fragment.presenter.DrawPiggy(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams("piggy_bank", "", ""));
    }
}
