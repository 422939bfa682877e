/*
 * Sends the main tab's action report through ApiClient, parsing the answer as a ReportBean for the
 * view.
 */
package com.valvara.quxiaomiao.mvp.presenter;

import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.mvp.Contrant.MainContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;
import com.valvara.quxiaomiao.util.LogUtil;

import java.util.Map;

/** Main tab requests. The contract has no failure callback, so a failure is only logged. */
public class MainPresenter2 {

    private final MainContract.IV view;

    public MainPresenter2(MainContract.IV view) {
        this.view = view;
    }

    public void ReportAction(String url, Map<String, Object> params) {
        // The failure's code and message go only to LogUtil under the tag MainPresenter2; the view
        // hears nothing.
        ApiClient.post(url, params, ReportBean.class, view::ReportActionSuccess,
                (code, msg) -> LogUtil.log("MainPresenter2", "ReportAction failed: " + code + " " + msg));
    }
}
