package com.valvara.quxiaomiao.entry.event;

/** The user logged in. */
public class LoginSuccessEvent {
}
