package com.valvara.quxiaomiao.entry.event;

/** An event despite its name: asks the main screen to fetch the user info again. */
public class RefreshUserInfoBean {
}
