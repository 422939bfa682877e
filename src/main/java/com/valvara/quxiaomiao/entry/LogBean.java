/*
 * Carries one analytics event as a flat set of public fields, each named exactly as the log API
 * key it fills, so renaming a field changes what the API receives. The one-argument constructor
 * sets only the event name; the setters fill whichever dimensions apply, and the rest stay at
 * their defaults. Every field is a String except event_duration, which is an int.
 */
package com.valvara.quxiaomiao.entry;

/**
 * One analytics event. Posted on EventBus and uploaded to the log API, whose request keys are the
 * field names below; fields left null are not sent.
 */
public class LogBean {

    /**
     * Event name; the no-argument constructor leaves it null until setXwhat is called.
     */
    public String xwhat;
    public String referer;
    public String result;
    public String scene;
    public String page_id;
    public String page_title;
    public String element_name;
    /**
     * ad_interact_type, ad_style and ad_type are independent Strings; nothing here checks that
     * they are set together.
     */
    public String ad_interact_type;
    public String ad_style;
    public String ad_type;
    public String browser;
    public String browser_version;
    public String launch_params;
    public String launch_type;
    public String launch_source;
    public String exception;
    /**
     * A primitive int, so it is never null and holds 0 when not set, unlike the String fields.
     */
    public int event_duration;
    /**
     * Generic slots with no fixed meaning in this class; each event decides what they hold.
     */
    public String ctm_field_1;
    public String ctm_field_2;
    public String ctm_field_3;
    public String page_type;
    /**
     * A String, so the amount goes out exactly as the caller formatted it, with no rounding here.
     */
    public String pay_amount;
    public String utm_term;

    /**
     * Leaves every String field null and event_duration 0; set xwhat before the event is posted.
     */
    public LogBean() {
    }

    public LogBean(String xwhat) {
        this.xwhat = xwhat;
    }

    public String getXwhat() {
        return xwhat;
    }

    public void setXwhat(String xwhat) {
        this.xwhat = xwhat;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setElement_name(String element_name) {
        this.element_name = element_name;
    }

    public void setAd_interact_type(String ad_interact_type) {
        this.ad_interact_type = ad_interact_type;
    }

    public void setAd_style(String ad_style) {
        this.ad_style = ad_style;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setBrowser_version(String browser_version) {
        this.browser_version = browser_version;
    }

    public void setLaunch_params(String launch_params) {
        this.launch_params = launch_params;
    }

    public void setLaunch_type(String launch_type) {
        this.launch_type = launch_type;
    }

    public void setLaunch_source(String launch_source) {
        this.launch_source = launch_source;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setEvent_duration(int event_duration) {
        this.event_duration = event_duration;
    }

    public void setCtm_field_1(String ctm_field_1) {
        this.ctm_field_1 = ctm_field_1;
    }

    public void setCtm_field_2(String ctm_field_2) {
        this.ctm_field_2 = ctm_field_2;
    }

    public void setCtm_field_3(String ctm_field_3) {
        this.ctm_field_3 = ctm_field_3;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }
}
