/*
 * on is a public field with no getter; subscribers read it directly.
 */
package com.valvara.quxiaomiao.entry.event;

/** Turns the circle countdown on or off. */
public class SwitchCircleCountdownEvent {

    public boolean on;

    public SwitchCircleCountdownEvent(boolean on) {
        this.on = on;
    }
}
