package com.valvara.quxiaomiao.entry.event;

/** Asks for the daily sign-in state to be checked. */
public class CheckSignInEvent {
}
