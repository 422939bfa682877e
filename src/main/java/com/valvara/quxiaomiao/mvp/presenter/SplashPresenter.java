/*
 * Issues the splash screen's requests through one private post helper: each public method names
 * the type ApiClient parses the response into and the view method that receives it. A null failure
 * Runnable selects the shared HttpRequestFailure route, which gets both code and message; GetData
 * alone has its own failure callback. The view is the only state.
 */
package com.valvara.quxiaomiao.mvp.presenter;

import com.valvara.quxiaomiao.entry.IpBean;
import com.valvara.quxiaomiao.entry.MonitorLogBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.mvp.Contrant.SplashContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

/** Splash requests. A failure goes to HttpRequestFailure, except GetData's to GetDataFailure. */
public class SplashPresenter {

    private final SplashContract.IV view;

    public SplashPresenter(SplashContract.IV view) {
        this.view = view;
    }

    public void GetIpInfo(String url, Map<String, Object> params) {
        post(url, params, IpBean.class, view::GetIpInfoSuccess, null);
    }

    public void GetUserInfo(String url, Map<String, Object> params) {
        post(url, params, UserInfoBean.class, view::GetUserInfoSuccess, null);
    }

    /** The install time as the server records it. */
    public void GetActivateTime(String url, Map<String, Object> params) {
        post(url, params, String.class, view::GetActivateTimeSuccess, null);
    }

    public void UpdateLog(String url, Map<String, Object> params) {
        post(url, params, String.class, view::UpdateLogSuccess, null);
    }

    public void UpdateAndroidId(String url, Map<String, Object> params) {
        // The answer is parsed as a String and discarded; only success is signalled.
        post(url, params, String.class, d -> view.UpdateAndroidIdSuccess(), null);
    }

    /** The encoded feature config; the view decodes it. */
    public void GetData(String url, Map<String, Object> params) {
        // Its failure is a Runnable, which ignores code and message, so GetDataFailure learns only
        // that the request failed.
        post(url, params, String.class, view::GetDataSuccess, view::GetDataFailure);
    }

    public void GetMonitorLog(String url, Map<String, Object> params) {
        post(url, params, MonitorLogBean.class, view::GetMonitorLogSuccess, null);
    }

    /** The attribution answer as JSON text; the view parses it. */
    public void GetAttribution(String url, Map<String, Object> params) {
        post(url, params, String.class, view::GetAttributionSuccess, null);
    }

    /** A failure goes to fail, or to HttpRequestFailure when there is none. */
    private <T> void post(String url, Map<String, Object> params, Type type, ApiClient.Ok<T> ok, Runnable fail) {
        // The method reference passes code and message straight to HttpRequestFailure, unlike the
        // Runnable branch, which drops both.
        ApiClient.post(url, params, type, ok, fail != null ? (code, msg) -> fail.run() : view::HttpRequestFailure);
    }
}
