package com.valvara.quxiaomiao.entry.event;

/** Starts the login countdown. */
public class CountDownLoginEvent {
}
