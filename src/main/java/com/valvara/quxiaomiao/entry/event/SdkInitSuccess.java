package com.valvara.quxiaomiao.entry.event;

/** The SDKs finished initialising. */
public class SdkInitSuccess {
}
