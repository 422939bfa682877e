/*
 * Plain data holder for one notice line; actualAmount is kept as a String, so it is shown as sent,
 * with no number formatting here.
 */
package com.valvara.quxiaomiao.entry;

/** One line of the scrolling "someone withdrew" notice (redemptionRecordRoll). */
public class RedemptionRecordRollBean {

    public String userName;
    public String wxAvatarImg;
    public String actualAmount;

    public String getUserName() {
        return userName;
    }

    public String getWxAvatarImg() {
        return wxAvatarImg;
    }

    public String getActualAmount() {
        return actualAmount;
    }
}
