/*
 * As with the circle countdown event, on has no getter and is read directly.
 */
package com.valvara.quxiaomiao.entry.event;

/** Turns the video reward on or off. */
public class SwitchVideoRewardEvent {

    public boolean on;

    public SwitchVideoRewardEvent(boolean on) {
        this.on = on;
    }
}
