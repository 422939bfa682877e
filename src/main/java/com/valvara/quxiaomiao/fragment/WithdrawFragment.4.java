package com.valvara.quxiaomiao.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.ui.VerticalProgressBar;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.ConfigUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ScreenUtils;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw page view for the presenter. It builds the full-screen rebate, ten-yuan challenge,
 * failure and success dialogs, and sets the second page title while each one is open.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public String redemptionText;
    public TenBean tenBean;
    public FullScreenDialog splashDialogB;
    public int pageIndex;
    public View falseDialogView;
    public FullScreenDialog tenDialog;
    public View tenDialogView;
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;
    public String currentTag;
    public int cashSucceTip;
    public FullScreenDialog returnDialog;
    public View returnDialogView;
    public int dialogWidth;
    public FullScreenDialog tipsDialog;
    public FullScreenDialog failureDialog;
    public View failureDialogView;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public WithdrawPresenter presenter;
    public WithdrawTaskBean currentTask;
    public int coinsIndex;
    public WithdrawTaskBean pendingTask;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int finishedCount = 0;
    public List<ImageView> goldImageViews = new ArrayList<>();

    private void showReturnDialog() {
        returnDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialogwithdraw_return, null);
        dialogWidth = ScreenUtils.getScreenWidth(mContext) / 2;
        ImageView view_gold1 = returnDialogView.findViewById(R.id.view_gold1);
        ImageView view_gold2 = returnDialogView.findViewById(R.id.view_gold2);
        ImageView view_gold3 = returnDialogView.findViewById(R.id.view_gold3);
        ImageView view_gold4 = returnDialogView.findViewById(R.id.view_gold4);
        ImageView view_gold5 = returnDialogView.findViewById(R.id.view_gold5);
        ImageView view_gold6 = returnDialogView.findViewById(R.id.view_gold6);

        ConstraintLayout cl_dialog = returnDialogView.findViewById(R.id.cl_dialog);

        // The list is rebuilt on every call, so it holds only this dialog's six coin views, in
        // order 1 to 6.
        if (goldImageViews == null) {
            goldImageViews = new ArrayList<>();
        } else {
            goldImageViews.clear();
        }

        goldImageViews.add(view_gold1);
        goldImageViews.add(view_gold2);
        goldImageViews.add(view_gold3);
        goldImageViews.add(view_gold4);
        goldImageViews.add(view_gold5);
        goldImageViews.add(view_gold6);

        TextView tv_number = returnDialogView.findViewById(R.id.tv_number);

        TextView tv_confirm = returnDialogView.findViewById(R.id.tv_confirm);

        // pageIndex is shown as the number on the rebate dialog.
        tv_number.setText(String.valueOf(pageIndex));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored, so the log event and the
                // redemption info request go out once per tap burst.
                if (NumberUtil.isFastClick()){
                    return;
                }
                LogBean logBean = new LogBean("rebate_pop_click");
                // Referer is "当天" when the stored install date equals today's date from DateUtils,
                // otherwise "非当天".
                logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "当天" : "非当天");
                logBean.setResult(redemptionText);
                EventBus.getDefault().post(logBean);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                //设置动画执行的时间
                alphaAnimation.setDuration(500);
                //true:图片停在动画结束位置
                alphaAnimation.setFillAfter(true);
                //设置动画重复执行的次数
                alphaAnimation.setRepeatCount(0);
                // The fade hides the content and fillAfter keeps it hidden, but the dialog is not
                // dismissed here. The dismiss work in the listener below only runs once the dialog
                // is closed some other way.
                handlerOf(WithdrawFragment.this).sendEmptyMessage(1);
                cl_dialog.startAnimation(alphaAnimation);

                String url = ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo";
                presenter.GetWithdrawData(url, ApiParamUtils.withdrawInfoParams());


            }
        });

        MvpApplication.getApp().setSecondPageTitle("提现返利弹窗");
        returnDialog = new FullScreenDialog(mContext);
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The sound started when the dialog is shown is stopped here. User info and the
                // task list are then requested again, because a redemption may have changed them.
                SoundPlayer.getInstance().stop();
                MvpApplication.getApp().setSecondPageTitle("");
                String url1 = ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo";
                presenter.GetUserInfo(url1, ApiParamUtils.userInfoParams());

                String url2 = ApiConstants.BaseUrl + "/iap/app/iaa/redemption/task/v2";
                presenter.GetWithdrawTask(url2, ApiParamUtils.withdrawTaskParams("launchConfig"));
                if (returnVideoConfig != null && returnVideoConfig.isOpen()) {
                    Random random = new Random();
                    // nextInt(100) gives 0 to 99, so the probability works as a percentage. With
                    // 30, values 0 to 29 load the video (30 in 100). With 0 or less the video
                    // never loads, and with 100 or more it always loads.
                    int i = random.nextInt(100);
                    if (i < returnVideoConfig.getProbability()) {
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog",
                                "", new AdManager.RewardCallback() {
                                    @Override
                                    public void onRewarded() {

                                    }

                                    @Override
                                    public void onAdFailed(String errorCode, String errorMessage) {

                                    }

                                    @Override
                                    public void onAdFailed() {

                                    }
                                }, false, false);

                    }
                }
            }
        });
        final Window window = returnDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT for both width and height, so the transparent window fills the
        // screen.
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.DialogAnimation);
        // Not cancelable, so the back key and outside taps do not close it. Only the confirm
        // button or code can.
        returnDialog.setCancelable(false);
        returnDialog.show();
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_success);
        window.setContentView(returnDialogView);
        LogBean logBean = new LogBean("rebate_pop_show");
        logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                ? "当天" : "非当天");
        logBean.setResult(redemptionText);
        EventBus.getDefault().post(logBean);
    }

    private void showTenDialog() {
        // A dialog that is still open is closed first, so repeated calls never stack two copies.
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }

        // Without the challenge data there is nothing to show; the user gets a toast and no dialog
        // opens.
        if (tenBean == null) {
            ToastUtil.show("正在获取活动数据，请稍后");
            return;
        }

        tenDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ten, null);

        ImageView iv_tag_left = tenDialogView.findViewById(R.id.iv_tag_left);
        ImageView iv_tag_center = tenDialogView.findViewById(R.id.iv_tag_center);
        ImageView iv_tag_right = tenDialogView.findViewById(R.id.iv_tag_right);

        ImageView iv_left = tenDialogView.findViewById(R.id.iv_left);
        ImageView iv_center = tenDialogView.findViewById(R.id.iv_center);
        ImageView iv_right = tenDialogView.findViewById(R.id.iv_right);
        TextView tv_confirm = tenDialogView.findViewById(R.id.tv_confirm);
        TextView tv_task_number = tenDialogView.findViewById(R.id.tv_task_number);

        LinearLayout ll_tips = tenDialogView.findViewById(R.id.ll_tips);
        TextView tv_finish_day = tenDialogView.findViewById(R.id.tv_finish_day);

        View view_first = tenDialogView.findViewById(R.id.view_first);
        View view_second = tenDialogView.findViewById(R.id.view_second);
        View view_third = tenDialogView.findViewById(R.id.view_third);

        // finishedCount is a field, so it is reset here before the three items are tallied again
        // on every call. A redemption flag of 1 forces it to 3. With fewer than three items it
        // stays 0 and the images keep their layout defaults.
        finishedCount = 0;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tenDialog != null && tenDialog.isShowing()) {
                    tenDialog.dismiss();
                }
                LogBean logBean = new LogBean("activities_challenge_click");
                logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                        ? "当天" : "非当天");
                logBean.setResult("立即挑战");
                EventBus.getDefault().post(logBean);

            }
        });

        // The items are handled in order 0, 1, 2, and each one with todayFlag 1 rewrites the
        // button text and selected state. The last such item decides what the button shows.
        if (tenBean.getRedemptionFlag() == 1) {
            finishedCount = 3;

            iv_left.setImageResource(R.mipmap.pic_ten_finish);
            iv_center.setImageResource(R.mipmap.pic_ten_finish);
            iv_right.setImageResource(R.mipmap.pic_ten_finish);

            tv_confirm.setSelected(true);

            tv_confirm.setText("奖励已领取");
            view_first.setSelected(true);
            view_second.setSelected(true);
            view_third.setSelected(true);
        } else if (!ListUtils.isEmpty(tenBean.getItems())
                && tenBean.getItems().size() >= 3) {

            //第一项
            if (tenBean.getItems().get(0).getTodayFlag() == 1) {
                // An item counts as finished only when num is at most actionNum; num greater than
                // actionNum shows the start state. The same comparison is repeated for all three
                // items and in both todayFlag branches.
                double current = tenBean.getItems().get(0).getNum();
                double total = tenBean.getItems().get(0).getActionNum();
                if (current > total) {
                    iv_left.setImageResource(R.mipmap.pic_ten_start);
                    iv_tag_left.setVisibility(View.VISIBLE);
                    iv_tag_left.setImageResource(R.mipmap.bg_ten_pop_start);
                    tv_confirm.setText("立即挑战");
                    tv_confirm.setSelected(false);
                    //进度
                    tv_task_number.setText(String.valueOf(tenBean.getItems().get(0).getNum()));
                } else {
                    finishedCount += 1;
                    iv_left.setImageResource(R.mipmap.pic_ten_finish);
                    iv_tag_left.setVisibility(View.VISIBLE);
                    iv_tag_left.setImageResource(R.mipmap.bg_ten_pop_finish);
                    tv_confirm.setText("今日挑战已完成");
                    tv_confirm.setSelected(true);
                }
            } else {
                view_first.setSelected(true);
                finishedCount += 1;
                iv_left.setImageResource(R.mipmap.pic_ten_finish);
            }


            //第二项
            if (tenBean.getItems().get(1).getTodayFlag() == 1) {
                double current = tenBean.getItems().get(1).getNum();
                double total = tenBean.getItems().get(1).getActionNum();
                if (current > total) {
                    iv_center.setImageResource(R.mipmap.pic_ten_start);
                    iv_tag_center.setVisibility(View.VISIBLE);
                    iv_tag_center.setImageResource(R.mipmap.bg_ten_pop_start);
                    tv_confirm.setText("立即挑战");
                    tv_confirm.setSelected(false);
                    //进度
                    tv_task_number.setText(String.valueOf(tenBean.getItems().get(1).getNum()));
                } else {
                    finishedCount += 1;
                    iv_center.setImageResource(R.mipmap.pic_ten_finish);
                    iv_tag_center.setVisibility(View.VISIBLE);
                    iv_tag_center.setImageResource(R.mipmap.bg_ten_pop_finish);
                    tv_confirm.setText("今日挑战已完成");
                    tv_confirm.setSelected(true);
                }
            } else {
                double current = tenBean.getItems().get(1).getNum();
                double total = tenBean.getItems().get(1).getActionNum();
                if (current > total) {
                    iv_center.setImageResource(R.mipmap.pic_ten_unstart);
                } else {
                    finishedCount += 1;
                    iv_center.setImageResource(R.mipmap.pic_ten_finish);
                    view_second.setSelected(true);
                }
            }


            //第三项
            if (tenBean.getItems().get(2).getTodayFlag() == 1) {
                double current = tenBean.getItems().get(2).getNum();
                double total = tenBean.getItems().get(2).getActionNum();
                if (current > total) {
                    iv_right.setImageResource(R.mipmap.pic_ten_start);
                    iv_tag_right.setVisibility(View.VISIBLE);
                    iv_tag_right.setImageResource(R.mipmap.bg_ten_pop_start);
                    tv_confirm.setText("立即挑战");
                    tv_confirm.setSelected(false);
                    //进度
                    tv_task_number.setText(String.valueOf(tenBean.getItems().get(2).getNum()));
                } else {
                    finishedCount += 1;
                    iv_right.setImageResource(R.mipmap.pic_ten_finish);
                    iv_tag_right.setVisibility(View.VISIBLE);
                    iv_tag_right.setImageResource(R.mipmap.bg_ten_pop_finish);

                    tv_confirm.setText("领取奖励");
                    tv_confirm.setSelected(true);

                    view_third.setSelected(true);
                    // Only here is the dismiss listener on the button replaced. Once the third
                    // item is finished today, the button sends the audit request and no longer
                    // closes the dialog.
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean = new LogBean("activities_challenge_click");
                            logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())
                                    ? "当天" : "非当天");
                            logBean.setResult("领取奖励");
                            EventBus.getDefault().post(logBean);


                            String url = ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionAudit";
                            presenter.WithdrawTen(url, ApiParamUtils.tenAuditParams());
                        }
                    });
                }
            } else {
                double current = tenBean.getItems().get(2).getNum();
                double total = tenBean.getItems().get(2).getActionNum();
                if (current > total) {
                    iv_right.setImageResource(R.mipmap.pic_ten_unstart);
                } else {
                    finishedCount += 1;
                    view_first.setSelected(true);
                    view_second.setSelected(true);
                    view_third.setSelected(true);

                    iv_right.setImageResource(R.mipmap.pic_ten_finish);
                }
            }

        }

        String contenttv = "累计完成 " + finishedCount + " 天";
        // The span starts two characters after "完成", so it covers the space, the count and the
        // space before "天". For a count of 3 the text is "累计完成 3 天": "完成" is at index 2, "天" at
        // index 7, so characters 4 to 6 (" 3 ") are coloured. Changing the fixed wording means
        // checking these offsets again.
        int startIndex = contenttv.indexOf("完成");
        int endIndex = contenttv.indexOf("天");
        SpannableString textSpan_tv = new SpannableString(contenttv);
        //changer text color
        textSpan_tv.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.yellow_c5)),
                startIndex + 2, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_finish_day.setText(textSpan_tv);

        // The title is cleared again in the dismiss listener below.
        MvpApplication.getApp().setSecondPageTitle("十元挑战弹窗");

        tenDialog = new FullScreenDialog(mContext);
        tenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
            }
        });
        tenDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // This drops every pending message and callback on the handler from handlerOf for
                // this fragment. A message still queued when the dialog appears, such as the one
                // sent by the return dialog's confirm, never runs.
                handlerOf(WithdrawFragment.this).removeCallbacksAndMessages(null);
            }
        });

        final Window window = tenDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        tenDialog.setCancelable(false);
        tenDialog.show();
        window.setContentView(tenDialogView);
    }

    private void showFailureDialog(String desc) {
        // Any earlier failure dialog is closed first, so only the latest message is visible.
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }

        failureDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_failure, null);

        ConstraintLayout cl_confirm = failureDialogView.findViewById(R.id.cl_confirm);
        ImageView iv_close = failureDialogView.findViewById(R.id.iv_close);
        TextView dialogSecondTitle = failureDialogView.findViewById(R.id.dialogSecondTitle);
        dialogSecondTitle.setText(desc);
        // The confirm area and the close icon both only close the dialog.
        cl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureDialog != null && failureDialog.isShowing()) {
                    failureDialog.dismiss();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureDialog != null && failureDialog.isShowing()) {
                    failureDialog.dismiss();
                }
            }
        });

        failureDialog = new FullScreenDialog(mContext);
        MvpApplication.getApp().setSecondPageTitle("提现条件提示弹窗");
        final Window window = failureDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        failureDialog.setCancelable(false);
        failureDialog.show();
        window.setContentView(failureDialogView);
    }

    private void showSuccessDialog(String string, int count) {
        falseDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_false, null);

        TextView tv_tips1 = falseDialogView.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = falseDialogView.findViewById(R.id.tv_tips2);
        tv_tips1.setText(count > 0 ? "达成提现次数" + count + "次" : "满足提现发起要求");
        // A level of 0 or less falls back to the fixed level-32 text. A count of 0 or less shows
        // the generic requirement text instead of a count.
        tv_tips2.setText(cashSucceTip > 0 ? "用户等级达到" + cashSucceTip + "级" : "用户等级达到32级");
        TextView tv_number_content = falseDialogView.findViewById(R.id.tv_number_content);
        tv_number_content.setText(string + "元");
        TextView tv_account_content = falseDialogView.findViewById(R.id.tv_account_content);

        // The account line is filled only when user info is stored; otherwise it keeps the layout
        // text.
        if (SpUtils.getUserInfo() != null) {
            String wx_name = SpUtils.getUserInfo().getWxNikeName();
            tv_account_content.setText(wx_name);
        }


        TextView tv_confirm = falseDialogView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashDialogB != null && splashDialogB.isShowing()) {
                    splashDialogB.dismiss();
                }
            }
        });

        ImageView iv_progress_unselect_2 = falseDialogView.findViewById(R.id.iv_progress_unselect_2);
        ImageView iv_progress_unselect_3 = falseDialogView.findViewById(R.id.iv_progress_unselect_3);
        VerticalProgressBar pg_1 = falseDialogView.findViewById(R.id.pg_1);
        VerticalProgressBar pg_2 = falseDialogView.findViewById(R.id.pg_2);

        pg_1.setCurrMode(1);
        pg_2.setCurrMode(1);

        // Only pg_1 is animated, from 0 to 100 over 1500 ms. The animation starts before the
        // dialog is shown, so part of it may already have run when the dialog appears.
        ValueAnimator va = ValueAnimator.ofInt(0, 100);
        va.setDuration(1500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                pg_1.setProgress(currentValue);
            }
        });
        va.start();
        splashDialogB = new FullScreenDialog(mContext);
        final Window window = splashDialogB.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.DialogAnimation);
        splashDialogB.setCancelable(false);
        MvpApplication.getApp().setSecondPageTitle("提现成功弹窗");
        splashDialogB.show();
        // The listener is attached after show() and still fires on the later dismiss.
        splashDialogB.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MvpApplication.getApp().setSecondPageTitle("");
                // The pending task becomes current only when this dialog is closed, not when it is
                // shown.
                currentTask = pendingTask;
            }
        });
        window.setContentView(falseDialogView);

    }
}
