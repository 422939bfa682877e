package com.valvara.quxiaomiao.entry.event;

/** Asks the withdraw page to request the location permissions. */
public class RequestLocationPermissionsEvent {
}
