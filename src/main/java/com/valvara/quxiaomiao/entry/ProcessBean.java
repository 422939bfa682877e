/*
 * Single-field holder; goldShortage is a String, so callers compare it to "0" as text.
 */
package com.valvara.quxiaomiao.entry;

/** Withdraw progress kept in SP; goldShortage is "0" when no gold is missing. */
public class ProcessBean {

    public String goldShortage;

    public String getGoldShortage() {
        return goldShortage;
    }
}
