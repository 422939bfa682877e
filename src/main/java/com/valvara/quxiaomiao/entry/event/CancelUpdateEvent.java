package com.valvara.quxiaomiao.entry.event;

/** The upgrade popup is done; the main screen continues its popup chain. */
public class CancelUpdateEvent {
}
