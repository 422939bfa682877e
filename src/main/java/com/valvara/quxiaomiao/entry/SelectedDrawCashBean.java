/*
 * The no-argument constructor leaves rewardItem null, which gives a prize-less cell such as the
 * centre one; the other constructor wraps a prize.
 */
package com.valvara.quxiaomiao.entry;

/** One cell of the 3x3 lottery grid; the centre cell holds no prize (rewardItem null). */
public class SelectedDrawCashBean {

    public DrawCashBean.RewardItem rewardItem;

    public SelectedDrawCashBean() {
    }

    public SelectedDrawCashBean(DrawCashBean.RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    public DrawCashBean.RewardItem getRewardItem() {
        return rewardItem;
    }
}
