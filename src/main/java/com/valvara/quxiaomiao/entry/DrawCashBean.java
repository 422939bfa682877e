/*
 * Plain data holder for the cash lottery: public fields mirrored by getters, with video the only
 * field that has a setter.
 */
package com.valvara.quxiaomiao.entry;

import java.util.List;

/** The cash lottery (cash-lottery/detail): its 8 prizes and the video progress that unlocks a draw. */
public class DrawCashBean {

    public int todayLotteryCount;
    public List<RewardItem> rewardItems;
    /**
     * Together with video this forms the unlock progress, video out of needVideo.
     */
    public int needVideo;
    public int video;

    public int getTodayLotteryCount() {
        return todayLotteryCount;
    }

    public List<RewardItem> getRewardItems() {
        return rewardItems;
    }

    public int getNeedVideo() {
        return needVideo;
    }

    public int getVideo() {
        return video;
    }

    /**
     * The only mutator here; the other fields keep what was parsed.
     */
    public void setVideo(int video) {
        this.video = video;
    }

    /** One prize; value is its text as shown. */
    public static class RewardItem {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
