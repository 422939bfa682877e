package com.valvara.quxiaomiao.entry.event;

/** Restarts the lucky packet timer. */
public class ResetLuckTimeEvent {
}
