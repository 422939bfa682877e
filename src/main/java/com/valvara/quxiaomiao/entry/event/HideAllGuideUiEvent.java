package com.valvara.quxiaomiao.entry.event;

/** Hides every guide overlay. */
public class HideAllGuideUiEvent {
}
