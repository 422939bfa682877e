package com.valvara.quxiaomiao.entry.event;

/** Video playback may resume. */
public class ContinueVideoEvent {
}
