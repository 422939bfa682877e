/*
 * hide true hides the bar and false shows it again; the constructor sets it once.
 */
package com.valvara.quxiaomiao.entry.event;

/** Hides or shows the main screen's bottom bar. */
public class HideBottomEvent {

    public boolean hide;

    public HideBottomEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
