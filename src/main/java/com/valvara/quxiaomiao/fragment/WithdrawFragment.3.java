package com.valvara.quxiaomiao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.event.AddCalendarEvent;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.GuideFinishEvent;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.SwitchCircleCountdownEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ConfigUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Withdraw page: shows the first-run guide with an optional auto-claim countdown, the location
 * permission prompt and the piggy bank dialog. Every popup posts its own show and click log
 * events.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    @BindView(R.id.tv_condition)
    public TextView mTvCondition;
    public WithdrawPresenter presenter;
    public FullScreenDialog guideDialog;
    public View guideView;
    public TextView countdownText;

    public FullScreenDialog piggyDialog;
    public View piggyView;

    public FullScreenDialog locationDialog;
    public View locationView;

    public CountDownTimer autoClaimTimer;

    public int guideStep = 1;
    public boolean guideFinished;
    public boolean adClosed = false;
    public boolean adWatched;

    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();

    public int depositAdNumber;

    //自动领取所需时间
    public int autoClaimSeconds;
    public String redemptionText;
    public String rewardText;

    /**
     * Builds a fresh guide view on each call. It cannot be cancelled by back, so it ends only
     * through skip, confirm or auto-claim.
     */
    private void showGuideDialog() {
        guideView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ConstraintLayout cl_guide = guideView.findViewById(R.id.cl_guide);
        ImageView iv_guide_dir = guideView.findViewById(R.id.iv_guide_dir);
        ImageView iv_guide_dialog = guideView.findViewById(R.id.iv_guide_dialog);
        countdownText = guideView.findViewById(R.id.tv_countdown);
        cl_guide.setVisibility(View.VISIBLE);
        iv_guide_dir.setVisibility(View.VISIBLE);
        iv_guide_dialog.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        cl_guide.setOnClickListener((v) -> {
            // Cancel first so the countdown cannot click confirm after the user has skipped.
            if (autoClaimTimer != null) autoClaimTimer.cancel();
            cl_guide.setVisibility(View.GONE);
            iv_guide_dir.setVisibility(View.GONE);
            iv_guide_dialog.setVisibility(View.GONE);
            EventBus.getDefault().post(new HideAllGuideUiEvent());
            // has_show_guide is set on every way out of the guide: skip, ad show failure and ad
            // close.
            SpUtils.put("has_show_guide", true);
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            LogBean logBean = new LogBean("guide_click");
            logBean.setScene("完成任务引导弹窗");
            logBean.setResult("下一步");
            EventBus.getDefault().post(logBean);
            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
            EventBus.getDefault().post(new GuideFinishEvent());
        });
        mTvCondition.setText("观看广告0/6");
        ConstraintLayout cl_confirm = guideView.findViewById(R.id.cl_confirm);
        cl_confirm.setOnClickListener((v) -> {
            if (autoClaimTimer != null) autoClaimTimer.cancel();
            LogBean logBean;
            logBean = new LogBean("guide_click");
            logBean.setScene("完成任务引导弹窗");
            logBean.setResult("立即完成");
            EventBus.getDefault().post(logBean);
            String featureBeanString = SpUtils.get("FeatureBean", "");
            FeatureListBean featureBean = GsonUtil.getGson().fromJson(featureBeanString, FeatureListBean.class);
            int adGuide;
            // Any exception while reading the stored ad config, including a missing config, leaves
            // adGuide at 0.
            try {
                FeatureListBean.AdConfig.Data adConfig = GsonUtil.getGson().fromJson(featureBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                adGuide = adConfig != null ? adConfig.getAd_guide() : 0;
            } catch (Exception e) {
                adGuide = 0;
            }

            // Reset before every ad. Only onReward sets it true, so onClose can tell a rewarded
            // view from one closed early.
            adClosed = false;
            AdManager.getInstance().showInterstitialWithCallback(getActivity(), "提现页面", "AccountPage", "YOUR_PLACEMENT_ID", adGuide, new AdManager.RewardCallback() {
                @Override
                public void onShowFailed() {
                    cl_guide.setVisibility(View.GONE);
                    iv_guide_dir.setVisibility(View.GONE);
                    iv_guide_dialog.setVisibility(View.GONE);
                    EventBus.getDefault().post(new HideAllGuideUiEvent());
                    SpUtils.put("has_show_guide", true);
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                    EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                    EventBus.getDefault().post(new GuideFinishEvent());
                    ToastUtil.show("广告点太快咯，请过一会再试");
                }

                @Override
                public void onClose(String adUnitId, String adId) {
                    // Rewarded path: bump today's ad counter, whose key is prefixed with today's
                    // date so it starts at zero each day, and report the view. At guideStep 3 the
                    // page is not switched here.
                    if (adClosed) {
                        SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0).intValue() + 1);
                        adWatched = true;
//                                打点上报
                        presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.buildReportParams("watch_videos_for_coins", adUnitId, adId));
                        if (guideStep != 3) {
                            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                            EventBus.getDefault().post(new GuideFinishEvent(adClosed));
                        }

                    } else {
                        // Closed without a reward: the guide still ends and the main page is
                        // shown, with GuideFinishEvent carrying false.
                        guideFinished = true;
                        EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                        EventBus.getDefault().post(new GuideFinishEvent(adClosed));
                    }
                    cl_guide.setVisibility(View.GONE);
                    iv_guide_dir.setVisibility(View.GONE);
                    iv_guide_dialog.setVisibility(View.GONE);
                    EventBus.getDefault().post(new HideAllGuideUiEvent());
                    SpUtils.put("has_show_guide", true);
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                }

                @Override
                public void onReward() {
                    adClosed = true;
                }
            });
        });
        guideDialog = new FullScreenDialog(mContext);
        // Dismissing by any path clears the current popup name and stops a running countdown.
        guideDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
            MvpApplication.getInstance().setCurrentPopup("");
            if (autoClaimTimer != null) autoClaimTimer.cancel();
        });
        guideDialog.setOnShowListener((dialog) -> {
            if (autoClaimTimer == null && autoClaimSeconds > 0) {
                // Created only once, and only when autoClaimSeconds is positive. Later shows reuse
                // it, and the cancel-then-start below restarts it from the full duration. With no
                // timer the countdown label is hidden.
                autoClaimTimer = new CountDownTimer(1000L * autoClaimSeconds, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (countdownText != null) {
                            // With a 100 ms interval this shows whole seconds and tenths: 2350 ms
                            // left reads "2.3秒后自动领取".
                            countdownText.setText(
                                    (millisUntilFinished / 1000)
                                            + "."
                                            + ((millisUntilFinished / 100) % 10)
                                            + "秒后自动领取"
                            );
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Auto-claim fires only while the guide is still on screen. It clicks the
                        // confirm button, so it takes the same ad path as a manual tap.
                        if (guideView != null && guideDialog != null && guideDialog.isShowing()) {
                            guideView.findViewById(R.id.cl_confirm).performClick();
                        }
                    }
                };
            }
            if (autoClaimTimer != null) {
                autoClaimTimer.cancel();
                autoClaimTimer.start();
            } else {
                countdownText.setVisibility(View.GONE);
            }
        });
        Window dialogWindow = guideDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideDialog.setCancelable(false);
        guideDialog.show();
        dialogWindow.setContentView(guideView);

        // Cleared again by the dismiss listener above.
        MvpApplication.getInstance().setCurrentPopup("完成任务引导");

        LogBean logBean2 = new LogBean("guide_pop");
        logBean2.setScene("完成任务引导弹窗");
        String appInstallTime = SpUtils.get("appInstallTime", "");
        // Referer is "当天" only when the stored install date equals today; a missing install date
        // counts as "非当天".
        logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean2);
    }

    private void showLocationPermissionDialog() {
        // View and dialog are built once and reused on later calls; the click listener is attached
        // only on first inflation.
        if (locationView == null) {
            locationView = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_location_permission, null);
            TextView confirm = locationView.findViewById(R.id.dialogCertain);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    LogBean logBean2 = new LogBean("loca_authorized_click");
                    String appInstallTime = SpUtils.get("appInstallTime", "");
                    logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean2);
                    // The request time is stored before the system prompt appears. Request code
                    // 110 identifies the result. mContext must be an Activity for this cast.
                    SpUtils.put("lastPermissionTime", System.currentTimeMillis());
                    EasyPermissions.requestPermissions((Activity) mContext, getResources().getString(R.string.sys_location_permission), 110, perms);
                }
            });
        }
        if (locationDialog == null) locationDialog = new FullScreenDialog(mContext);
        // Return before posting the countdown switch event, so a finishing activity never gets a
        // dialog or a paused countdown.
        if (getActivity().isFinishing()) return;
        EventBus.getDefault().post(new SwitchCircleCountdownEvent(false));
        Window dialogWindow = locationDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        locationDialog.setCancelable(false);
        locationDialog.show();
        dialogWindow.setContentView(locationView);
        locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        LogBean logBean2 = new LogBean("loca_authorized_show");
        String appInstallTime = SpUtils.get("appInstallTime", "");
        logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean2);
    }


    private void showPiggyDialog() {
        // A visible piggy dialog is dismissed before a new view and dialog are built, so two never
        // stack.
        if (piggyDialog != null && piggyDialog.isShowing()) {
            piggyDialog.dismiss();
        }
        piggyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_piggy, null);
        ImageView iv_close = piggyView.findViewById(R.id.iv_close);
        TextView tv_piggy = piggyView.findViewById(R.id.tv_piggy_value);
        TextView tv_tips = piggyView.findViewById(R.id.tv_tips);
        TextView tv_get_reward = piggyView.findViewById(R.id.tv_get_reward);
        if (SpUtils.getUserInfo() != null) {
            // No claimable amount today: show the bank total and a "tomorrow" label instead of the
            // claimable amount. When there is no user info, both texts keep their layout defaults.
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                tv_get_reward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_unselected));
                tv_piggy.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                tv_get_reward.setText("明日领取");
            } else {
                tv_get_reward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_selected));
                // Until today's count of piggy ads reaches depositAdNumber, the button shows
                // progress. With 3 required and 1 done it reads "完成3次打卡后领取\n(1/3)".
                if (depositAdNumber > SpUtils.get(DateUtils.getToday() + "piggyAdTimes", 0)) {
                    tv_get_reward.setText("完成" + depositAdNumber + "次打卡后领取\n("
                            + SpUtils.get(DateUtils.getToday() + "piggyAdTimes", 0) + "/" + depositAdNumber + ")");
                } else {
                    tv_get_reward.setText("立即领取");
                }
                tv_piggy.setText(SpUtils.getUserInfo().getEnablePiggyNum() + "≈" + SpUtils.getUserInfo().getEnablePiggyValue() + "元");
            }
        }
        // The tips text must contain both "额外" and "一次性". The spans colour 2 and 3 characters from
        // each match.
        String strTips = tv_tips.getText().toString();
        int index1 = strTips.indexOf("额外");
        SpannableString ss = new SpannableString(strTips);
        ss.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_de)), index1, index1 + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        index1 = strTips.indexOf("一次性");
        ss.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_de)), index1, index1 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tips.setText(ss);
        iv_close.setOnClickListener((v) -> {
//            打点
            LogBean logBean2 = new LogBean("depositClick");
            String appInstallTime = SpUtils.get("appInstallTime", "");
            logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean2.setResult("关闭按钮");
            EventBus.getDefault().post(logBean2);
            if (piggyDialog != null && piggyDialog.isShowing()) {
                piggyDialog.dismiss();
            }
            // Drops any pending handler messages and schedules message 1 one second after close.
            // The piggy dialog's show listener clears the queue again, so nothing queued fires
            // while it is visible.
            getHandler(this).removeCallbacksAndMessages(null);
            getHandler(this).sendEmptyMessageDelayed(1, 1000L);
            // Calendar access is needed for both read and write; without it permission is
            // requested, otherwise the reminder event is posted directly.
            String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                requestCalendarPermission(this);
            } else {
                EventBus.getDefault().post(new AddCalendarEvent("存钱罐"));
            }
        });
        tv_get_reward.setOnClickListener(new GetRewardClickListener(this, tv_get_reward, tv_piggy));
        MvpApplication.getInstance().setCurrentPopup("存钱罐弹窗");
        // A new dialog is created each time. Its dismiss listener clears the popup name set just
        // above.
        piggyDialog = new FullScreenDialog(mContext);
        piggyDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
            MvpApplication.getInstance().setCurrentPopup("");
        });
        piggyDialog.setOnShowListener((dialog) -> {
            getHandler(this).removeCallbacksAndMessages(null);
        });
        Window dialogWindow = piggyDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        piggyDialog.setCancelable(false);
        piggyDialog.show();
        dialogWindow.setContentView(piggyView);
        LogBean logBean2 = new LogBean("depositShow");
        String appInstallTime = SpUtils.get("appInstallTime", "");
        logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean2);
    }
}
