package com.valvara.quxiaomiao.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.adapter.DrawCashAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.SelectedDrawCashBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.event.AddCalendarEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.c;

/**
 * Withdraw page. Shows the red packet progress and hosts the account-binding, calendar permission
 * and cash lottery dialogs, plus the floating icon slide-in.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    @BindView(R.id.pg_pocket)
    public ProgressBar mPgPocket;
    @BindView(R.id.tv_pocket_progress)
    public TextView mTvPocketProgress;
    @BindView(R.id.tv_pocket_condition_now)
    public TextView mTvPacketConditionNow;
    @BindView(R.id.tv_pocket_condition_max)
    public TextView mTvPacketConditionMax;
    @BindView(R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(R.id.iv_float_5)
    public ImageView mIvFloat5;
    public View bindingView;
    public View calendarView;
    public View drawCashView;
    public FullScreenDialog bindingDialog;
    public FullScreenDialog calendarDialog;
    public FullScreenDialog drawCashDialog;
    public List<Integer> positions;//抽奖项
    public ImageView bottomImage;
    public ImageView confirmImage;
    public ImageView lotteryIconRight;
    public TextView progressText;
    public TextView progressTips;
    public ProgressBar progressBar;
    public WithdrawPresenter presenter;
    public DrawCashAdapter drawCashAdapter;
    public boolean animationStarted;
    public boolean bindingDialogShowing;
    public boolean calendarButtonEnabled;
    public int coinsIndex;
    public int packetIndex;
    public String tag;
    public DrawCashBean drawCashBean;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarDialogConfig;
    public WithdrawFragmentPacketAdapter packetAdapter;
    /**
     * Recomputed by refreshPocketProgress; true until a condition fails.
     */
    public boolean canRedeem = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public boolean adClosed = false;
    public RecyclerView dataRecyclerView;
    public boolean floatsAnimated = true;
    /**
     * Reset to 100 with lotteryState 0 each time a draw starts.
     */
    public long lotteryInterval = 100L;
    public int lotteryState = 0;

    /**
     * Recomputes the pocket header and canRedeem. Positions past the end of the adapter list are
     * ignored. The texts and the bar use the entry at packetIndex, while the redemption check uses
     * the entry at position.
     */
    private void refreshPocketProgress(int position) {
        if (position >= packetAdapter.N().size()) {
            return;
        }
        mTvPacketConditionMax.setText(String.valueOf(packetAdapter.N().get(packetIndex).getRedemptionText()));
        mTvPacketConditionNow.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        canRedeem = true;
        mPgPocket.setMax(packetAdapter.N().get(packetIndex).getRedemptionText());
        // The stored total is a string, so it is parsed before use as progress.
        mPgPocket.setProgress(NumberUtil.parseInt((SpUtils.getUserInfo().getRedPackTotalValue())));
        mTvPocketProgress.setText(SpUtils.getUserInfo().getRedPackTotalValue() + "/" + packetAdapter.N().get(packetIndex).getRedemptionText());

        // canRedeem stays true only when every condition has actionNum <= num. An empty condition
        // list leaves it true.
        for (WithdrawBean.RedPacketRedemption.RedemptionConditions redemptionCondition :
                packetAdapter.N().get(position).redemptionConditions) {
            if (redemptionCondition.getActionNum() > redemptionCondition.getNum()) {
                canRedeem = false;
                break;
            }
        }
    }

    /**
     * A true authorized flag requests the WeChat OAuth config; false binds Alipay. Any dialog
     * already open is dismissed first, and the view and dialog are rebuilt on each call.
     */
    private void showBindAccountDialog(final boolean authorized) {
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(o);
        bindingView = inflater.inflate(R.layout.dialog_binding_new, null);

        ImageView close = bindingView.findViewById(R.id.iv_close);
        ImageView confirm = bindingView.findViewById(R.id.iv_confirm);

        ImageView head = bindingView.findViewById(R.id.iv_head);
        TextView nickname = bindingView.findViewById(R.id.tv_nickname);

        if (!TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.loadImage(o, SpUtils.getUserInfo().getWxAvatarImg(), head);
        } else {
            com.bumptech.glide.b.E(o).u().o(R.mipmap.withdraw_tips_logo).z1(head);
        }
        nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean loghttpsRequestBean = new LogBean("withdrawal_tip_click");
                // Referer marks whether the app was installed today, comparing the stored install
                // day with today's date.
                loghttpsRequestBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                loghttpsRequestBean.setResult("绑定账号");
                c.f().q(loghttpsRequestBean);

                if (authorized) {
                    loghttpsRequestBean = new LogBean("authorization_began");
                    loghttpsRequestBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    loghttpsRequestBean.setResult("发起请求");
                    c.f().q(loghttpsRequestBean);

                    presenter.GetWechatData("https://payapi.example/api/getOauthConfig", ApiParamUtils.getAuthParams());
                } else {
                    // Reads the field at click time, which is the view inflated by the latest
                    // call.
                    bindAlipayAuth(bindingView);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingDialog.dismiss();
                LogBean loghttpsRequestBean = new LogBean("withdrawal_tip_click");
                loghttpsRequestBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                loghttpsRequestBean.setResult("关闭");
                c.f().q(loghttpsRequestBean);
            }
        });
        MvpApplication.getApp().setSecondPageTitle("提现账号绑定弹窗");
        bindingDialog = new FullScreenDialog(o);
        // Clears the page title set above and resets bindingDialogShowing however the dialog
        // closes.
        bindingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                bindingDialogShowing = false;
            }
        });
        Window window = bindingDialog.getWindow();//*获取Window对象
        window.setBackgroundDrawableResource(R.color.transparent);
        // Full-screen transparent window; the custom view is set on the window after show().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so only the close button (or code) dismisses it.
        bindingDialog.setCancelable(false);
        bindingDialog.show();
        window.setContentView(bindingView);//*设置自定义布局
        LogBean loghttpsRequestBean = new LogBean("withdrawal_tip_show");
        loghttpsRequestBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        c.f().q(loghttpsRequestBean);
    }

    private void showCalendarDialog() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(o);
        calendarView = inflater.inflate(R.layout.dialog_request_permission, null);
        String featureString = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
        // A missing or malformed stored config throws here and is swallowed. calendarDialogConfig
        // and calendarButtonEnabled then keep the values from the last successful parse, or
        // null/false if none.
        try {
            final FeatureListBean.LaunchConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            calendarDialogConfig = data.getCalendarDialog();
            calendarButtonEnabled = data.isCalendarButton();
        } catch (Exception ignore) {

        }
        if (calendarDialogConfig != null) {
            TextView title = calendarView.findViewById(R.id.dialogTitle);
            TextView content = calendarView.findViewById(R.id.dialogContent);
            title.setText(calendarDialogConfig.getTitle());
            content.setText(calendarDialogConfig.getContent());
        }
        TextView cancel = calendarView.findViewById(R.id.tv_cancel);
        TextView confirm = calendarView.findViewById(R.id.tv_confirm);
        View viewDivider = calendarView.findViewById(R.id.view_divider_horizontal);
        // Cancel and its divider are only ever made visible here, never hidden.
        if (calendarButtonEnabled) {
            cancel.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("calendar_pop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene("提现页面");
                logBean.setResult("取消");
                c.f().q(logBean);

                // Both buttons post the same AddCalendarEvent; only the logged result differs.
                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();
                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();

                c.f().q(new AddCalendarEvent("提现页面"));
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("calendar_pop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene("提现页面");
                logBean.setResult("确定");
                c.f().q(logBean);

                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();
                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();

                c.f().q(new AddCalendarEvent("提现页面"));
            }
        });
        calendarDialog = new FullScreenDialog(o);

        Window window = calendarDialog.getWindow();//*获取Window对象
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        calendarDialog.setCancelable(false);
        calendarDialog.show();
        window.setContentView(calendarView);//*设置自定义布局
        // Set after show() but before any button click. Every dismissal clears pending handler
        // messages and sends message 1.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                WithdrawFragment.getHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                WithdrawFragment.getHandler(WithdrawFragment.this).sendEmptyMessage(1);
            }
        });

        LogBean logBean = new LogBean("calendar_pop_show");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setScene("提现页面");
        c.f().q(logBean);
    }

    private void showDrawCashDialog() {
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        // With no lottery data yet, this only starts the request and returns. The dialog is not
        // opened by the response here, so the user has to tap again.
        if (drawCashBean == null) {
            ToastUtil.show("正在获取活动数据，请稍后..");
            presenter.GetDrawCashData(ApiConstants.BaseUrl + "/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getCommonParams());
            return;
        }
        // Any nonzero count counts as used up. Only a count of 0 opens the dialog.
        if (drawCashBean.getTodayLotteryCount() != 0) {
            ToastUtil.show("今日抽奖机会已用完，请明日再来");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(o);
        drawCashView = inflater.inflate(R.layout.dialog_draw_cash, null);
        final ImageView close = drawCashView.findViewById(R.id.iv_close);
        bottomImage = drawCashView.findViewById(R.id.iv_bottom);
        lotteryIconRight = drawCashView.findViewById(R.id.iv_watch_ad);
        progressBar = drawCashView.findViewById(R.id.progress);
        progressText = drawCashView.findViewById(R.id.tv_progress);
        progressTips = drawCashView.findViewById(R.id.tv_progress_tips);
        confirmImage = drawCashView.findViewById(R.id.iv_confirm);
        dataRecyclerView = drawCashView.findViewById(R.id.rv_data);
        // Grid cells walked clockwise around the border of the 3x3 grid, skipping the center cell
        // 4: 0,1,2 across the top, 5,8 down the right, 7,6 back along the bottom, 3 up the left.
        positions = new ArrayList<>();
        positions.add(0);
        positions.add(1);
        positions.add(2);
        positions.add(5);
        positions.add(8);
        positions.add(7);
        positions.add(6);
        positions.add(3);
        List<SelectedDrawCashBean> rewardItems;
        // Reward items are placed so that walking the cells in positions order visits rewards 0..7
        // in sequence. For example, cell 5 holds reward 3 and cell 3 holds reward 7. Cell 4 gets
        // an empty bean. With fewer than 8 reward items, no adapter is set on the newly inflated
        // grid.
        if (drawCashBean.getRewardItems().size() > 7) {
            rewardItems = new ArrayList<>();
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(0)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(1)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(2)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(7)));
            rewardItems.add(new SelectedDrawCashBean());
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(3)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(6)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(5)));
            rewardItems.add(new SelectedDrawCashBean(drawCashBean.getRewardItems().get(4)));
            drawCashAdapter = new DrawCashAdapter(rewardItems);
            dataRecyclerView.setAdapter(drawCashAdapter);
            dataRecyclerView.setLayoutManager(new GridLayoutManager(o, 3));
            drawCashAdapter.notifyDataSetChanged();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawCashDialog != null && drawCashDialog.isShowing())
                    drawCashDialog.dismiss();
                LogBean logBean = new LogBean("activities_cash_click_new");
                logBean.setResult("关闭");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                c.f().q(logBean);
            }
        });
        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("activities_cash_click_new");
                logBean.setResult("开始抽奖");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                c.f().q(logBean);
                // Restores the starting values so a new draw does not continue from a previous
                // run's state.
                lotteryState = 0;
                lotteryInterval = 100;
                presenter.DrawCash(ApiConstants.BaseUrl + "/iap/app/iaa/cash-lottery/lottery", ApiParamUtils.getCommonParams());
            }
        });
        lotteryIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("activities_cash_click_new");
                logBean.setResult("观看视频");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                c.f().q(logBean);

                // Reset before each ad so that only an onRewarded call during this ad enables the
                // report below.
                adClosed = false;
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", new AdManager.RewardCallback() {
                    @Override
                    public void onRewarded() {
                        adClosed = true;

                    }

                    @Override
                    public void onAdFailed(String code, String message) {
                        // The action is reported only if onRewarded fired first. Otherwise the
                        // user is told the ad must be watched to the end.
                        if (adClosed) {
                            presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams("cash_lottery_video", code, message));
                        } else {
                            ToastUtil.show("完整观看完广告后才能获得奖励");
                        }
                    }


                    @Override
                    public void onAdFailed() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }
                }, false, false);

            }
        });

        drawCashDialog = new FullScreenDialog(o);

        // The bar is scaled by 10. For example, needVideo 20 gives max 200, and 7 videos give
        // progress 70.
        progressBar.setMax(drawCashBean.getNeedVideo() * 10);
        if (drawCashBean.getVideo() < drawCashBean.getNeedVideo()) {
            bottomImage.setVisibility(View.VISIBLE);
            lotteryIconRight.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressTips.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            confirmImage.setVisibility(View.GONE);

            //若当前视频点低于阈值，进度条显示阈值

            if (drawCashBean.getVideo() != 0 && drawCashBean.getNeedVideo() * 10 * 0.05 > drawCashBean.getVideo() * 10) {
                progressBar.setProgress((int) (drawCashBean.getNeedVideo() * 0.05 * 10));
            } else {
                progressBar.setProgress(drawCashBean.getVideo() * 10);
            }
            progressText.setText(drawCashBean.getVideo() + "/" + drawCashBean.getNeedVideo());
            progressTips.setText("还差" + (drawCashBean.getNeedVideo() - drawCashBean.getVideo()) + "个广告，可抽奖赢提现");
        } else {
            confirmImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressTips.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            bottomImage.setVisibility(View.GONE);
            lotteryIconRight.setVisibility(View.GONE);
        }
        // Showing a dialog for a destroyed activity fails, so the dialog is built but never shown.
        // A null activity does not stop it here.
        if (getActivity() != null && getActivity().isDestroyed())
            return;
        Window window = drawCashDialog.getWindow();//*获取Window对象
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        drawCashDialog.setCancelable(false);
        drawCashDialog.show();
        window.setContentView(drawCashView);//*设置自定义布局
        LogBean logBean = new LogBean("activities_cash_show");
        // The counter key is prefixed with today's date, so each day starts again at 1. Every
        // display increments and stores it before logging.
        int times = SpUtils.get(DateUtils.getToday() + "drawCashTimes", 0) + 1;
        logBean.setResult(String.valueOf(times));
        SpUtils.put(DateUtils.getToday() + "drawCashTimes", times);
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        c.f().q(logBean);

    }

    /**
     * Icons 2 and 4 slide in from the left and 1, 3, 5 from the right, each moving three quarters
     * of mIvFloat1's width. If that width is still 0, nothing moves. Only visible icons are
     * animated.
     */
    private void startFloatAnimation() {
        floatsAnimated = true;
        TranslateAnimation animation;
        animation = new TranslateAnimation(-mIvFloat1.getWidth() * 3 / 4, 0, 0, 0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // One AnimationSet instance is shared by every icon that slides from the same side.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        // Keeps each icon at its end position after the 500 duration ends.
        animationSet.setFillAfter(true);


        TranslateAnimation animation1;
        animation1 = new TranslateAnimation(mIvFloat1.getWidth() * 3 / 4, 0, 0, 0);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setDuration(500);
        animation1.setRepeatCount(0);
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.addAnimation(animation1);
        animationSet1.setFillAfter(true);
        if (mIvFloat2.getVisibility() == View.VISIBLE) {
            mIvFloat2.startAnimation(animationSet);
        }
        if (mIvFloat4.getVisibility() == View.VISIBLE) {
            mIvFloat4.startAnimation(animationSet);
        }

        if (mIvFloat1.getVisibility() == View.VISIBLE) {
            mIvFloat1.startAnimation(animationSet1);
        }
        if (mIvFloat3.getVisibility() == View.VISIBLE) {
            mIvFloat3.startAnimation(animationSet1);
        }
        if (mIvFloat5.getVisibility() == View.VISIBLE) {
            mIvFloat5.startAnimation(animationSet1);
        }
    }
}
