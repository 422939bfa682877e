/*
 * Collects the splash screen's request outcomes; most successes hand over the raw response text,
 * and a few hand over a parsed bean.
 */
package com.valvara.quxiaomiao.mvp.Contrant;

import com.valvara.quxiaomiao.entry.IpBean;
import com.valvara.quxiaomiao.entry.MonitorLogBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;

/** Splash screen: the view callbacks that SplashPresenter answers on the main thread. */
public interface SplashContract {

    interface IV {
        void GetActivateTimeSuccess(String response);

        void GetAttributionSuccess(String response);

        /**
         * UpdateAndroidIdSuccess takes no argument; only the fact of success is reported.
         */
        void UpdateAndroidIdSuccess();

        /** The varList payload, still encoded. */
        void GetDataSuccess(String response);

        /**
         * GetData is the only request whose failure has its own method, and that method carries no
         * code or message.
         */
        void GetDataFailure();

        void GetIpInfoSuccess(IpBean ipBean);

        /** Any failed request other than GetData. */
        void HttpRequestFailure(String code, String msg);

        void UpdateLogSuccess(String response);

        void GetMonitorLogSuccess(MonitorLogBean monitorLogBean);

        void GetUserInfoSuccess(UserInfoBean userInfoBean);
    }
}
