package com.valvara.quxiaomiao.entry.event;

/** Asks the main screen to pin the home-screen widget. */
public class AddWidgetEvent {
}
