/*
 * Data holder for a draw result; its RewardItem is its own nested type, separate from
 * DrawCashBean.RewardItem, though both hold one value String.
 */
package com.valvara.quxiaomiao.entry;

import java.util.List;

/** Result of a lottery draw (cash-lottery/lottery); the first reward is the prize won. */
public class DrawPhoneBean {

    public List<RewardItem> rewards;

    public List<RewardItem> getRewards() {
        return rewards;
    }

    public static class RewardItem {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
