/*
 * Wraps each main-activity request in one ApiClient.post call: the public method picks the type
 * ApiClient parses the response into and the view method that gets the parsed result. Every
 * request goes through the private post helper, which decides where a failure is reported. The
 * view is the only state, so requests are independent and may be called in any order.
 */
package com.valvara.quxiaomiao.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.mvp.Contrant.MainActivityContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** Main activity requests. A failure goes to HttpFailure, except TaskStimulate's to TaskStimulateFailure. */
public class MainPresenter {

    /**
     * Every success and failure callback of every request lands on this one view.
     */
    private final MainActivityContract.IV view;

    public MainPresenter(MainActivityContract.IV view) {
        this.view = view;
    }

    public void UpdateUserLevel(String url, Map<String, Object> params) {
        post(url, params, String.class, view::UpdateUserLevelSuccess, null);
    }

    public void UpdateLog(String url, Map<String, Object> params) {
        post(url, params, String.class, view::UpdateLogSuccess, null);
    }

    public void ReportAction(String url, Map<String, Object> params) {
        post(url, params, ReportBean.class, view::ReportActionSuccess, null);
    }

    /** The newcomer red packet, reported as an action. */
    public void TaskStimulate(String url, Map<String, Object> params) {
        post(url, params, ReportBean.class, view::TaskStimulateSuccess, view::TaskStimulateFailure);
    }

    public void GetUserInfo(String url, Map<String, Object> params) {
        post(url, params, UserInfoBean.class, view::GetUserInfoSuccess, null);
    }

    public void GetRecordData(String url, Map<String, Object> params) {
        // A TypeToken carries the full List<RedemptionRecordRollBean> type, which a Class object
        // cannot express after erasure, so the parser can build a list of beans.
        post(url, params, new TypeToken<List<RedemptionRecordRollBean>>() {}.getType(), view::GetRecordDataSuccess, null);
    }

    /** The invite code is in the URL. */
    public void BindManager(String url, Map<String, Object> params) {
        // The body is parsed as a String and dropped; the view only learns that binding succeeded.
        post(url, params, String.class, d -> view.BindManagerSuccess(), null);
    }

    /** A failure goes to fail, or to HttpFailure when there is none. */
    private <T> void post(String url, Map<String, Object> params, Type type, ApiClient.Ok<T> ok, Runnable fail) {
        // A given fail Runnable ignores both code and message, and the default passes only the
        // message to HttpFailure, so the code never reaches the view.
        ApiClient.post(url, params, type, ok, fail != null ? (code, msg) -> fail.run() : (code, msg) -> view.HttpFailure(msg));
    }
}
