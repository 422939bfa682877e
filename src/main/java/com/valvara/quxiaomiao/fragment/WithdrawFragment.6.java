package com.valvara.quxiaomiao.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.SoundPlayer;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 提现页面
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public String redemptionText;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public boolean coinsTaskEnabled;
    public boolean packetTaskEnabled;
    public String withdrawTitle;
    public String withdrawDesc;
    public FullScreenDialog reportDialog;
    public View tipsView;
    /**
     * Position of the selected item in each adapter's data; showTipsDialog returns early when the
     * index is past the end of its list.
     */
    public int coinsIndex;
    public int packetIndex;
    public boolean coinsAvailable = true;
    public boolean firstLoad = true;
    public boolean canRedeem = true;
    /**
     * Set to true only by onRewarded and reset before each ad starts. onAdClosed reads it to tell
     * a finished ad from one closed early.
     */
    public boolean adClosed = false;
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public WithdrawPresenter presenter;
    /**
     * Daily cap on ads started from the tips dialog. A value of 0 or less turns the cap off.
     */
    public int adTimesLimit;
    public String cashAdLimitJump;

    public TextView progressTips, progressText;
    public ProgressBar progressBar;
    public ImageView lotteryIconRight, bottomImage, confirmImage;
    public FullScreenDialog drawCashDialog;
    public DrawCashBean drawCashBean;

    /**
     * 弹窗
     */
    private void showTipsDialog(int type) {
        if (type == 1) {    //金币
            // Returns without showing a dialog when the list is empty or the saved index is past
            // its end.
            if (coinsAdapter.getData().size() == 0 || coinsIndex >= coinsAdapter.getData().size()) {
                return;
            }
        } else {  //红包
            if (packetAdapter.getData().size() == 0 || packetIndex >= packetAdapter.getData().size()) {
                return;
            }
        }

        // reportDialog is replaced further down, so any dialog still showing is dismissed first.
        // Otherwise it would stay on screen with no field pointing to it.
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }

        tipsView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_fragment_tips, null);

        ImageView ivClose = tipsView.findViewById(R.id.iv_close);
        TextView conditionText = tipsView.findViewById(R.id.tv_condition);
        TextView dialogTitle = tipsView.findViewById(R.id.dialogTitle);
        ConstraintLayout clGuide = tipsView.findViewById(R.id.cl_guide);
        ImageView ivGuideDir = tipsView.findViewById(R.id.iv_guide_dir);
        ImageView ivGuideDialog = tipsView.findViewById(R.id.iv_guide_dialog);
        // The guide overlay shows only until "has_show_guide" is stored. Every guide-hiding click
        // path below writes that flag.
        if (!SpUtils.<Boolean>get("has_show_guide", false)) {
            clGuide.setVisibility(View.VISIBLE);
            ivGuideDir.setVisibility(View.VISIBLE);
            ivGuideDialog.setVisibility(View.VISIBLE);
        }
        clGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clGuide.setVisibility(View.GONE);
                ivGuideDir.setVisibility(View.GONE);
                ivGuideDialog.setVisibility(View.GONE);
                // The event asks other guide UI to hide too, so the guide ends everywhere at once
                // and not just in this dialog.
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
                if (reportDialog != null && reportDialog.isShowing()) {
                    reportDialog.dismiss();
                }
            }
        });
        TextView confirm = tipsView.findViewById(R.id.tv_confirm);
        TextView subTitle = tipsView.findViewById(R.id.dialogSecondTitle);
        ConstraintLayout clConfirm = tipsView.findViewById(R.id.cl_confirm);
        // Default ad position for the ad flow. The balance-shortfall branches replace it before it
        // is copied into finalPosition.
        String position = "f676b6c6d54e18";
        if (type == 0) {
            for (WithdrawBean.GoldRedemption.RedemptionConditions redemptionConditions : coinsAdapter.getData().get(coinsIndex).redemptionConditions) {
                // Conditions that are not daily-ad or balance conditions only show progress. This
                // branch has no break, so a later matching condition overwrites the text and
                // listener set by an earlier one.
                if (!redemptionConditions.getConditionCode().startsWith("day_ad_video") && !redemptionConditions.getConditionCode().startsWith("gold_remind_ge")) {
                    if (redemptionConditions.getConditionCode().contains("open_charset")) {    //开宝箱
                        conditionText.setText("累计登录开宝箱" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum());
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("conditions_pop_click");
                                // The referer is "当天" only when the stored install date string
                                // equals today's date string, including when both are empty.
                                logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                                logBean.setResult(redemptionText);
                                EventBus.getDefault().post(logBean);
                                clGuide.setVisibility(View.GONE);
                                ivGuideDir.setVisibility(View.GONE);
                                ivGuideDialog.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideAllGuideUiEvent());
                                SpUtils.put("has_show_guide", true);
                                if (reportDialog != null && reportDialog.isShowing()) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                    } else if (redemptionConditions.getConditionCode().contains("total_login")) {    //累计天数
                        subTitle.setText("达到累计登录天数立即提现到账");
                        conditionText.setText("（累计登录天数：" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum() + "）");
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("conditions_pop_click");
                                logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                                logBean.setResult(redemptionText);
                                EventBus.getDefault().post(logBean);
                                if (reportDialog != null && reportDialog.isShowing()) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                    }
                } else if (redemptionConditions.getActionNum() > redemptionConditions.getNum()) {    //金币，每日观看广告x次，
                    String text, text1, text2;
                    if (redemptionConditions.getConditionCode().startsWith("day_ad_video")) {    //广告
                        text2 = "（观看广告" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum() + "）";
                        confirm.setText("立即打卡");
                        conditionText.setVisibility(View.VISIBLE);
                        text = "完成打卡任务即可提现";
                        text1 = "马上就能提现啦";
                    } else {
                        confirm.setText("立即领元宝");
                        conditionText.setVisibility(View.GONE);
                        text = "完成任务即可获得更多元宝";
                        position = "f676b6cd0e54db";
                        text1 = "余额不足";
                        text2 = "";
                    }
                    dialogTitle.setText(text1);
                    subTitle.setText(text);
                    conditionText.setText(text2);
                    // The anonymous listener can only capture an effectively final local, and
                    // position may have been reassigned above.
                    String finalPosition = position;
                    // In the coins branch the click is bound to the clConfirm container. The
                    // red-packet branch binds to the confirm text instead.
                    clConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clGuide.setVisibility(View.GONE);
                            ivGuideDir.setVisibility(View.GONE);
                            ivGuideDialog.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HideAllGuideUiEvent());
                            SpUtils.put("has_show_guide", true);
                            // Cleared before each ad so a reward from an earlier ad cannot count
                            // for this one.
                            adClosed = false;
                            LogBean logBean = new LogBean("conditions_pop_click");
                            logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                            logBean.setResult(redemptionText);
                            EventBus.getDefault().post(logBean);
                            // The counter key is prefixed with today's date, so each day starts
                            // again from 0. For example, with a limit of 3 and a stored count of
                            // 3, the user is sent to cashAdLimitJump and no ad is shown.
                            if (adTimesLimit > 0 && SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) >= adTimesLimit) {
                                openCashAdLimit(WithdrawFragment.this, cashAdLimitJump);
                                if (reportDialog != null && reportDialog.isShowing()) {
                                    reportDialog.dismiss();
                                }
                                return;
                            }
                            // If the stored config is missing or cannot be parsed, the catch below
                            // leaves rewardLimit at 0 and the ad is still requested.
                            String featureJson = SpUtils.get("FeatureBean", "");
                            FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
                            int rewardLimit = 0;
                            try {
                                FeatureListBean.AdConfig.Data adConfig = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                                if (adConfig != null) {
                                    rewardLimit = adConfig.getAd_reachFail();
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                            AdManager.getInstance().showInterstitialWithCallback(getActivity(), "提现页面", "AccountPage", finalPosition, rewardLimit,
                                    new AdManager.RewardCallback() {
                                        @Override
                                        public void onAdFailed() {
                                            ToastUtil.show("广告点太快咯，请过一会再试");
                                        }

                                        @Override
                                        public void onAdClosed(String adType, String adPosition) {
                                            if (adClosed) {
                                                // The counter goes up only when the reward callback
                                                // fired. The coins and red-packet flows share the
                                                // same daily key, so both count toward adTimesLimit.
                                                SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1);
                                                EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", adType, adPosition, "提现条件未满足"));
                                            } else {
                                                ToastUtil.show("完整观看完广告后才能获得奖励");
                                            }
                                        }

                                        @Override
                                        public void onRewarded() {
                                            adClosed = true;
                                        }
                                    });
                        }
                    });
                    // Only the first unmet daily-ad or balance condition drives the dialog; the
                    // break skips the rest.
                    coinsAvailable = false;
                    break;
                }
            }
        } else {    //红包
            dialogTitle.setText("完成任务即可获得更多红包噢");
            confirm.setText("直接领红包");
            for (WithdrawBean.RedPacketRedemption.RedemptionConditions redemptionConditions : packetAdapter.getData().get(packetIndex).redemptionConditions) {
                if (!redemptionConditions.getConditionCode().startsWith("day_ad_video") && !redemptionConditions.getConditionCode().startsWith("packet_remind_ge")) {
                    if (redemptionConditions.getConditionCode().contains("open_charset")) {    //开宝箱
                        conditionText.setText("累计登录开宝箱" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum());
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("conditions_pop_click");
                                logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                                logBean.setResult(redemptionText);
                                EventBus.getDefault().post(logBean);
                                clGuide.setVisibility(View.GONE);
                                ivGuideDir.setVisibility(View.GONE);
                                ivGuideDialog.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideAllGuideUiEvent());
                                SpUtils.put("has_show_guide", true);
                                if (reportDialog != null && reportDialog.isShowing()) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                        // In the red-packet list the first treasure-box condition ends the scan,
                        // so later conditions never change the dialog.
                        break;
                    }
                    if (redemptionConditions.getConditionCode().contains("total_login")) {    //累计天数
                        subTitle.setText("达到累计登录天数立即提现到账");
                        conditionText.setText("（累计登录天数：" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum() + "）");
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("conditions_pop_click");
                                logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                                logBean.setResult(redemptionText);
                                EventBus.getDefault().post(logBean);
                                if (reportDialog != null && reportDialog.isShowing()) {
                                    reportDialog.dismiss();
                                }
                                // A calendar reminder is requested only while "addCalendar" is
                                // unset. The button label below switches to match.
                                if (!SpUtils.<Boolean>get("addCalendar", false)) {
                                    setCalendarReminder(WithdrawFragment.this);
                                }
                            }
                        });
                        if (SpUtils.<Boolean>get("addCalendar", false)) {
                            confirm.setText("明天再来");
                        } else {
                            confirm.setText("设置提醒");
                        }
                        break;
                    }
                } else if (redemptionConditions.getActionNum() > redemptionConditions.getNum()) {    //红包，每日观看广告x次，
                    String text, text1, text2;
                    if (redemptionConditions.getConditionCode().startsWith("day_ad_video")) {    //广告
                        text2 = "（观看广告" + redemptionConditions.getNum() + "/" + redemptionConditions.getActionNum() + "）";
                        confirm.setText("立即打卡");
                        conditionText.setVisibility(View.VISIBLE);
                        text = "完成打卡任务即可提现";
                        text1 = "马上就能提现啦";
                    } else {
                        confirm.setText("立即领红包");
                        conditionText.setVisibility(View.GONE);
                        text = "完成任务即可获得更多红包";
                        position = "f676b6cd0e54db";
                        text1 = "余额不足";
                        text2 = "";
                    }
                    dialogTitle.setText(text1);
                    subTitle.setText(text);
                    conditionText.setText(text2);
                    String finalPosition = position;
                    // Unlike the coins branch, this flow calls loadRewardVideo with no daily-limit
                    // check and no rewardLimit lookup.
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean = new LogBean("conditions_pop_click");
                            logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                            logBean.setResult(redemptionText);
                            EventBus.getDefault().post(logBean);
                            clGuide.setVisibility(View.GONE);
                            ivGuideDir.setVisibility(View.GONE);
                            ivGuideDialog.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HideAllGuideUiEvent());
                            SpUtils.put("has_show_guide", true);
                            adClosed = false;
                            AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", finalPosition, new AdManager.RewardCallback() {
                                @Override
                                public void onAdFailed() {
                                    ToastUtil.show("广告点太快咯，请过一会再试");
                                }

                                @Override
                                public void onAdClosed(String adType, String adPosition) {
                                    if (adClosed) {
                                        SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1);
                                        EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket", adType, adPosition));
                                    } else {
                                        ToastUtil.show("完整观看完广告后才能获得奖励");
                                    }
                                }

                                @Override
                                public void onRewarded() {
                                    adClosed = true;
                                }
                            }, false, false);
                        }
                    });
                    // The break means only the first unmet condition sets up the ad flow.
                    canRedeem = false;
                    break;
                }
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("conditions_pop_click");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
                // reportDialog is always assigned before this view is shown, so it is not null
                // when this close button is clicked.
                reportDialog.dismiss();
            }
        });
        // A new dialog is built on every call. Making it non-cancelable means back and outside
        // taps do nothing; only the dialog's own buttons dismiss it.
        reportDialog = new FullScreenDialog(context);
        MvpApplication.getApp().setSecondPageTitle("提现条件提示弹窗");
        Window dialogWindow = reportDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reportDialog.setCancelable(false);
        reportDialog.show();
        // The dismiss listener undoes what showing the dialog set up: it clears the page title set
        // above and stops the voice prompt started below.
        reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                SoundPlayer.getInstance().stop();
            }
        });
        dialogWindow.setContentView(tipsView);
        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_tips);
        // The show event is logged on every call that gets past the early returns, even when no
        // condition matched and the dialog keeps its default text.
        LogBean logBean = new LogBean("conditions_pop_show");
        logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult(redemptionText);
        EventBus.getDefault().post(logBean);
    }

    /**
     * 刷新抽奖
     */
    private void refreshDrawCash() {
        // The local count goes up by one for the ad just watched, so the dialog updates at once;
        // the fetch at the end then reloads the real data.
        if (drawCashBean != null) {
            drawCashBean.setVideo(drawCashBean.getVideo() + 1);
        }
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            if (drawCashBean.getVideo() < drawCashBean.getNeedVideo()) {
                bottomImage.setVisibility(View.VISIBLE);
                lotteryIconRight.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressTips.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Progress uses 10 units per video. When the count is above 0 but under 5% of the
                // target, a minimum bar is shown instead of the true value. For example, with
                // needVideo 40 the threshold is 40*10*0.05 = 20: video 1 gives 10 < 20, so the bar
                // is set to 20, while video 2 gives 20 and animates to 20.
                if (drawCashBean.getVideo() == 0 || drawCashBean.getNeedVideo()* 10 * 0.05 <= drawCashBean.getVideo()* 10) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(progressBar.getProgress(), drawCashBean.getVideo()* 10);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int progressValue = (int) animation.getAnimatedValue();
                            progressBar.setProgress(progressValue);
                        }
                    });
                    valueAnimator.start();
                } else {    //进度不足5%时显示最小进度
                    // (int) truncates the result. For example, needVideo 7 gives 3.5, so the bar
                    // shows 3.
                    progressBar.setProgress((int) (drawCashBean.getNeedVideo() * 0.05 * 10.0));
                }
                progressText.setText(drawCashBean.getVideo() + "/" + drawCashBean.getNeedVideo());
                progressTips.setText("还差" + (drawCashBean.getNeedVideo() - drawCashBean.getVideo()) + "个广告，可抽奖赢提现");
            } else {    //进度满
                // Once the target is reached, the bar fills to its max. When the animation ends,
                // the progress views are swapped for confirmImage.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
                valueAnimator.setDuration(1500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progressValue = (int) animation.getAnimatedValue();
                        progressBar.setProgress(progressValue);
                    }
                });
                valueAnimator.start();
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        progressBar.setVisibility(View.GONE);
                        progressTips.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        bottomImage.setVisibility(View.GONE);
                        lotteryIconRight.setVisibility(View.GONE);
                        confirmImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // The draw-cash data is always re-fetched, whether or not the dialog is showing.
        presenter.GetDrawCashData(ApiConstants.BASE_URL + "/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getCommonParams());
    }

    /**
     * Static forwarders that call the named method on the given fragment instance.
     */
    public static void invokeHandleText(WithdrawFragment fragment, String text) {
        fragment.handleText(text);
    }

    public static void invokeRefreshState(WithdrawFragment fragment) {
        fragment.refreshState();
    }

    public static void invokeUpdateViews(WithdrawFragment fragment) {
        fragment.updateViews();
    }

}
