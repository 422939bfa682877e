/*
 * Only the page constructor exists, so last stays false unless it is set on the public field after
 * construction.
 */
package com.valvara.quxiaomiao.entry.event;

/** Switches the main screen to the tab at page, or to the last tab when last is set. */
public class ChangeMainPage {

    public int page;
    public boolean last;

    public ChangeMainPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public boolean isLast() {
        return last;
    }
}
