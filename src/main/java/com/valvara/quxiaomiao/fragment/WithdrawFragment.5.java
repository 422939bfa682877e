package com.valvara.quxiaomiao.fragment;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.ConfigUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ScreenUtils;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public WithdrawPresenter presenter;
    public String redemptionText;
    public String redPacketTitle;
    public View returnView;
    public View successView;

    public int dialogWidth;

    public FullScreenDialog returnDialog;
    public FullScreenDialog successDialog;


    public WithdrawTaskBean pendingTask;
    // 当前提现任务
    public WithdrawTaskBean currentTask;
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public List<ImageView> goldImageViews = new ArrayList<>();
    public int pageIndex;
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();

    /**
     * Shows the non-cancelable withdraw-success dialog with redemptionText and the WeChat
     * nickname. It logs a show event and plays a sound until the dialog is dismissed.
     */
    private void showWithdrawSuccessDialog() {
        // Skips showing when the host activity is gone, since a dialog cannot be attached to a
        // destroyed window.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        successView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_success, null);

        final TextView tvCash = successView.findViewById(R.id.tv_number);
        TextView tvConfirm = successView.findViewById(R.id.tv_confirm);
        TextView tvTips1 = successView.findViewById(R.id.tv_tips1);
        TextView tvTips2 = successView.findViewById(R.id.tv_tips2);
        TextView tvTips3 = successView.findViewById(R.id.tv_tips3);
        // If cashTip is null, the three tip views keep the layout's text.
        if (cashTip != null) {
            tvTips1.setText(cashTip.getPrompt_1());
            tvTips2.setText(cashTip.getPrompt_2());
            tvTips3.setText(cashTip.getPrompt_3());
        }
        TextView tvWechatName = successView.findViewById(R.id.tv_wechat_nickname);
        tvWechatName.setText(SpUtils.getUserInfo().getWxNikeName());

        tvCash.setText(redemptionText);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("withdrawal_pop_click");
                // Referer is "当天" only when the stored install date equals today's date string. A
                // missing value reads as "" and goes to "非当天".
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                logBean.setResult(redemptionText);
                EventBus.getDefault().post(logBean);

                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                }
                // With pageIndex above 0 the whole page is reloaded. At 0, user info, withdraw
                // data and the task are refetched.
                if (pageIndex > 0) {
                    reloadPage(WithdrawFragment.this);
                } else {
                    presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
                    presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getWithdrawDataParams());
                    presenter.GetWithdrawTask(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/task/v2", ApiParamUtils.getWithdrawTaskParams("launchConfig"));
                }
            }
        });


        successDialog = new FullScreenDialog(context);
        Window dialogWindow = successDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // Back and outside taps do not close it, so the confirm button is the only way out.
        successDialog.setCancelable(false);

        MvpApplication.getApp().setSecondPageTitle("提现成功弹窗");

        successDialog.show();
        // Clears the page title set above and stops the sound started below, on any dismissal.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                SoundPlayer.getInstance().stop();
            }
        });
        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);

        dialogWindow.setContentView(successView);

        LogBean logBean = new LogBean("withdrawal_pop_show");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        logBean.setResult(redemptionText);
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
        EventBus.getDefault().post(logBean);
    }


    // redPacketType 2-红包任务，7-提现任务
    // rewardKind 1 元宝，2 红包，其他 现金
    private void showRebateDialog(int redPacketType, String cash, int num, int rewardKind, String rewardval) {
        // Builds the rebate dialog. When num is 0 or below, the "再提现" tip is hidden instead of
        // shown.
        returnView = LayoutInflater.from(this.context).inflate(R.layout.dialogwithdraw_return, null);
        // Half the screen width.
        dialogWidth = ScreenUtils.getScreenWidth(this.context) / 2;
        TextView tvConfirm = (TextView) returnView.findViewById(R.id.tv_confirm);
        TextView tvTips = returnView.findViewById(R.id.tv_return_tips);
        if (num > 0) {
            String text;
            if (rewardKind == 1) {
                text = "再提现" + num + "次，可额外获得" + rewardval + "元宝";
            } else {

                if (rewardKind == 2) {
                    text = "再提现" + num + "次，可额外获得" + rewardval + "红包";
                } else {

                    text = "再提现" + num + "次，可额外获得" + rewardval + "现金";
                }
            }

            Spannable spannable = new SpannableString(text);

            int numIndex = text.indexOf("次");
            int preIndex = text.indexOf("可额外获得");
            if (numIndex >= 0) {
                // Index 3 is right after "再提现", so this colours just the count digits. For num=3,
                // "次" sits at index 4 and only "3" is coloured.
                spannable.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_46)), 3, numIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (preIndex >= 0) {
                // The span starts three characters before the end of "可额外获得" and stops before the
                // last two characters, which are always the two-character unit. For num=3 and
                // rewardval "5", the text is "再提现3次，可额外获得5元宝" (14 chars), preIndex is 6, and
                // indices 9 to 12 ("获得5") are coloured.
                spannable.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_46)),
                        preIndex + 5 - 2, spannable.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvTips.setText(spannable);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        TextView tvTitle = returnView.findViewById(R.id.tv_title);
        tvTitle.setText("提现任务奖励");

        ImageView view1 = (ImageView) returnView.findViewById(R.id.view_gold1);
        ImageView view2 = (ImageView) returnView.findViewById(R.id.view_gold2);
        ImageView view3 = (ImageView) returnView.findViewById(R.id.view_gold3);
        ImageView view4 = (ImageView) returnView.findViewById(R.id.view_gold4);
        ImageView view5 = (ImageView) returnView.findViewById(R.id.view_gold5);
        ImageView view6 = (ImageView) returnView.findViewById(R.id.view_gold6);
        ImageView iconImage = returnView.findViewById(R.id.iv_icon);

        // Type 2 swaps all icons to the packet image. Type 7 relabels the button and uses the
        // WeChat icon. Other types keep the layout defaults.
        if (redPacketType == 2) {
            iconImage.setImageResource(R.mipmap.ic_sign_packet_selected);
            view1.setImageResource(R.mipmap.ic_sign_packet_selected);
            view2.setImageResource(R.mipmap.ic_sign_packet_selected);
            view3.setImageResource(R.mipmap.ic_sign_packet_selected);
            view4.setImageResource(R.mipmap.ic_sign_packet_selected);
            view5.setImageResource(R.mipmap.ic_sign_packet_selected);
            view6.setImageResource(R.mipmap.ic_sign_packet_selected);
        } else if (redPacketType == 7) {
            tvConfirm.setText("立即提现");
            iconImage.setImageResource(R.mipmap.ic_sign_wechat_selected);
        }

        final ConstraintLayout clDialog = (ConstraintLayout) returnView.findViewById(R.id.cl_dialog);

        // Refilled on each call so the list holds only this dialog's six views, in order 1 to 6.
        if (goldImageViews == null) {
            goldImageViews = new ArrayList<>();
        } else {
            goldImageViews.clear();
        }
        goldImageViews.add(view1);
        goldImageViews.add(view2);
        goldImageViews.add(view3);
        goldImageViews.add(view4);
        goldImageViews.add(view5);
        goldImageViews.add(view6);

        TextView tvCash = (TextView) returnView.findViewById(R.id.tv_number);
        TextView tvConfirmClick = (TextView) returnView.findViewById(R.id.tv_confirm);
        tvCash.setText(String.valueOf(cash));

        tvConfirmClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so one confirm does not advance the task or post
                // events twice.
                if (NumberUtil.isFastClick()) {
                    return;
                }

                LogBean logBean = new LogBean("rebate_pop_click");
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                logBean.setResult(redemptionText);
                EventBus.getDefault().post(logBean);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setRepeatCount(0);
                // For types other than 7, the dialog is not dismissed here. It fades out over 500
                // ms and stays invisible because of fillAfter.
                if (redPacketType != 7) {
                    // currentTask is advanced to pendingTask before handler message 1 is sent.
                    currentTask = pendingTask;
                    getRebateHandler(WithdrawFragment.this).sendEmptyMessage(1);
                    clDialog.startAnimation(alphaAnimation);
                } else {
                    if (returnDialog != null && returnDialog.isShowing()) {
                        returnDialog.dismiss();
                    }
                    // For redPacketType 7, currentTask must be non-null here. Flag 0 takes the
                    // review path, logged as "待审核". Any other flag reloads the task and is logged
                    // as "免审核".
                    if (currentTask.getRewardDistributeFlag() == 0 && currentTask.getRewardType() == 7) {
                        WithdrawFragment.showRedeemSuccess(WithdrawFragment.this, currentTask.getRewardValue(), currentTask.getNeedNum());
                        LogBean logBean2 = new LogBean("withdrawal_success");
                        logBean2.setResult(currentTask.getRewardValue());
                        logBean2.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                        logBean2.setPage_type("待审核");
                        logBean2.setElement_name("提现任务奖励");
                        // The daily counter key is prefixed with today's date, so it starts again
                        // from 0 each day. The total counter key has no prefix.
                        int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimes", 0);
                        int totalWithdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0);
                        logBean2.setAd_style(String.valueOf(++withdrawSuccessTimes));
                        logBean2.setAd_style(String.valueOf(++totalWithdrawSuccessTimes));
                        SpUtils.put(DateUtils.getCurrentDate() + "withdrawSuccessTimes", withdrawSuccessTimes);
                        SpUtils.put("withdrawSuccessTimes", totalWithdrawSuccessTimes);
                        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                            logBean2.setScene("当天");
                        } else {
                            logBean2.setScene("非当天");
                        }
                        EventBus.getDefault().post(logBean2);
                    } else if (currentTask.getRewardType() == 7) {
                        // With pageIndex at 0, a later confirm on the success dialog refetches the
                        // three endpoints instead of calling reloadPage.
                        pageIndex = 0;
                        redemptionText = currentTask.getRewardValue();
                        // redemptionText must be read from the finished task before currentTask is
                        // moved on to pendingTask.
                        currentTask = pendingTask;
                        reloadTask(WithdrawFragment.this);
                        LogBean logBean2 = new LogBean("withdrawal_success");
                        logBean2.setResult(redemptionText);
                        logBean2.setElement_name("提现任务奖励");
                        logBean2.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                        logBean2.setPage_type("免审核");
                        int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimes", 0);
                        int totalWithdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0);
                        logBean2.setAd_style(String.valueOf(++withdrawSuccessTimes));
                        logBean2.setAd_style(String.valueOf(++totalWithdrawSuccessTimes));
                        SpUtils.put(DateUtils.getCurrentDate() + "withdrawSuccessTimes", withdrawSuccessTimes);
                        SpUtils.put("withdrawSuccessTimes", totalWithdrawSuccessTimes);
                        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                            logBean2.setScene("当天");
                        } else {
                            logBean2.setScene("非当天");
                        }
                        EventBus.getDefault().post(logBean2);
                    }
                }

                // Runs on every confirm tap, whichever branch was taken above.
                presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getWithdrawDataParams());
            }
        });

        MvpApplication.getApp().setSecondPageTitle("提现返利弹窗");
        returnDialog = new FullScreenDialog(this.context);
        // Every dismissal of the rebate dialog also refetches user info.
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundPlayer.getInstance().stop();
                MvpApplication.getApp().setSecondPageTitle("");
                presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
            }
        });
        Window returnDia = returnDialog.getWindow();
        returnDia.setBackgroundDrawableResource(R.color.transparent);
        returnDia.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        returnDia.setWindowAnimations(R.style.DialogAnimation);
        // Not cancelable. Type 7 is dismissed by the confirm tap, while other types are left to
        // the handler.
        returnDialog.setCancelable(false);

        returnDialog.show();
        SoundPlayer.getInstance().play(this.context, R.raw.voice_withdraw_success);

        returnDia.setContentView(returnView);

        LogBean logBean = new LogBean("cashsucce_pop_show");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        // Persistent show counter, so the first show logs "1".
        int times = SpUtils.get("cashsucce_pop_show_times", 0);
        logBean.setResult(String.valueOf(++times));
        SpUtils.put("cashsucce_pop_show_times", times);
        // The scene defaults to 红包 for type 2. Type 1 logs 元宝, and every other type, including 7,
        // logs 现金.
        String scene = "红包";
        if (redPacketType == 1) {
            scene = "元宝";
        } else if (redPacketType != 2) {
            scene = "现金";
        }
        logBean.setScene(scene);

        EventBus.getDefault().post(logBean);
    }

}
