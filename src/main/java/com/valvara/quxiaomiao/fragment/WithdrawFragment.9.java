package com.valvara.quxiaomiao.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.alipay.sdk.app.OpenAuthTask;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.WithdrawSuccessBean;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.HideGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.LoginSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RefreshProcessSuccessEvent;
import com.valvara.quxiaomiao.entry.event.ReportSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RequestLocationPermissionsEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ApiParamUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public boolean isRedPacket;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;

    public WithdrawPresenter presenter;
    public FullScreenDialog locationDialog;
    public boolean isDataReady;

    public int pageIndex;

    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;

    public int guideStep = 1;
    public int coinsIndex;
    public TenBean tenBean;
    public FeatureListBean.LaunchConfig.CashTip cashTip;


    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;


    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;

    public boolean adWatched;
    public boolean guideFinished;
    public FullScreenDialog reportDialog;
    public boolean isStopped;
    public FullScreenDialog tenDialog;
    public boolean adClosed = false;
    public FullScreenDialog currentSplashDialog;
    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    public long lastActionTime;

    public boolean needBindCheck = true;

    @Override
    public void WithdrawSuccess(WithdrawSuccessBean redemptionAmount) {
        // Drop the cached ten-task data. It is requested again right below.
        tenBean = null;

        presenter.GetTenData(ApiConstants.BaseUrl + "/iap/app/iaa/tenActiveTask", ApiParamUtils.getCommonParams());

        LogBean logBean = new LogBean("withdrawal_success");//提现成功
        logBean.setReferer(isRedPacket ? "红包" : "金币");

        logBean.setResult(String.valueOf(redemptionAmount.getRedemptionAmount()));//提现金额
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));//安装日期
        logBean.setPage_type(redemptionAmount.getStatus() == 0 ? "免审核" : "待审核");
        logBean.setUtm_term(redemptionAmount.getAuditReason());//审核原因
        logBean.setElement_name("提现档位");
        // The daily key is prefixed with today's date, so that count starts again at 0 each day,
        // while the plain key counts every success. Both are bumped and written back before the
        // log is posted.
        int i = (int) SpUtils.get(DateUtils.getToday() + "withdrawSuccessTimes", 0);
        int a = (int) SpUtils.get("withdrawSuccessTimes", 0);
        i++;
        a++;
        logBean.setAd_style(String.valueOf(i));
        logBean.setAd_style(String.valueOf(a));
        SpUtils.put(DateUtils.getToday() + "withdrawSuccessTimes", i);

        SpUtils.put("withdrawSuccessTimes", a);

        // The scene is 当天 only when the stored install date string equals today's string.
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
            logBean.setScene("当天");
        } else {
            logBean.setScene("非当天");
        }


        EventBus.getDefault().post(logBean);

        // needBindCheck starts true. When it is false, the success dialog shows at once and the
        // flag is reset, so the next success goes through the reward-ad path again.
        if (needBindCheck) {
            // The ad needs a live host activity. A detached fragment or a destroyed activity skips
            // the ad, and nothing is shown.
            if (isAdded() && getActivity() != null && !getActivity().isDestroyed()) {
                AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_PLACEMENT_ID", new AdManager.RewardCallback() {
                    @Override
                    public void onAdFailed() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdFailed(String errorCode, String message) {
                        // A failure with an error code retries through retryAdLoad. The
                        // no-argument failure only shows a toast.
                        WithdrawFragment.retryAdLoad(WithdrawFragment.this);
                    }

                    @Override
                    public void onRewarded() {
                        // The reward only sets adClosed here.
                        adClosed = true;
                    }

                }, false, false);

            }
        } else {
            needBindCheck = true;
            showWithdrawSuccessDialog();
        }
    }

    @Override
    public void WithdrawTenSuccess() {
        // Close the ten-task dialog if it is open, then show the fixed "10" success and refresh
        // the task data.
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }
        showSuccessDialog("10", 0);
        presenter.GetTenData(ApiConstants.BaseUrl + "/iap/app/iaa/tenActiveTask", ApiParamUtils.getCommonParams());
    }

    /**
     * Once data is ready, the coin total and its value count over 1 s from what is shown to the
     * stored user info. Before that, they are set directly. The red-packet text is always set
     * directly.
     */
    public void updateCoinViews() {
        if (isDataReady) {
            int i = 0;
            int target = 0;
            // If either text fails to parse, the catch leaves the rest of the block at its
            // defaults. When the shown total is unreadable, both stay 0 and no animation runs.
            try {
                i = Integer.parseInt(mTvCoinsTotal.getText().toString());
                target = Integer.parseInt(SpUtils.getUserInfo().getGoldCoinTotal());
            } catch (Exception e) {
            }
            if (i != target) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(i, target);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        mTvCoinsTotal.setText(String.valueOf(animatedValue));
                    }
                });
                valueAnimator.start();
            }
            // The value animates as a float and is written with two decimals in the default
            // locale. For example, 1.5 is shown as "1.50".
            float i1 = 0;
            float target1 = 0;
            try {
                i1 = Float.parseFloat(mTvCoinsValue.getText().toString());
                target1 = Float.parseFloat(SpUtils.getUserInfo().getGoldCoinTotalValue());
            } catch (Exception e) {
            }
            if (i1 != target1) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(i1, target1);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        mTvCoinsValue.setText(String.format(Locale.getDefault(), "%.2f", animatedValue));
                    }
                });
                valueAnimator.start();
            }
        } else {
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
        }

        mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());

    }

    public void bindAlipayAuth(View view) {
        Map<String, String> params = new HashMap<>();
        WeakReference<Context> weakReference= new WeakReference<Context>(getActivity());
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        new OpenAuthTask(getActivity()).execute("ninxiangleshua", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int statusCode, String resultStr, Bundle resultBundle) {
                // The result is used only while the activity is still referenced. The auth code is
                // sent on only when the bundle holds a non-empty one.
                if (weakReference.get() != null) {
                    if (!TextUtils.isEmpty((String) resultBundle.get("auth_code"))) {
                        presenter.GetAliData("https://payapi.example/api/ali/alipayAuthNotify", ApiParamUtils.getAliAuthParams((String) resultBundle.get("auth_code")));
                    }
                }
            }
        }, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideGuidUi(HideGuideUiEvent event) {
        // Only the visible page acts on the guide event. Otherwise the event is ignored.
        if (getUserVisibleHint()) {
            mIvGuideDialog.setVisibility(View.GONE);
            mIvGuideDir.setVisibility(View.GONE);
            mClGuideInside.setVisibility(View.GONE);
            mClGuideOutside.setVisibility(View.GONE);


            LogBean logBean = new LogBean("guide_click");//新手引导点击
            logBean.setScene("提现页引导弹窗");
            logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            // Steps 1 and 3 open the next guide dialog and ask for guide UI 3. Any other step
            // hides all guide UI and records has_show_guide, which onResume needs before it logs a
            // page_view.
            if (guideStep == 1 || guideStep == 3) {
                showGuideDialog();
                EventBus.getDefault().post(new ShowGuideUiEvent(3));
            } else {
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getCommonParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
        if (isDataReady) {
            lastActionTime = System.currentTimeMillis();
            // While welfarePage is the current page, a resume neither logs nor changes the tracked
            // page. Otherwise this page records itself as the current page and title after the
            // optional page_view.
            if (!MvpApplication.getApp().getPageUrl().equals("welfarePage")) {
                if ((boolean) SpUtils.get("has_show_guide", false)) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    logBean.setReferer(MvpApplication.getApp().getLastTitle());
                    logBean.setResult(MvpApplication.getApp().getPageUrl());
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                }
                MvpApplication.getApp().setPageUrl("AccountPage");
                MvpApplication.getApp().setLastTitle("提现页面");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isStopped is true from onStop until the next onResume.
        isStopped = true;
    }

    @Override
    public void initPresenter() {
        presenter = new WithdrawPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProcess(RefreshProcessSuccessEvent event) {
        // adWatched is cleared only after the guide is finished.
        if (adWatched && guideFinished) {
            adWatched = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportSuccessEvent(ReportSuccessEvent event) {
        // Ignored until the first data load is done. Otherwise the withdraw data is refetched and
        // any open report dialog is closed.
        if (isDataReady) {
            presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getCommonParams());
            if (reportDialog != null && reportDialog.isShowing()) {
                reportDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermissions(RequestLocationPermissionsEvent event) {
        // Close the location dialog, then replay a tap on the coin withdraw button.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        mIvCoinsWithdraw.performClick();
    }
}
