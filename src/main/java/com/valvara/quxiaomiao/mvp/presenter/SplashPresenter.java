package com.valvara.quxiaomiao.mvp.presenter;

import com.google.gson.JsonParseException;
import com.valvara.quxiaomiao.entry.IpBean;
import com.valvara.quxiaomiao.entry.MonitorLogBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.mvp.Contrant.SplashContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;
import com.valvara.quxiaomiao.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

/** Splash requests. A failure goes to HttpRequestFailure, except GetData's to GetDataFailure. */
public class SplashPresenter {

    private interface Ok<T> {
        void on(T t);
    }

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
        post(url, params, String.class, d -> view.UpdateAndroidIdSuccess(), null);
    }

    /** The encoded feature config; the view decodes it. */
    public void GetData(String url, Map<String, Object> params) {
        post(url, params, String.class, view::GetDataSuccess, view::GetDataFailure);
    }

    public void GetMonitorLog(String url, Map<String, Object> params) {
        post(url, params, MonitorLogBean.class, view::GetMonitorLogSuccess, null);
    }

    /** The attribution answer as JSON text; the view parses it. */
    public void GetAttribution(String url, Map<String, Object> params) {
        post(url, params, String.class, view::GetAttributionSuccess, null);
    }

    /** Hands the data, as text for String or parsed as type, to ok; a parse error counts as a failure. */
    @SuppressWarnings("unchecked")
    private <T> void post(String url, Map<String, Object> params, Type type, Ok<T> ok, Runnable fail) {
        ApiClient.post(url, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(String data) {
                T t;
                try {
                    t = type == String.class ? (T) data : GsonUtil.getGson().fromJson(data, type);
                } catch (JsonParseException e) {
                    onFailure("-1", e.getMessage());
                    return;
                }
                ok.on(t);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (fail != null) {
                    fail.run();
                } else {
                    view.HttpRequestFailure(code, msg);
                }
            }
        });
    }
}
