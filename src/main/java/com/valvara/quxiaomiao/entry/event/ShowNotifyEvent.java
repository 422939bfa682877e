package com.valvara.quxiaomiao.entry.event;

/** Asks for the withdraw notice roll to be fetched and shown. */
public class ShowNotifyEvent {
}
