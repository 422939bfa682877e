package com.valvara.quxiaomiao.entry.event;

/** The user was logged out and the stored data cleared. */
public class LogOutEvent {
}
