package com.valvara.quxiaomiao.mvp.base;

/** SpUtils keys. */
public class CacheKeys {

    /** Boolean, true until the privacy dialog is accepted. */
    public static final String FirstUseKey = "FirstUseKey";
    /** Boolean, true once the install event was reported. */
    public static final String ReportInstallKey = "ReportInstallKey";
}
