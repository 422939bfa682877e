/*
 * BASE_URL copies BaseUrl once at class load, so reassigning BaseUrl later does not change it.
 */
package com.valvara.quxiaomiao.mvp.base;

public class ApiConstants {

    /** The app's own server. */
    public static String BaseUrl = "https://api.app.example";
    /** The same server under a second name. */
    public static String BASE_URL = BaseUrl;
}
