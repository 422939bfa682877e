package com.valvara.quxiaomiao.entry.event;

/** Hides the withdraw page's guide overlay. */
public class HideGuideUiEvent {
}
