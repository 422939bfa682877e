/*
 * Wraps the ReportBean answer as given, so subscribers read the granted rewards straight from
 * reportBean.
 */
package com.valvara.quxiaomiao.entry.event;

import com.valvara.quxiaomiao.entry.ReportBean;

/** An action was reported; carries the rewards it granted. */
public class ReportSuccessEvent {

    public ReportBean reportBean;

    public ReportSuccessEvent(ReportBean reportBean) {
        this.reportBean = reportBean;
    }
}
