/*
 * Carries one tag String; BenefitFragment posts it with "withdraw" to move the guide to the
 * withdraw page.
 */
package com.valvara.quxiaomiao.entry.event;

/** Switches the main screen to the tab with this tag, or opens the screen the tag names. */
public class ChangeMainPageWithTag {

    public String tag;

    public ChangeMainPageWithTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
