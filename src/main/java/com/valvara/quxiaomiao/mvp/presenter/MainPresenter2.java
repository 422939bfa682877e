package com.valvara.quxiaomiao.mvp.presenter;

import com.google.gson.JsonParseException;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.mvp.Contrant.MainContract;
import com.valvara.quxiaomiao.mvp.base.ApiClient;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.LogUtil;

import java.util.Map;

/** Main tab requests. The contract has no failure callback, so a failure is only logged. */
public class MainPresenter2 {

    private final MainContract.IV view;

    public MainPresenter2(MainContract.IV view) {
        this.view = view;
    }

    public void ReportAction(String url, Map<String, Object> params) {
        ApiClient.post(url, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(String data) {
                ReportBean bean;
                try {
                    bean = GsonUtil.getGson().fromJson(data, ReportBean.class);
                } catch (JsonParseException e) {
                    onFailure("-1", e.getMessage());
                    return;
                }
                view.ReportActionSuccess(bean);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtil.log("MainPresenter2", "ReportAction failed: " + code + " " + msg);
            }
        });
    }
}
