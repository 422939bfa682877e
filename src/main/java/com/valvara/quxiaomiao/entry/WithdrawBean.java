/*
 * Carries the withdraw page as a LevelInfo plus two option lists, coin and red-packet, and each
 * option holds its own list of conditions. The two option types look alike but differ in the type
 * of redemptionText and in whether they have position. Each nests its own RedemptionConditions
 * type with the same three fields, so the two lists cannot be handled as one type.
 */
package com.valvara.quxiaomiao.entry;

import java.util.List;

/** The withdraw page (redemption/redemptionInfo): the user's level and both redemption lists. */
public class WithdrawBean {

    public LevelInfo levelInfo;
    public List<GoldRedemption> goldRedemption;
    public List<RedPacketRedemption> redPacketRedemption;

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public List<GoldRedemption> getGoldRedemption() {
        return goldRedemption;
    }

    public List<RedPacketRedemption> getRedPacketRedemption() {
        return redPacketRedemption;
    }

    /**
     * Three plain ints with getters only; any comparison of actionNumber with
     * necessaryActionNumber is left to callers.
     */
    public static class LevelInfo {
        public int level;
        public int actionNumber;
        public int necessaryActionNumber;

        public int getLevel() {
            return level;
        }

        public int getActionNumber() {
            return actionNumber;
        }

        public int getNecessaryActionNumber() {
            return necessaryActionNumber;
        }
    }

    /** One coin withdraw option; redemptionText is its amount as shown. select is local UI state. */
    public static class GoldRedemption {
        public List<RedemptionConditions> redemptionConditions;
        public String redemptionText;
        public int redemptionAllow;
        /**
         * A whole number of coins, held as an int.
         */
        public int rebateGolds;
        public String redemptionCode;
        /**
         * Defaults to false, and nothing here keeps it exclusive across the list; whoever selects
         * one option must clear the others.
         */
        public boolean select;

        public String getRedemptionText() {
            return redemptionText;
        }

        public int getRedemptionAllow() {
            return redemptionAllow;
        }

        public int getRebateGolds() {
            return rebateGolds;
        }

        public String getRedemptionCode() {
            return redemptionCode;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /** A condition is met when num has reached actionNum. */
        public static class RedemptionConditions {
            public String conditionCode;
            /**
             * Worked example: actionNum 5 with num 3 is not met; num 5 or more meets it.
             */
            public int actionNum;
            public int num;

            public String getConditionCode() {
                return conditionCode;
            }

            public int getActionNum() {
                return actionNum;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * One red-packet withdraw option. Unlike GoldRedemption, redemptionText is a whole number here
     * (it is the progress bar's maximum). select and position are local UI state.
     */
    public static class RedPacketRedemption {
        /**
         * A separate nested type from GoldRedemption.RedemptionConditions, so a list of one cannot
         * be passed where the other is expected.
         */
        public List<RedemptionConditions> redemptionConditions;
        public int redemptionText;
        public int redemptionAllow;
        public String redemptionCode;
        public boolean select;
        /**
         * Defaults to 0 and has a setter but no getter, so it is read through the public field.
         */
        public int position;

        public int getRedemptionText() {
            return redemptionText;
        }

        public String getRedemptionCode() {
            return redemptionCode;
        }

        public int getRedemptionAllow() {
            return redemptionAllow;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * As with the coin option, callers, not this class, keep select exclusive across the list.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Mirrors the coin option's conditions field for field; a change to one does not carry
         * over to the other.
         */
        public static class RedemptionConditions {
            public String conditionCode;
            public int actionNum;
            public int num;

            public String getConditionCode() {
                return conditionCode;
            }

            public int getActionNum() {
                return actionNum;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
