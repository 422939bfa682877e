/*
 * Holds the attribution reply as public fields named exactly like its keys, with getters only. A
 * key missing from the reply leaves its field at the Java default, so a missing code reads as 0,
 * the success value.
 */
package com.valvara.quxiaomiao.entry;

/** The attribution service's answer; code 0 is success. The ids are kept in SP as Strings. */
public class AttributionResponseBean {

    public int code;
    public String message;
    public String action_track_url;
    public String active_track_url;
    public String callback_url;
    public String cid;
    public String promotion_id;
    public String project_id;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAction_track_url() {
        return action_track_url;
    }

    public String getActive_track_url() {
        return active_track_url;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getCid() {
        return cid;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getProject_id() {
        return project_id;
    }
}
