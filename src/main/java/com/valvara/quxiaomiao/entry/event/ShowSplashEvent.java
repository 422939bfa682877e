/*
 * One event type serves both directions, so subscribers must check isShow before acting.
 */
package com.valvara.quxiaomiao.entry.event;

/** The splash screen comes up over the app (show true) or goes away (show false). */
public class ShowSplashEvent {

    public boolean show;

    public ShowSplashEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
