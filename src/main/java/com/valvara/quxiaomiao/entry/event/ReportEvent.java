/*
 * An event that carries a rewarded action to report: the action, its ecpm and its extra data as
 * Strings, plus an optional title.
 */
package com.valvara.quxiaomiao.entry.event;

/** Asks the main screen to report a rewarded action; actionTitle (may be null) names it in logs. */
public class ReportEvent {

    public String action;
    public String ecpm;
    public String extraData;
    public String actionTitle;

    public ReportEvent(String action, String ecpm, String extraData) {
        // Delegates with a null actionTitle, so subscribers must allow for a null title; ecpm is
        // passed on as an unparsed String.
        this(action, ecpm, extraData, null);
    }

    public ReportEvent(String action, String ecpm, String extraData, String actionTitle) {
        this.action = action;
        this.ecpm = ecpm;
        this.extraData = extraData;
        this.actionTitle = actionTitle;
    }

    public String getAction() {
        return action;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getActionTitle() {
        return actionTitle;
    }
}
