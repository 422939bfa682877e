package com.valvara.quxiaomiao.entry.event;

/** The withdraw progress was refreshed. */
public class RefreshProcessSuccessEvent {
}
