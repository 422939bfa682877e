package com.valvara.quxiaomiao.entry.event;

/** Asks for the calendar reminder dialog to be closed. */
public class CloseCalendarDialogEvent {
}
