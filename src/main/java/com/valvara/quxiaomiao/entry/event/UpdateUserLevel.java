/*
 * Carries an int valueFlag, the same type as UserInfoBean.valueFlag, set once by the constructor.
 */
package com.valvara.quxiaomiao.entry.event;

/** Asks the main screen to send the user's value flag to the backend. */
public class UpdateUserLevel {

    public int valueFlag;

    public UpdateUserLevel(int valueFlag) {
        this.valueFlag = valueFlag;
    }

    public int getValueFlag() {
        return valueFlag;
    }
}
