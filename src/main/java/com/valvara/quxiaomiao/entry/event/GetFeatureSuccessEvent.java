package com.valvara.quxiaomiao.entry.event;

/** The feature config was fetched and stored again. */
public class GetFeatureSuccessEvent {
}
