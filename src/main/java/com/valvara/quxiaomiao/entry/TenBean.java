/*
 * Plain data holder for the challenge: an int claim flag and a list of per-day items, all read
 * through getters with no setters.
 */
package com.valvara.quxiaomiao.entry;

import java.util.List;

/** The ten-yuan challenge (tenActiveTask): one item per day, redemptionFlag 1 once claimed. */
public class TenBean {

    public int redemptionFlag;
    public List<Item> items;

    public int getRedemptionFlag() {
        return redemptionFlag;
    }

    public List<Item> getItems() {
        return items;
    }

    /** One day; todayFlag 1 marks today. */
    public static class Item {
        public int todayFlag;
        /**
         * num and actionNum are plain ints; any progress drawn from them is worked out by callers.
         */
        public int num;
        public int actionNum;

        public int getTodayFlag() {
            return todayFlag;
        }

        public int getNum() {
            return num;
        }

        public int getActionNum() {
            return actionNum;
        }
    }
}
