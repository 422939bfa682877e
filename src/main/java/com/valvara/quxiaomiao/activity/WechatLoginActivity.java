/*
 * Runs from initData: signs in with the device id, then requests the user info; a parsed answer is
 * stored with the WeChat nickname and open id, announced, and closes the screen with RESULT_OK,
 * while every failure closes it with RESULT_CANCELED.
 */
package com.valvara.quxiaomiao.activity;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.SimpleActivity;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.event.LoginSuccessEvent;
import com.valvara.quxiaomiao.mvp.base.ApiClient;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import stub.signin.WechatSignIn;

/**
 * Signs in with WeChat, then loads and stores the user info. Finishes with RESULT_OK once
 * UserInfo is stored, otherwise with RESULT_CANCELED.
 */
public class WechatLoginActivity extends SimpleActivity {

    @Override
    public int getTitleId() {
        return R.string.screen_wechat_login;
    }

    @Override
    public void initData() {
        // The sign-in result is read only inside the success callback, where its nickName and
        // openId are saved next to the user info.
        WechatSignIn account = WechatSignIn.signIn(ApiParamUtils.getDeviceId());
        ApiClient.post(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams(), new ApiClient.Callback() {
            @Override
            public void onSuccess(String data) {
                UserInfoBean bean = GsonUtil.getGson().fromJson(data, UserInfoBean.class);
                // A body that parses to null goes through onFailure, so the caller sees the same
                // cancelled result as for a request error.
                if (bean == null) {
                    onFailure("-1", "empty user info");
                    return;
                }
                SpUtils.put("UserInfo", GsonUtil.toJson(bean));
                SpUtils.put("WechatNickName", account.nickName);
                SpUtils.put("WechatOpenId", account.openId);
                // The event goes out after the SP writes, so subscribers that reload from SpUtils
                // already see the new user.
                EventBus.getDefault().post(new LoginSuccessEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
