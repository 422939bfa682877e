/*
 * Holds what one reported action granted, as public fields that each have a getter and a setter.
 * The counts are ints, redPacketValue is a double, and the withdrawal fields are Strings that
 * callers parse before use.
 */
package com.valvara.quxiaomiao.entry;

/** Result of a reported action (welfare/reportAction): the rewards it granted. */
public class ReportBean {

    public String actionType;
    /**
     * The int counts default to 0 when not set, so here 0 cannot be told apart from a missing
     * value.
     */
    public int goldNum;
    public int redPacketNum;
    public int piggyNum;
    /**
     * As a double, sums can pick up binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so
     * format it before showing.
     */
    public double redPacketValue;
    /**
     * availableForWithdrawal, goldShortage and withdrawalProgress carry their text as sent; this
     * class neither checks nor converts it.
     */
    public String availableForWithdrawal;
    public String goldShortage;
    public String withdrawalProgress;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public int getPiggyNum() {
        return piggyNum;
    }

    public void setPiggyNum(int piggyNum) {
        this.piggyNum = piggyNum;
    }

    public double getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(double redPacketValue) {
        this.redPacketValue = redPacketValue;
    }

    public String getAvailableForWithdrawal() {
        return availableForWithdrawal;
    }

    public void setAvailableForWithdrawal(String availableForWithdrawal) {
        this.availableForWithdrawal = availableForWithdrawal;
    }

    public String getGoldShortage() {
        return goldShortage;
    }

    public void setGoldShortage(String goldShortage) {
        this.goldShortage = goldShortage;
    }

    public String getWithdrawalProgress() {
        return withdrawalProgress;
    }

    public void setWithdrawalProgress(String withdrawalProgress) {
        this.withdrawalProgress = withdrawalProgress;
    }
}
