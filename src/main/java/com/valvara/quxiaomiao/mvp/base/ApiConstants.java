package com.valvara.quxiaomiao.mvp.base;

public class ApiConstants {

    /** The app's own server. */
    public static String BaseUrl = "https://api.app.example";
    /** The same server, under the name two callers use. */
    public static String BASE_URL = BaseUrl;
}
