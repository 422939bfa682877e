/*
 * An event object whose one field, scene, is set by the constructor and read by subscribers
 * through getScene.
 */
package com.valvara.quxiaomiao.entry.event;

/** Asks for the calendar reminders to be added; scene names the page that asked. */
public class AddCalendarEvent {

    public String scene;

    public AddCalendarEvent(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
