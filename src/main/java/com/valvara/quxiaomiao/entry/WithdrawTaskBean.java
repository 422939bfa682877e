/*
 * Plain data holder for the current withdraw task; actionNum and needNum are the only fields with
 * setters, and the rest are read-only.
 */
package com.valvara.quxiaomiao.entry;

/** The current withdraw task (redemption/task/v2): progress actionNum of needNum, and its reward. */
public class WithdrawTaskBean {

    /**
     * Worked example: actionNum 3 with needNum 5 leaves two actions to go.
     */
    public int actionNum;
    public int needNum;
    public int preNeedNum;
    public String redemptionTaskCode;
    /**
     * rewardType is an int and rewardValue a String; nothing here ties one to the other.
     */
    public int rewardType;
    public String rewardValue;
    public int rewardDistributeFlag;

    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public int getPreNeedNum() {
        return preNeedNum;
    }

    public String getRedemptionTaskCode() {
        return redemptionTaskCode;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public int getRewardDistributeFlag() {
        return rewardDistributeFlag;
    }
}
