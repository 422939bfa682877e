package com.valvara.quxiaomiao.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.mvp.Contrant.MainActivityContract;
import com.valvara.quxiaomiao.mvp.Contrant.SplashContract;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.MainPresenter;
import com.valvara.quxiaomiao.mvp.presenter.SplashPresenter;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.ApiParamUtils;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Failures of the presenters' requests (over ApiClient, against the backend stand-in) reach the contract's failure callbacks. */
public class PresenterTest extends AppTestBase {
    /**
     * Shared by every proxy in a test, so indices follow the order of the callbacks across
     * presenters.
     */
    private final List<String> calls = new ArrayList<>();

    /** A view that records each callback with its arguments, marking one that comes off the main thread. */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Void callbacks ignore the null return. A call off the main thread gets " off main"
            // appended, which breaks the exact and regex matches below.
            calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)) + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            return null;
        }));
    }

    private void await(int n) {
        runUntil(n + " callbacks", () -> calls.size() >= n);
    }

    @Test
    public void serverFailuresReachFailureCallbacks() {
        WithdrawPresenter withdraw = new WithdrawPresenter(view(WithdrawContract.IV.class));
        withdraw.BindAccount(ApiConstants.BASE_URL + "/iap/app/iaa/welfare/bindApply", ApiParamUtils.buildParams("1", ApiParamUtils.getUserId(), "1"));
        await(1);
        // Binding succeeds, and the callback's argument is an account id starting with wx_.
        assertTrue(calls.get(0), calls.get(0).startsWith("BindAccountSuccess[wx_"));
        // A new user has no coins: the 0.3 yuan item's balance condition is not met.
        withdraw.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption", ApiParamUtils.getWithdrawParams("", "g0.3", "1", "0", ""));
        await(2);
        // The server's refusal code 20031 and its message arrive as the failure's two arguments.
        assertEquals("WithdrawFailure[提现条件未满足：gold_remind_ge 0/3000, 20031]", calls.get(1));
        new MainPresenter(view(MainActivityContract.IV.class)).BindManager(ApiConstants.BaseUrl + "/iap/app/iaa/invite/bind/NOPE", ApiParamUtils.commonParams());
        await(3);
        assertEquals("HttpFailure[邀请码不存在：NOPE]", calls.get(2));
    }

    @Test
    public void networkFailureReachesFailureCallbackOnMainThread() {
        SplashPresenter splash = new SplashPresenter(view(SplashContract.IV.class));
        splash.GetData("https://unknown.host.example/ab/app/var/v2/varList", ApiParamUtils.getFeatureParams("launchConfig"));
        await(1);
        assertEquals("GetDataFailure", calls.get(0));
        splash.GetUserInfo("https://unknown.host.example/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
        await(2);
        // The network error arrives with code -1 and the exception text; the regex ends at the
        // closing bracket, so it also proves the callback ran on the main thread.
        assertTrue(calls.get(1), calls.get(1).matches("HttpRequestFailure\\[-1, java.net.UnknownHostException.*\\]"));
    }
}
