package com.valvara.quxiaomiao.entry.event;

/** Video playback must pause (a popup covers it). */
public class PauseVideoEvent {
}
