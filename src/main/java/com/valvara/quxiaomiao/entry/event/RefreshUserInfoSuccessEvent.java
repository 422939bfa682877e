package com.valvara.quxiaomiao.entry.event;

/** The user info was fetched and stored again. */
public class RefreshUserInfoSuccessEvent {
}
