/*
 * Sends every withdraw-page request through one private post helper, each naming the response type
 * to parse and the view method for the parsed result. The helper uses HttpFailure with only the
 * message unless a request brings its own ApiClient.Fail, which receives code and message.
 * GetWithdrawTask adds a check between parsing and the view, splitting empty answers from real
 * tasks. The view is the only state, so requests are independent.
 */
package com.valvara.quxiaomiao.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.DrawPhoneBean;
import com.valvara.quxiaomiao.entry.GetAliPayBean;
import com.valvara.quxiaomiao.entry.GetWechatBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawSuccessBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Withdraw page requests. A failure goes to HttpFailure, except Withdraw's (WithdrawFailure),
 * GetWechatData's (GetWechatDataFailure) and BindAccount's (BindFailure).
 */
public class WithdrawPresenter {

    private final WithdrawContract.IV view;

    public WithdrawPresenter(WithdrawContract.IV view) {
        this.view = view;
    }

    public void GetWithdrawData(String url, Map<String, Object> params) {
        post(url, params, WithdrawBean.class, view::GetWithdrawDataSuccess, null);
    }

    public void GetUserInfo(String url, Map<String, Object> params) {
        post(url, params, UserInfoBean.class, view::GetUserInfoSuccess, null);
    }

    /** No task (no data, or one without a task code) goes to GetEmptyWithdrawTask. */
    public void GetWithdrawTask(String url, Map<String, Object> params) {
        // The explicit type argument makes t a WithdrawTaskBean inside the lambda, matching the
        // WithdrawTaskBean.class passed as the parse type, so the task code can be read.
        this.<WithdrawTaskBean>post(url, params, WithdrawTaskBean.class, t -> {
            // A null body and a task whose code getter returns null both count as no task and
            // reach GetEmptyWithdrawTask, never GetWithdrawTaskSuccess.
            if (t == null || t.getRedemptionTaskCode() == null) {
                view.GetEmptyWithdrawTask();
            } else {
                view.GetWithdrawTaskSuccess(t);
            }
        }, null);
    }

    public void GetRecordData(String url, Map<String, Object> params) {
        // A TypeToken keeps the List<RedemptionRecordRollBean> element type that a Class object
        // would lose to erasure.
        post(url, params, new TypeToken<List<RedemptionRecordRollBean>>() {}.getType(), view::GetRecordDataSuccess, null);
    }

    public void GetTenData(String url, Map<String, Object> params) {
        post(url, params, TenBean.class, view::GetTenDataSuccess, null);
    }

    /** The ten-yuan challenge's redemption audit. */
    public void WithdrawTen(String url, Map<String, Object> params) {
        // The String body is discarded; the view is only told the audit request succeeded.
        post(url, params, String.class, d -> view.WithdrawTenSuccess(), null);
    }

    /** A failure hands over the server message and its code ("20031" opens a dialog). */
    public void Withdraw(String url, Map<String, Object> params) {
        // The order is swapped on the way: WithdrawFailure takes the message first and the code
        // second.
        post(url, params, WithdrawSuccessBean.class, view::WithdrawSuccess, (code, msg) -> view.WithdrawFailure(msg, code));
    }

    public void GetDrawCashData(String url, Map<String, Object> params) {
        post(url, params, DrawCashBean.class, view::GetDrawCashDataSuccess, null);
    }

    public void DrawCash(String url, Map<String, Object> params) {
        post(url, params, DrawPhoneBean.class, view::DrawSuccess, null);
    }

    /** Claims the piggy-bank coins. */
    public void DrawPiggy(String url, Map<String, Object> params) {
        post(url, params, String.class, d -> view.DrawPiggySuccess(), null);
    }

    public void ReportAction(String url, Map<String, Object> params) {
        post(url, params, ReportBean.class, view::ReportActionSuccess, null);
    }

    /** A failure hands over its message as the place logged. */
    public void GetWechatData(String url, Map<String, Object> params) {
        post(url, params, GetWechatBean.class, view::GetWechatDataSuccess, (code, msg) -> view.GetWechatDataFailure(msg));
    }

    public void GetAliData(String url, Map<String, Object> params) {
        post(url, params, GetAliPayBean.class, view::GeAliDataSuccess, null);
    }

    public void BindAccount(String url, Map<String, Object> params) {
        // Only the message is forwarded to BindFailure; the code is dropped.
        post(url, params, String.class, view::BindAccountSuccess, (code, msg) -> view.BindFailure(msg));
    }

    /** A failure goes to fail, or to HttpFailure when there is none. */
    private <T> void post(String url, Map<String, Object> params, Type type, ApiClient.Ok<T> ok, ApiClient.Fail fail) {
        // Here fail is an ApiClient.Fail rather than a Runnable, so a custom handler sees the
        // server code and message; the default keeps only the message.
        ApiClient.post(url, params, type, ok, fail != null ? fail : (code, msg) -> view.HttpFailure(msg));
    }
}
