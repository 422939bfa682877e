/*
 * Bumps a counter stored under DateUtils.getToday() joined with activity.adPage each time the
 * two-argument onAdFailed runs, starting from 0 for an unwritten key. The no-argument onAdFailed
 * and onRewarded leave it untouched.
 */
package com.valvara.quxiaomiao.activity.main;

import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.SpUtils;

// 按日期累加当前 adPage 的次数
public class RewardTimesCallback implements AdManager.RewardCallback {
    public final MainActivity activity;

    public RewardTimesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(String ecpm, String extraData) {
        int times = SpUtils.getInt(DateUtils.getToday() + activity.adPage, 0);
        times = times + 1;
        SpUtils.putInt(DateUtils.getToday() + activity.adPage, times);
    }

    @Override
    public void onAdFailed() {}

    @Override
    public void onRewarded() {}
}
