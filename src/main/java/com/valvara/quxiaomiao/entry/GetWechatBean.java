/*
 * Plain data holder for the WeChat authorisation config: four public fields, each with a getter
 * and no setter, so readers see the values as parsed.
 */
package com.valvara.quxiaomiao.entry;

/** WeChat authorisation config (getOauthConfig): is_auth 1 if already authorised, else the mini program to open. */
public class GetWechatBean {

    public int is_auth;
    public String gh_id;
    public String path;
    public String query;

    public int getIs_auth() {
        return is_auth;
    }

    public String getGh_id() {
        return gh_id;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }
}
