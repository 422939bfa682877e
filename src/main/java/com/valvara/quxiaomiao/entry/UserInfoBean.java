/*
 * Plain data holder for the account, with getters only and no setters, so readers see each value
 * as it was parsed.
 */
package com.valvara.quxiaomiao.entry;

/**
 * The user's account (welfare/userInfo), also kept as JSON under the SP key "UserInfo". The
 * totals are Strings; callers parse them.
 */
public class UserInfoBean {

    /**
     * Each count pairs with a Value field, e.g. goldCoinTotal with goldCoinTotalValue and
     * redPackTotal with redPackTotalValue; callers parse each String on its own.
     */
    public String goldCoinTotal;
    public String goldCoinTotalValue;
    public String redPackTotal;
    public String redPackTotalValue;
    public String createTime;
    /**
     * The same int that UpdateUserLevel carries when the main screen sends the value flag to the
     * backend.
     */
    public int valueFlag;
    /**
     * enablePiggyNum is an int count, while its paired enablePiggyValue stays a String, unlike the
     * other pairs where both parts are Strings.
     */
    public int enablePiggyNum;
    public String enablePiggyValue;
    public String piggyBankTotal;
    public String piggyBankTotalValue;
    public String wechatAccount;
    public String aliAccount;
    public String wxAvatarImg;
    public String wxNikeName;
    /**
     * A boolean, so it reads false when not set.
     */
    public boolean inviteBind;

    public String getGoldCoinTotal() {
        return goldCoinTotal;
    }

    public String getGoldCoinTotalValue() {
        return goldCoinTotalValue;
    }

    public String getRedPackTotal() {
        return redPackTotal;
    }

    public String getRedPackTotalValue() {
        return redPackTotalValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getValueFlag() {
        return valueFlag;
    }

    public int getEnablePiggyNum() {
        return enablePiggyNum;
    }

    public String getEnablePiggyValue() {
        return enablePiggyValue;
    }

    public String getPiggyBankTotal() {
        return piggyBankTotal;
    }

    public String getPiggyBankTotalValue() {
        return piggyBankTotalValue;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getWxAvatarImg() {
        return wxAvatarImg;
    }

    public String getWxNikeName() {
        return wxNikeName;
    }

    public boolean isInviteBind() {
        return inviteBind;
    }
}
