/*
 * Drives the withdraw tab. Coin and red packet grids are filled from presenter data, and the
 * selected item's conditions decide what a withdraw click does: it either opens a condition dialog
 * or passes login, binding, location and quota checks before presenter.Withdraw. Presenter
 * callbacks then open success, rebate, lottery, challenge or reward dialogs, and most of these set
 * the app's second page title while open. Shared state includes many dialog fields, the
 * adClosedFlag used by every rewarded ad, the currentTask and pendingTask pair, and SpUtils
 * counters keyed by today's date. loadData registers with EventBus and replays setUserVisibleHint,
 * which parses config once and requests data on each visible entry.
 */
package com.valvara.quxiaomiao.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.InviterActivity;
import com.valvara.quxiaomiao.activity.PropertyActivity;
import com.valvara.quxiaomiao.activity.SettingActivity;
import com.valvara.quxiaomiao.activity.SuggestionActivity;
import com.valvara.quxiaomiao.adapter.DrawCashAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.DrawPhoneBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.GetAliPayBean;
import com.valvara.quxiaomiao.entry.GetWechatBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.SelectedDrawCashBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawSuccessBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.entry.event.AddCalendarEvent;
import com.valvara.quxiaomiao.entry.event.BindWechatSuccessEvent;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.GuideFinishEvent;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.HideGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.LoginSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RefreshProcessSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoSuccessEvent;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.entry.event.ReportSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RequestLocationPermissionsEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ShowSplashEvent;
import com.valvara.quxiaomiao.entry.event.SwitchCircleCountdownEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.ui.AutoTextView;
import com.valvara.quxiaomiao.ui.DialogHelper;
import com.valvara.quxiaomiao.ui.VerticalProgressBar;
import com.valvara.quxiaomiao.util.AccountUtils;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ConfigUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ImageLoader;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.ScreenUtils;
import com.valvara.quxiaomiao.util.SoundPlayer;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Withdraw page. Pick a coins or red packet item, check its redemption conditions, and drive the
 * reward dialogs, the rolling notice and the coin animations. All handlers here are created
 * without a Looper argument, so they run on the thread that built the fragment.
 * <p>
 * Withdraw page. Shows the red packet progress and hosts the account-binding, calendar permission
 * and cash lottery dialogs, plus the floating icon slide-in.
 * <p>
 * Withdraw page: shows the first-run guide with an optional auto-claim countdown, the location
 * permission prompt and the piggy bank dialog. Every popup posts its own show and click log
 * events.
 * <p>
 * Withdraw page view for the presenter. It builds the full-screen rebate, ten-yuan challenge,
 * failure and success dialogs, and sets the second page title while each one is open.
 * <p>
 * 提现页面
 * <p>
 * This fragment is the withdraw screen's view. It fills coin and red packet lists, animates
 * withdraw task progress, and logs WeChat authorization and binding events.
 * <p>
 * Withdraw page view for WithdrawContract. It shows the withdraw task progress panel, handles
 * reward reports during the new-user guide and reacts to user info refreshes.
 * <p>
 * Withdraw tab with two grids, coins and red packets. Each grid has a rewarded-ad button and a
 * withdraw button. Daily ad counts are kept in SpUtils under keys prefixed with
 * DateUtils.getToday(), so each new day starts from zero.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    /**
     * Request code passed to EasyPermissions when the location prompt's confirm button asks for
     * both location permissions at once.
     */
    public static final int REQUEST_CODE = 110;
    public String userToken;
    /**
     * Ten-challenge data stored by GetTenDataSuccess. WithdrawSuccess sets it back to null and
     * refetches it. While it is null, showTenDialog only shows a waiting toast and returns.
     */
    public TenBean tenBean;
    /**
     * Set by the withdraw buttons just before the request: false for coins, true for red packets.
     * WithdrawSuccess and WithdrawFailure read it to label their log entries.
     */
    public boolean isRedPacket;
    /**
     * Condition dialog built by showTipsDialog. reportSuccessEvent closes it after a reported ad,
     * and showSplashEvent may hide it and later show it again.
     */
    public FullScreenDialog tipsDialog;
    public int adCount;
    public View tipsView;
    /**
     * Dismissed by coinAnimHandler at the end of the coin fly animation when it is showing,
     * together with returnDialog.
     */
    public FullScreenDialog packetRewardDialog;
    public boolean isLoading;
    public View packetRewardView;
    /**
     * Coin grid adapter, created in initView with no data. GetWithdrawDataSuccess replaces its
     * list, and coinsIndex indexes getData() wherever the selected coin item is read.
     */
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public FullScreenDialog bindingDialog;
    /**
     * Lottery dialog from showDrawCashDialog. refreshDrawCash touches the dialog's views only
     * while this dialog is showing.
     */
    public FullScreenDialog drawCashDialog;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public View bindingView;
    public View drawCashView;
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;
    /**
     * View inside the lottery dialog, looked up each time showDrawCashDialog builds it and later
     * updated by refreshDrawCash. Its scale is needVideo times 10, so 20 required videos give a
     * max of 200.
     */
    public ProgressBar progressBar;
    public FullScreenDialog tenDialog;
    public TextView progressText;
    /**
     * Picks the account a withdraw click requires: true asks for a WeChat account, false for an
     * Alipay account (coin button only). It is also sent as "1" or "0" in the withdraw parameters.
     */
    public boolean firstLoad = true;
    public View tenDialogView;
    public ImageView bottomImage;
    /**
     * True between onStop and the next onResume.
     */
    public boolean isStopped;
    /**
     * Needed redemption count from the launch config's redemption task, read in the one-time
     * config parse of setUserVisibleHint.
     */
    public int redemptionNum;
    public ImageView confirmImage;
    /**
     * Launch config flag. When set, the first visible entry of a day after the guide may open the
     * calendar dialog, as long as the calendar has not been added yet.
     */
    public boolean calendarShow;
    public FullScreenDialog piggyDialog;
    public TextView progressTips;
    public View piggyView;
    /**
     * Guards the one-time parse of rules and launch config in setUserVisibleHint. It is set before
     * parsing, so a parse that fails is not tried again.
     */
    public boolean coinsTaskEnabled;
    public FullScreenDialog calendarDialog;
    public RecyclerView dataRecyclerView;
    /**
     * coinsIndex and packetIndex hold the selected grid positions, starting at 0. They survive
     * reloads. GetWithdrawDataSuccess marks the item at each index as selected when the new list
     * is long enough.
     */
    public int coinsIndex;
    public int packetIndex;
    public View calendarView;
    public DrawCashAdapter drawCashAdapter;
    // 兑换任务code
    public String redemptionTaskCode;
    /**
     * Set when the "cash" float icon opens the bind dialog, and cleared by that dialog's dismiss
     * listener. While it is true, RefreshUserInfo closes the dialog without clicking the coin
     * withdraw button again.
     */
    public boolean bindingDialogShowing;
    /**
     * Number of piggy check-in ads needed before the piggy reward can be claimed. showPiggyDialog
     * compares it with today's piggyAdTimes counter. Read from launch config.
     */
    public int depositAdNumber;
    /**
     * Amount text of the item or task being withdrawn. The withdraw buttons set it before their
     * checks and task rewards overwrite it. The success, rebate and condition dialogs show it or
     * send it as a log result.
     */
    public String redemptionText;
    /**
     * Rebate dialog, built by both showReturnDialog and showRebateDialog. coinAnimHandler
     * dismisses it once the last coin has flown, and each builder's dismiss listener refetches
     * user info.
     */
    public FullScreenDialog returnDialog;
    /**
     * Level shown in the audit success dialog. A value of 0 or less makes the text fall back to
     * level 32.
     */
    public int cashSucceTip;
    /**
     * A value of zero or less turns the shared daily ad limit off. Otherwise it is compared with
     * today's withdrawAdTimes counter, which both grid ad buttons, the condition-dialog ads and
     * the guide ad increase.
     */
    public int adTimesLimit;//广告点限制次数
    public String rewardCode;
    /**
     * Guide dialog from showGuideDialog. It holds the skip area, the confirm button and the
     * auto-claim countdown.
     */
    public FullScreenDialog guideDialog;
    public boolean guideShowing;
    public View guideView;
    public boolean coinsAnimStart;
    /**
     * Result of the last lottery draw, stored by DrawSuccess.
     */
    public DrawPhoneBean drawPhoneBean;
    /**
     * Set when the guide ad closes without a reward, and by every non-lottery ReportActionSuccess.
     * refreshProcess reads it together with adWatched.
     */
    public boolean guideFinished;
    /**
     * Value of the first reward in the last lottery result; also sent as the draw log's result.
     */
    public String rewardText;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    /**
     * Countdown for the guide dialog. It is created on the dialog's first show only when
     * autoClaimSeconds is above 0, and restarted on each later show. Guide clicks and dismissal
     * cancel it. When it runs out, it clicks the confirm button.
     */
    public CountDownTimer autoClaimTimer;
    /**
     * Lottery detail from GetDrawCashDataSuccess. Until it arrives, showDrawCashDialog requests it
     * and asks the user to wait instead of opening.
     */
    public DrawCashBean drawCashBean;
    /**
     * Daily cap for the coin grid's ad button; 0 or less means no cap. Once today's coinsAdTimes
     * reaches it, the click switches to the page tag in adPositionCoins instead of playing an ad.
     */
    public int cashCoinNumber;
    //自动领取所需时间
    public int autoClaimSeconds;
    /**
     * Same daily cap for the red packet ad button. It is counted under redAdTimes and switches to
     * adPositionRed.
     */
    public int cashRedNumber;
    /**
     * Countdown label in the current guide dialog view, rewritten every 100 ms by autoClaimTimer.
     */
    public TextView countdownText;
    /**
     * Level progress from the withdraw data. It is shown in the pocket tips once the daily ad
     * condition of the selected coin item is met.
     */
    public WithdrawBean.LevelInfo levelInfo;
    /**
     * Plain withdraw success dialog built by showWithdrawSuccessDialog.
     */
    public FullScreenDialog successDialog;
    public View successView;
    public View coinsRewardView;
    /**
     * Horizontal position the flying coins move towards.
     */
    public int coinTargetX;
    /**
     * Coin condition panel with bar and counts. updateCoinsCondition shows it for balance or login
     * conditions and hides it again once every condition of the item is met.
     */
    @BindView(com.valvara.quxiaomiao.R.id.cl_condition_coins)
    public ConstraintLayout llCoinsCondition;
    @BindView(com.valvara.quxiaomiao.R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(com.valvara.quxiaomiao.R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    /**
     * Rolling notice row, made visible by startRoll once at least one text exists.
     */
    @BindView(com.valvara.quxiaomiao.R.id.cl_roll)
    public ConstraintLayout mClRoll;
    /**
     * Withdraw task panel. It is hidden when the task is already past its target or when no task
     * is returned, and shown while a task is in progress.
     */
    @BindView(com.valvara.quxiaomiao.R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(com.valvara.quxiaomiao.R.id.iv_watch_ad)
    public ImageView mIvCoinsWatchAd;
    @BindView(com.valvara.quxiaomiao.R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    /**
     * First of five float icon slots. setUserVisibleHint fills a slot only while its view is still
     * INVISIBLE, so each slot takes the first icon config carrying its number. Scrolling slides
     * the visible ones partly away.
     */
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_5)
    public ImageView mIvFloat5;
    /**
     * Guide overlay on the page (with iv_guide_dir and both guide layouts). While it is visible,
     * the coin withdraw button acts as the next guide step instead of withdrawing.
     */
    @BindView(com.valvara.quxiaomiao.R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(com.valvara.quxiaomiao.R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(com.valvara.quxiaomiao.R.id.iv_head)
    public ImageView mIvHead;
    @BindView(com.valvara.quxiaomiao.R.id.iv_pocket_watch_ad)
    public ImageView mIvPacketWatchAd;
    @BindView(com.valvara.quxiaomiao.R.id.iv_pocket_withdraw)
    public ImageView mIvPocketWithdraw;
    @BindView(com.valvara.quxiaomiao.R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(com.valvara.quxiaomiao.R.id.iv_reward_type)
    public ImageView mIvRewardType;
    @BindView(com.valvara.quxiaomiao.R.id.iv_reward_wechat)
    public ImageView mIvRewardWechat;
    @BindView(com.valvara.quxiaomiao.R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(com.valvara.quxiaomiao.R.id.iv_suggestion)
    public ImageView mIvSuggestion;
    @BindView(com.valvara.quxiaomiao.R.id.ll_reward_wechat)
    public LinearLayout mLlRewardWechatNumber;
    @BindView(com.valvara.quxiaomiao.R.id.nl_root)
    public NestedScrollView mNlRoot;
    @BindView(com.valvara.quxiaomiao.R.id.pg_coins)
    public ProgressBar mPgCoins;
    @BindView(com.valvara.quxiaomiao.R.id.pg_pocket)
    public ProgressBar mPgPocket;
    /**
     * Task progress bar. Max and progress hold counts times 10, so 2 of 5 actions is 20 of 50, and
     * the animators move through the steps in between.
     */
    @BindView(com.valvara.quxiaomiao.R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    @BindView(com.valvara.quxiaomiao.R.id.rv_coins)
    public RecyclerView mRvCoins;
    @BindView(com.valvara.quxiaomiao.R.id.rv_pocket)
    public RecyclerView mRvPocket;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_progress)
    public TextView mTvCoinsProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(com.valvara.quxiaomiao.R.id.tv_condition)
    public TextView mTvCondition;
    @BindView(com.valvara.quxiaomiao.R.id.tv_nickname)
    public TextView mTvNickName;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_max)
    public TextView mTvPacketConditionMax;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_now)
    public TextView mTvPacketConditionNow;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_progress)
    public TextView mTvPocketProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(com.valvara.quxiaomiao.R.id.tv_reward_number)
    public TextView mTvRewardNumber;
    @BindView(com.valvara.quxiaomiao.R.id.tv_reward_wechat_number)
    public TextView mTvRewardWechatNumber;
    /**
     * Rolling notice view. rollRunnable calls next() and then sets the new text on it.
     */
    @BindView(com.valvara.quxiaomiao.R.id.tv_roll)
    public AutoTextView mTvRoll;
    @BindView(com.valvara.quxiaomiao.R.id.tv_rule_content)
    public TextView mTvRuleContent;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_pocket_tips)
    public TextView mTvWithdrawPocketTips;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_progress)
    public TextView mTvWithdrawProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_sign)
    public TextView mTvWithdrawSign;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_task_progress)
    public TextView mTvWithdrawTaskProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_task_reward)
    public TextView mtvWithdrawTaskReward;
    public FullScreenDialog loadingDialog;
    /**
     * Float icon configs from the launch config, read once. The icon click listeners index into
     * this list by the position captured when they were set.
     */
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public FullScreenDialog failureDialog;
    /**
     * Three prompt lines for the withdraw success dialog. While it is null, the layout's own texts
     * stay.
     */
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    /**
     * Controls the optional video after showReturnDialog's dialog closes. When open, a draw from 0
     * to 99 below its probability loads a rewarded video.
     */
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    /**
     * Cash rules from the launch config. Their JSON goes into cashRuleText, which every withdraw
     * request carries.
     */
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public WithdrawPresenter presenter;
    /**
     * Set by initView. setUserVisibleHint does its visible-page work only once this is true.
     */
    public boolean pageCreated;
    public String currentRollText;
    public List<WithdrawBean.GoldRedemption> goldRedemptions;
    /**
     * Mirrors the last setUserVisibleHint value. Several event handlers act only while it is true.
     * updateCoinViews animates the totals while it is true and sets them directly otherwise.
     */
    public boolean isDataReady;
    /**
     * Built once and reused, like locationView, which is inflated only on the first call.
     */
    public FullScreenDialog locationDialog;
    public int coinsTotal;
    public View locationView;
    /**
     * Passed to switchMainPage, so an empty value goes to the main page.
     */
    public String cashAdLimitJump;//广告点限制后跳转位置
    public int redPacketTotal;
    /**
     * True by default. After BindAccountSuccess clears it, the next WithdrawSuccess shows its
     * dialog at once and sets it back to true. While it is true, a rewarded video plays before the
     * success dialog.
     */
    public boolean needBindCheck = true;
    /**
     * Whether the selected red packet item meets all its conditions. refreshPocketProgress
     * recomputes it, and showTipsDialog clears it when it finds an unmet ad or balance condition.
     */
    public boolean canRedeem = true;
    /**
     * Set while every redemption condition of the selected coins item is met.
     */
    public boolean coinsAvailable = true;
    /**
     * Per-item rule lines from the rule config. Entry i belongs to red packet grid position i, so
     * a position past its end shows no tips.
     */
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    /**
     * Rebate gold count of the coin item being withdrawn, set before the request. After success, a
     * value above 0 makes the success dialog's confirm open showReturnDialog, which displays this
     * number. Task rewards set it to 0.
     */
    public int pageIndex = 0;
    /**
     * Guide flow from launch config. At 1 or 3 the guide overlay leads to the guide dialog. At 3,
     * a rewarded guide ad keeps this page and ReportActionSuccess shows the reward dialog. Any
     * other value just ends the guide.
     */
    public int guideStep = 1;
    /**
     * JSON of cashRules, left empty when no rules were parsed. Sent as the last withdraw
     * parameter.
     */
    public String cashRuleText = "";
    /**
     * Set to true only by the reward callbacks and reset before each ad starts. The close
     * callbacks read it to tell a finished ad from one closed early.
     */
    public boolean adClosedFlag = false;
    /**
     * Float icon slide-in handler. Every sender first clears pending messages and then sends
     * message 1, so only the latest request runs. While scrolling, the icons come back 300 ms
     * after the last scroll event.
     */
    @SuppressLint("HandlerLeak")
    public Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            WithdrawFragment.handleTaskMessage(WithdrawFragment.this);
        }
    };
    /**
     * False while the float icons are slid out. startFloatAnimation sets it back to true.
     */
    public boolean floatIconsShown = true;
    public String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Checked separately by checkLocationPermission, so holding either fine or coarse location
     * alone passes.
     */
    public String[] fineLocationPermissions = {"android.permission.ACCESS_FINE_LOCATION"};
    public String[] coarseLocationPermissions = {"android.permission.ACCESS_COARSE_LOCATION"};
    // 拉起定位权限间隔
    public int permissionIntervalSec = 0;
    public boolean firstResume = true;
    /**
     * Step counter of the coin fly animation, from 0 to 6. coinAnimHandler resets it to 0 after
     * cleanup so the next dialog starts at the first coin.
     */
    public int coinAnimStep = 0;
    /**
     * The six coin images of the current rebate dialog. showReturnDialog and showRebateDialog
     * refill it, and coinAnimHandler empties it when the animation ends.
     */
    public List<ImageView> flyingCoins = new ArrayList<>();
    /**
     * Flies the coin images one after another towards the target, then clears them
     * and closes the reward dialogs.
     */
    @SuppressLint("HandlerLeak")
    public Handler coinAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            WithdrawFragment fragment = WithdrawFragment.this;
            // Steps 0 to 5 each fly one coin and schedule the next step 150 ms later. After step 5
            // the counter is 6 and the delay becomes 1000 ms, which lets the last one-second
            // animation finish before the else branch cleans up. From the first message, cleanup
            // runs after 5 × 150 + 1000 = 1750 ms.
            if (fragment.coinAnimStep <= 5) {
                boolean isEmpty = ListUtils.isEmpty(fragment.flyingCoins);
                long lastDelay = 1000L;
                if (!isEmpty) {
                    int size = WithdrawFragment.this.flyingCoins.size();
                    int step = WithdrawFragment.this.coinAnimStep;
                    // With fewer coins than steps, nothing animates for that step but the counter
                    // still advances, so the timing stays the same.
                    if (size > step) {
                        ImageView coin = WithdrawFragment.this.flyingCoins.get(step);
                        // Shrinks the coin to 20% of its size around its own centre over one
                        // second.
                        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(1000L);
                        animation.setRepeatMode(Animation.REVERSE);
                        animation.setRepeatCount(0);
                        // Moves the coin so its left edge reaches coinTargetX and its top reaches
                        // y 0 of its parent. A coin at x 200, y 900 with coinTargetX 540 travels
                        // 340 px right and 900 px up.
                        TranslateAnimation animation1 = new TranslateAnimation(0.0F,
                                WithdrawFragment.this.coinTargetX - coin.getX(), 0.0F, -coin.getY());
                        animation1.setRepeatMode(Animation.REVERSE);
                        animation1.setDuration(1000L);
                        animation1.setRepeatCount(0);
                        // Passing true makes the scale and the move share one interpolator, so
                        // both run on the same curve for the same second.
                        AnimationSet set = new AnimationSet(true);
                        set.addAnimation(animation);
                        set.addAnimation(animation1);
                        coin.setVisibility(View.VISIBLE);
                        set.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation2) {
                                // No fill-after is set, so the view would be drawn back at its
                                // start when the set ends. Hiding it here keeps it from
                                // reappearing there.
                                coin.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationStart(Animation animation2) {
                                coin.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        coin.startAnimation(set);
                    }
                }
                WithdrawFragment.this.coinAnimStep++;
                WithdrawFragment.this.coinAnimHandler.sendEmptyMessageDelayed(0, WithdrawFragment.this.coinAnimStep != 6 ? 150L : lastDelay);
            } else {
                // Cleanup step: stop every coin animation, empty the list, close both reward
                // dialogs if showing, then reset the counter.
                if (!ListUtils.isEmpty(fragment.flyingCoins)) {
                    for (ImageView view : WithdrawFragment.this.flyingCoins) {
                        view.clearAnimation();
                    }
                    WithdrawFragment.this.flyingCoins.clear();
                }
                Dialog coinsDialog = WithdrawFragment.this.returnDialog;
                if (coinsDialog != null && coinsDialog.isShowing()) {
                    WithdrawFragment.this.returnDialog.dismiss();
                }
                Dialog dialog = WithdrawFragment.this.packetRewardDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.packetRewardDialog.dismiss();
                }
                WithdrawFragment.this.coinAnimStep = 0;
            }
        }
    };
    public boolean canClick = true;
    public int coinsStart = 0;
    public int coinsEnd = 0;
    public double cashAmount = 0.0;
    public int withdrawCount = 0;
    public List<String> rollTexts = new ArrayList<>();
    /**
     * Seconds between two rolling texts.
     */
    public int rollIntervalSeconds = 5;
    public Handler rollHandler = new Handler();
    /**
     * Count of texts shown so far, taken modulo the list size. With 3 texts the order is 0, 1, 2,
     * 0, 1 and so on.
     */
    public int rollIndex = 0;
    /**
     * Shows the next rolling text and schedules itself again.
     */
    public Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled first, so an exception from the view or the list is caught
            // below without ending the loop.
            try {
                WithdrawFragment.this.rollHandler.postDelayed(this, WithdrawFragment.this.rollIntervalSeconds * 1000L);
                WithdrawFragment.this.mTvRoll.next();
                // A list emptied between runs makes the modulo throw. The catch logs it and the
                // already scheduled run tries again.
                WithdrawFragment.this.currentRollText = WithdrawFragment.this.rollTexts.get(WithdrawFragment.this.rollIndex
                        % WithdrawFragment.this.rollTexts.size());
                WithdrawFragment.this.mTvRoll.setText(WithdrawFragment.this.currentRollText);
                WithdrawFragment.this.rollIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public int retryCount = 0;
    public List<Integer> positions;//抽奖项
    public ImageView lotteryIconRight;
    /**
     * Lets GetEmptyWithdrawTask run its fill-up animation and reward dialog only once.
     */
    public boolean animationStarted;
    /**
     * Launch config flag read in showCalendarDialog. When true, the dialog's cancel button and
     * divider are shown.
     */
    public boolean calendarButtonEnabled;
    public String tag;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarDialogConfig;
    /**
     * lotteryInterval and lotteryState are reset to 100 and 0 each time the lottery start button
     * is tapped.
     */
    public long lotteryInterval = 100L;
    public int lotteryState = 0;
    /**
     * Set when a rewarded guide ad closes. refreshProcess clears it once guideFinished is also
     * true.
     */
    public boolean adWatched;
    /**
     * Audit success dialog from showSuccessDialog. Its confirm button dismisses it.
     */
    public FullScreenDialog splashDialogB;
    public View falseDialogView;
    public String currentTag;
    public View returnDialogView;
    public View failureDialogView;
    // 当前提现任务
    public WithdrawTaskBean currentTask;
    // 待处理提现任务
    public WithdrawTaskBean pendingTask;
    /**
     * Days counted as done in the ten-challenge dialog, from 0 to 3, shown in its "累计完成" line.
     */
    public int finishedCount = 0;
    public String redPacketTitle;
    public boolean packetTaskEnabled;
    public String withdrawTitle;
    public String withdrawDesc;
    public int currentState;
    /**
     * True until the user taps the double button in the guide reward dialog. While it is false,
     * the next ReportActionSuccess adds the cached amounts from the previous report.
     */
    public boolean isRewardNotDoubled = true;
    public String extraText;
    /**
     * Amounts of the last non-lottery ReportActionSuccess. When the doubled report arrives they
     * are added to it: 100 gold cached plus 100 in the doubled report shows 200.
     */
    public int cachedGoldNum = 0;
    public int cachedRedPacketNum = 0;
    public double cachedRedPacketValue = 0.0;
    public int cachedPiggyNum = 0;
    /**
     * Dialog hidden by the last showSplashEvent with a show flag, shown again when the splash
     * event ends.
     */
    public FullScreenDialog currentSplashDialog;
    /**
     * Time of the last page view or page-out handling.
     */
    public long lastActionTime;
    /**
     * Rebate ad settings from the ad config, read in loadData.
     */
    public FeatureListBean.AdConfig.CommonFullAd rebateAdConfig;
    /**
     * Page tag used when today's coinsAdTimes reaches cashCoinNumber; adPositionRed plays the same
     * part for the red packet button.
     */
    public String adPositionCoins;//点击立刻领取后广告点位置
    public String adPositionRed;//点击立刻领取后广告点位置
    public FullScreenDialog taskDialog;
    public FullScreenDialog tipDialog;
    /**
     * Makes the float icon setup and the scroll listener run once.
     */
    public boolean iconsLoaded;
    public int selectedIndex;
    public boolean actionPending;

    /**
     * Reloads user info, withdraw data and the withdraw task.
     */
    private void refreshData() {
        // Three requests whose results come back through GetUserInfoSuccess,
        // GetWithdrawDataSuccess and GetWithdrawTaskSuccess.
        presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
        presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getWithdrawDataParams());
        presenter.GetWithdrawTask(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/task/v2", ApiParamUtils.getWithdrawTaskParams("launchConfig"));
    }

    /**
     * A coins item was picked: its conditions refill the coin panel and coinsAvailable.
     */
    private void selectCoinsItem(int position) {
        // The grid click listener has already set the selection flags and coinsIndex; this only
        // recomputes the condition panel and coinsAvailable.
        updateCoinsCondition(position);
    }

    /**
     * A red packet item was picked: its conditions refill the pocket header and canRedeem.
     */
    private void selectPacketItem(int position) {
        // Called after packetIndex is set to the same position, so the header and the condition
        // check read the same item.
        refreshPocketProgress(position);
    }

    /**
     * Work of taskHandler's message 1 (scrolling stopped, calendar or piggy dialog closed): float
     * icons that slid out on scroll slide back in.
     */
    public static void handleTaskMessage(WithdrawFragment fragment) {
        // Checking the flag first means repeated messages do not restart a slide-in that is
        // already done.
        if (!fragment.floatIconsShown) {
            fragment.startFloatAnimation();
        }
    }

    private void jumpTo(String tag) {
        // Maps a float icon's page tag to an action. Most tags post ChangeMainPageWithTag with the
        // same tag. "suggestion" and "invite" open activities, and "piggy", "ten" and "cash" open
        // dialogs on this page. An unknown tag does nothing.
        switch (tag) {
            case "main":
                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                break;
            case "benefit":
                EventBus.getDefault().post(new ChangeMainPageWithTag("benefit"));
                break;
            case "hundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("hundred"));
                break;
            case "drawPhone":
                EventBus.getDefault().post(new ChangeMainPageWithTag("drawPhone"));
                break;
            case "suggestion":
                startActivity(SuggestionActivity.class);
                break;
            case "collect":
                EventBus.getDefault().post(new ChangeMainPageWithTag("collect"));
                break;
            case "piggy":
                showPiggyDialog();
                break;
            case "ten":
                showTenDialog();
                break;
            case "invite":
                startActivity(InviterActivity.class);
                break;
            case "cash":
                // a withdraw account has to be bound first
                if (SpUtils.getUserInfo() != null && TextUtils.isEmpty(SpUtils.getUserInfo().getWechatAccount())) {
                    // Marks the bind dialog as opened from the icon. A later user info refresh
                    // then closes it without re-clicking coin withdraw.
                    bindingDialogShowing = true;
                    showBindAccountDialog(true);
                    return;
                }
                showDrawCashDialog();
                break;
            case "newcomerHundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("newcomerHundred"));
                break;
            default:
                break;
        }
    }

    private void hideFloatIcons() {
        // Slides visible icons 2 and 4 left, and icons 1, 3 and 5 right, by three quarters of icon
        // 1's width; a width of 120 px gives 90 px. Fill-after holds them there until
        // startFloatAnimation brings them back.
        floatIconsShown = false;
        TranslateAnimation animation = new TranslateAnimation(0.0F, -(mIvFloat1.getWidth() * 3 / 4), 0.0F, 0.0F);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(500L);
        animation.setRepeatCount(0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setFillAfter(true);
        TranslateAnimation animation1 = new TranslateAnimation(0.0F, mIvFloat1.getWidth() * 3 / 4, 0.0F, 0.0F);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setDuration(500L);
        animation1.setRepeatCount(0);
        AnimationSet set1 = new AnimationSet(true);
        set1.addAnimation(animation1);
        set1.setFillAfter(true);
        // Only visible icons move; empty slots stay as they are.
        if (mIvFloat2.getVisibility() == View.VISIBLE) {
            mIvFloat2.startAnimation(set);
        }
        if (mIvFloat4.getVisibility() == View.VISIBLE) {
            mIvFloat4.startAnimation(set);
        }
        if (mIvFloat1.getVisibility() == View.VISIBLE) {
            mIvFloat1.startAnimation(set1);
        }
        if (mIvFloat3.getVisibility() == View.VISIBLE) {
            mIvFloat3.startAnimation(set1);
        }
        if (mIvFloat5.getVisibility() == View.VISIBLE) {
            mIvFloat5.startAnimation(set1);
        }
    }

    private void startRoll() {
        // Clearing pending runs first keeps a single loop. A later call after more texts arrive
        // restarts the roll instead of adding a second loop.
        if (!ListUtils.isEmpty(rollTexts)) {
            mClRoll.setVisibility(View.VISIBLE);
            rollHandler.removeCallbacksAndMessages(null);
            // A 0 ms delay shows the first text right away.
            rollHandler.postDelayed(rollRunnable, 0L);
        }
    }

    private void switchMainPage(String tag) {
        // An empty or null tag falls back to "main".
        String pageTag = TextUtils.isEmpty(tag) ? "main" : tag;
        EventBus.getDefault().post(new ChangeMainPageWithTag(pageTag));
    }

    private void watchAdForBindAccount(boolean rewardVideo) {
        // Only onAdComplete opens the bind dialog, with the same authorized flag. A failure shows
        // a toast, and closing only sets adClosedFlag.
        AdManager.getInstance().loadRewardVideo(getActivity(), "\u63d0\u73b0\u9875\u9762", "AccountPage", "YOUR_AD_PLACEMENT_ID", new AdManager.RewardCallback() {
            @Override
            public void onAdFailed() {
                ToastUtil.showToast("\u5e7f\u544a\u70b9\u592a\u5feb\u54af\uff0c\u8bf7\u8fc7\u4e00\u4f1a\u518d\u8bd5");
            }

            @Override
            public void onAdComplete(String ecpm, String extraData) {
                showBindAccountDialog(rewardVideo);
            }

            @Override
            public void onAdClosed() {
                WithdrawFragment.this.adClosedFlag = true;
            }
        }, false, false);
    }

    private void updateCoinsCondition(int position) {
        // A position past the end, including any position on an empty list, leaves the panel
        // unchanged.
        if (position >= coinsAdapter.getData().size()) {
            return;
        }
        // Starts as available; any condition below its target clears it in the loop.
        coinsAvailable = true;
        // Holds the last condition after the loop. It stays null only for an item with no
        // conditions, and such an item keeps the panel as it was.
        WithdrawBean.GoldRedemption.RedemptionConditions conditions = null;
        Iterator<WithdrawBean.GoldRedemption.RedemptionConditions> iterator = coinsAdapter.getData()
                .get(position).redemptionConditions.iterator();
        while (iterator.hasNext()) {
            conditions = iterator.next();
            // Balance condition. The bar and text show the current count against the target, so
            // num 1200 and actionNum 3000 give "1200/3000".
            if (conditions.getConditionCode().startsWith("gold_remind_ge")) {
                mTvCondition.setText("\u5230\u8fbe" + conditions.getActionNum()
                        + "\u5143\u5b9d\u53ef\u63d0\u73b0\uff0c\u5f53\u524d\u6709" + SpUtils.getUserInfo().getGoldCoinTotal()
                        + "\u5143\u5b9d");
                mPgCoins.setMax(conditions.getActionNum());
                mPgCoins.setProgress(conditions.getNum());
                mTvCoinsProgress.setText(conditions.getNum() + "/" + conditions.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            // Daily ad check-in. While the count is short, the sign label and pocket tips show it.
            // Once met, the sign is hidden and the tips show level progress if levelInfo is known.
            if (conditions.getConditionCode().startsWith("day_ad_video")) {
                if (conditions.getActionNum() > conditions.getNum()) {
                    mTvWithdrawSign.setVisibility(View.VISIBLE);
                    mTvWithdrawSign.setText("\u89c2\u770b\u5e7f\u544a" + conditions.getNum() + "/"
                            + conditions.getActionNum());
                    mTvWithdrawPocketTips.setText("\u4eca\u65e5\u672a\u6253\u5361\uff0c\u89c2\u770b\u5e7f\u544a"
                            + conditions.getNum() + "/" + conditions.getActionNum());
                } else {
                    mTvWithdrawSign.setText("");
                    mTvWithdrawSign.setVisibility(View.GONE);
                    if (levelInfo != null) {
                        mTvWithdrawPocketTips.setText("Lv." + levelInfo.getLevel() + "(\u89c2\u770b\u5e7f\u544a"
                                + levelInfo.getActionNumber() + "/" + levelInfo.getNecessaryActionNumber() + ")");
                    }
                }
            }
            // Login-days condition. It fills the same bar and text as the balance condition, so
            // with both present the one later in the list is what shows.
            if (conditions.getConditionCode().startsWith("total_login")) {
                mTvCondition.setText("\u7d2f\u8ba1\u767b\u5f55" + conditions.getActionNum()
                        + "\u5929\u7acb\u5373\u63d0\u73b0\u5230\u8d26");
                mPgCoins.setMax(conditions.getActionNum());
                mPgCoins.setProgress(conditions.getNum());
                mTvCoinsProgress.setText(conditions.getNum() + "/" + conditions.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            // Any condition below its target blocks withdrawal, for example num 4 with actionNum
            // 6.
            if (conditions.getActionNum() > conditions.getNum()) {
                coinsAvailable = false;
            }
        }
        // The panel hides only when the item had conditions and all of them were met.
        if (coinsAvailable && conditions != null) {
            llCoinsCondition.setVisibility(View.GONE);
        }
    }

    private void refreshPocketProgress(int position) {
        // A position past the end leaves the header unchanged. The header reads the item at
        // packetIndex while the check below reads position; both callers pass packetIndex or set
        // it to the same value first.
        if (position >= packetAdapter.getData().size()) {
            return;
        }
        mTvPacketConditionMax.setText(String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText()));
        mTvPacketConditionNow.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        // Reset here and cleared by the first unmet condition in the loop below.
        canRedeem = true;
        mPgPocket.setMax(packetAdapter.getData().get(packetIndex).getRedemptionText());
        // The bar gets the value text parsed by NumberUtil, while the label shows the raw value
        // text.
        mPgPocket.setProgress(NumberUtil.parseInt((SpUtils.getUserInfo().getRedPackTotalValue())));
        mTvPocketProgress.setText(SpUtils.getUserInfo().getRedPackTotalValue() + "/" + packetAdapter.getData().get(packetIndex).getRedemptionText());

        for (WithdrawBean.RedPacketRedemption.RedemptionConditions redemptionCondition :
                packetAdapter.getData().get(position).redemptionConditions) {
            if (redemptionCondition.getActionNum() > redemptionCondition.getNum()) {
                canRedeem = false;
                break;
            }
        }
    }

    private void showBindAccountDialog(final boolean authorized) {
        // authorized true starts WeChat binding: GetWechatData, then GetWechatDataSuccess either
        // posts BindWechatSuccessEvent or opens the mini program. false starts Alipay auth through
        // bindAlipayAuth. A bind dialog still open is closed first, because the field is replaced
        // below.
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        bindingView = inflater.inflate(R.layout.dialog_binding_new, null);

        ImageView close = bindingView.findViewById(R.id.iv_close);
        ImageView confirm = bindingView.findViewById(R.id.iv_confirm);

        ImageView head = bindingView.findViewById(R.id.iv_head);
        TextView nickname = bindingView.findViewById(R.id.tv_nickname);

        // Falls back to the bundled logo when there is no WeChat avatar.
        if (!TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.loadImage(mContext, SpUtils.getUserInfo().getWxAvatarImg(), head);
        } else {
            Glide.with(mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(head);
        }
        nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("withdrawal_tip_click");
                // The referer is "当天" when the date saved under appInstallTime equals today and
                // "非当天" otherwise. The same check tags most logs in this class.
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("绑定账号");
                EventBus.getDefault().post(logBean);

                if (authorized) {
                    logBean = new LogBean("authorization_began");
                    logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("发起请求");
                    EventBus.getDefault().post(logBean);

                    // The response arrives in GetWechatDataSuccess or GetWechatDataFailure.
                    presenter.GetWechatData("https://payapi.example/api/getOauthConfig", ApiParamUtils.getAuthParams());
                } else {
                    bindAlipayAuth(bindingView);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingDialog.dismiss();
                LogBean logBean = new LogBean("withdrawal_tip_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
            }
        });
        MvpApplication.getApp().setSecondPageTitle("提现账号绑定弹窗");
        bindingDialog = new FullScreenDialog(mContext);
        // Dismissal clears the title and bindingDialogShowing, so the next bind dialog starts with
        // the flag false unless jumpTo sets it.
        bindingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                bindingDialogShowing = false;
            }
        });
        Window window = bindingDialog.getWindow();//*获取Window对象
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable: back presses and outside taps do not close it. The close button or
        // RefreshUserInfo does.
        bindingDialog.setCancelable(false);
        bindingDialog.show();
        window.setContentView(bindingView);//*设置自定义布局
        LogBean logBean = new LogBean("withdrawal_tip_show");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean);
    }

    private void showCalendarDialog() {
        // Config is parsed again on every call. When parsing fails, the previous
        // calendarDialogConfig and calendarButtonEnabled stay in effect.
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        calendarView = inflater.inflate(R.layout.dialog_request_permission, null);
        String featureString = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
        try {
            final FeatureListBean.LaunchConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            calendarDialogConfig = data.getCalendarDialog();
            calendarButtonEnabled = data.isCalendarButton();
        } catch (Exception ignore) {

        }
        // Without config, the layout's own title and content stay.
        if (calendarDialogConfig != null) {
            TextView title = calendarView.findViewById(R.id.dialogTitle);
            TextView content = calendarView.findViewById(R.id.dialogContent);
            title.setText(calendarDialogConfig.getTitle());
            content.setText(calendarDialogConfig.getContent());
        }
        TextView cancel = calendarView.findViewById(R.id.tv_cancel);
        TextView confirm = calendarView.findViewById(R.id.tv_confirm);
        View viewDivider = calendarView.findViewById(R.id.view_divider_horizontal);
        // Cancel and the divider are only made visible here; nothing in this method hides them.
        if (calendarButtonEnabled) {
            cancel.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
        // Both buttons log their own result, close the dialog and post AddCalendarEvent with this
        // page's scene. Only the logged result differs.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("calendar_pop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene("提现页面");
                logBean.setResult("取消");
                EventBus.getDefault().post(logBean);

                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();
                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();

                EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("calendar_pop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene("提现页面");
                logBean.setResult("确定");
                EventBus.getDefault().post(logBean);

                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();
                if (calendarDialog != null && calendarDialog.isShowing())
                    calendarDialog.dismiss();

                EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
            }
        });
        calendarDialog = new FullScreenDialog(mContext);

        Window window = calendarDialog.getWindow();//*获取Window对象
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        calendarDialog.setCancelable(false);
        calendarDialog.show();
        window.setContentView(calendarView);//*设置自定义布局
        // Any dismissal asks taskHandler to slide the float icons back in.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                taskHandler.removeCallbacksAndMessages(null);
                taskHandler.sendEmptyMessage(1);
            }
        });

        LogBean logBean = new LogBean("calendar_pop_show");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setScene("提现页面");
        EventBus.getDefault().post(logBean);
    }

    private void showDrawCashDialog() {
        // A lottery dialog still open is closed first, because the field is replaced below.
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        // Without detail data the user gets a toast and a request is sent. The next tap opens the
        // dialog once GetDrawCashDataSuccess has stored the data.
        if (drawCashBean == null) {
            ToastUtil.show("正在获取活动数据，请稍后..");
            presenter.GetDrawCashData(ApiConstants.BaseUrl + "/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getCommonParams());
            return;
        }
        // Any non-zero count of today's draws stops here with a toast.
        if (drawCashBean.getTodayLotteryCount() != 0) {
            ToastUtil.show("今日抽奖机会已用完，请明日再来");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        drawCashView = inflater.inflate(R.layout.dialog_draw_cash, null);
        final ImageView close = drawCashView.findViewById(R.id.iv_close);
        bottomImage = drawCashView.findViewById(R.id.iv_bottom);
        lotteryIconRight = drawCashView.findViewById(R.id.iv_watch_ad);
        progressBar = drawCashView.findViewById(R.id.progress);
        progressText = drawCashView.findViewById(R.id.tv_progress);
        progressTips = drawCashView.findViewById(R.id.tv_progress_tips);
        confirmImage = drawCashView.findViewById(R.id.iv_confirm);
        dataRecyclerView = drawCashView.findViewById(R.id.rv_data);
        // A clockwise ring of cell indexes in a 3 × 3 grid around centre cell 4: 0, 1, 2 across
        // the top, 5 and 8 down the right, 7 and 6 along the bottom, 3 up the left.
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
        // Lays server items 0 to 7 out so the ring reads them in order. The top row is 0, 1, 2;
        // the middle row is 7, an empty centre, 3; the bottom row is 6, 5, 4. Walking cells 0, 1,
        // 2, 5, 8, 7, 6, 3 gives items 0 to 7. With seven items or fewer, no adapter is set.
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
            dataRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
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
                EventBus.getDefault().post(logBean);
            }
        });
        // Starts a draw; the result arrives in DrawSuccess.
        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("activities_cash_click_new");
                logBean.setResult("开始抽奖");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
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
                EventBus.getDefault().post(logBean);

                // Cleared before the ad so only this showing's onRewarded counts. The two-argument
                // onAdFailed reports cash_lottery_video only after a reward, and
                // ReportActionSuccess then calls refreshDrawCash.
                adClosedFlag = false;
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", new AdManager.RewardCallback() {
                    @Override
                    public void onRewarded() {
                        adClosedFlag = true;

                    }

                    @Override
                    public void onAdFailed(String ecpm, String extraData) {
                        if (adClosedFlag) {
                            presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.getReportActionParams("cash_lottery_video", ecpm, extraData));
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

        drawCashDialog = new FullScreenDialog(mContext);

        // The bar counts videos times 10: needVideo 20 gives a max of 200.
        progressBar.setMax(drawCashBean.getNeedVideo() * 10);
        // Short of the needed videos: the bar, tips and ad button show, and the start button is
        // hidden.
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
            // Enough videos: only the start button shows.
            confirmImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressTips.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            bottomImage.setVisibility(View.GONE);
            lotteryIconRight.setVisibility(View.GONE);
        }
        // If the activity is already destroyed, the dialog object exists but is not shown.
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
        // Per-day show count, stored under today's date plus "drawCashTimes" and raised by one
        // before it is logged.
        int times = SpUtils.get(DateUtils.getToday() + "drawCashTimes", 0) + 1;
        logBean.setResult(String.valueOf(times));
        SpUtils.put(DateUtils.getToday() + "drawCashTimes", times);
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean);

    }

    private void startFloatAnimation() {
        // Reverse of hideFloatIcons. Each visible icon moves from its slid-out offset back to 0,
        // and fill-after holds the final place.
        floatIconsShown = true;
        TranslateAnimation animation;
        animation = new TranslateAnimation(-mIvFloat1.getWidth() * 3 / 4, 0, 0, 0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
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

    private void showGuideDialog() {
        // Guide dialog with two exits. Tapping cl_guide skips the guide; cl_confirm plays a
        // rewarded ad. Both exits hide the overlay, save has_show_guide and close the dialog.
        // autoClaimTimer presses confirm when it runs out.
        guideView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ConstraintLayout cl_guide = guideView.findViewById(R.id.cl_guide);
        ImageView iv_guide_dir = guideView.findViewById(R.id.iv_guide_dir);
        ImageView iv_guide_dialog = guideView.findViewById(R.id.iv_guide_dialog);
        countdownText = guideView.findViewById(R.id.tv_countdown);
        cl_guide.setVisibility(View.VISIBLE);
        iv_guide_dir.setVisibility(View.VISIBLE);
        iv_guide_dialog.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        // Skip path: stop the countdown, mark the guide seen, switch to the main page and post
        // GuideFinishEvent.
        cl_guide.setOnClickListener((v) -> {
            if (autoClaimTimer != null) autoClaimTimer.cancel();
            cl_guide.setVisibility(View.GONE);
            iv_guide_dir.setVisibility(View.GONE);
            iv_guide_dialog.setVisibility(View.GONE);
            EventBus.getDefault().post(new HideAllGuideUiEvent());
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
        // Sets the page's own condition text to a fixed "0/6" count while the guide runs.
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
            try {
                // Ad config value passed to showRewardVideo. It is 0 when config is absent or
                // cannot be read.
                FeatureListBean.AdConfig.Data adConfig = GsonUtil.getGson().fromJson(featureBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                adGuide = adConfig != null ? adConfig.getAd_guide() : 0;
            } catch (Exception e) {
                adGuide = 0;
            }

            // Cleared here and set only by onReward, so onClose can tell a rewarded view from an
            // early close.
            adClosedFlag = false;
            AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_PLACEMENT_ID", adGuide, new AdManager.RewardCallback() {
                @Override
                public void onShowFailed() {
                    // If the ad cannot show, the guide ends as on skip, with a toast.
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
                public void onClose(String ecpm, String extraData) {
                    // With a reward: count the ad in withdrawAdTimes, set adWatched and report the
                    // action. At guideStep 3 the page stays and ReportActionSuccess shows the
                    // reward dialog. Without a reward: mark the guide finished and go to the main
                    // page.
                    if (adClosedFlag) {
                        SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0).intValue() + 1);
                        adWatched = true;
//                                打点上报
                        presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.buildReportParams("watch_videos_for_coins", ecpm, extraData));
                        if (guideStep != 3) {
                            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                            EventBus.getDefault().post(new GuideFinishEvent(adClosedFlag));
                        }

                    } else {
                        guideFinished = true;
                        EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                        EventBus.getDefault().post(new GuideFinishEvent(adClosedFlag));
                    }
                    // Both outcomes clear the guide UI, save has_show_guide and close the dialog.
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
                    adClosedFlag = true;
                }
            });
        });
        guideDialog = new FullScreenDialog(mContext);
        // Dismissal clears the current popup name and stops the countdown.
        guideDialog.setOnDismissListener(dialog -> {
            MvpApplication.getInstance().setCurrentPopup("");
            if (autoClaimTimer != null) autoClaimTimer.cancel();
        });
        guideDialog.setOnShowListener((dialog) -> {
            // The timer is built on the first show only, and only when autoClaimSeconds is above
            // 0; later shows reuse it.
            if (autoClaimTimer == null && autoClaimSeconds > 0) {
                autoClaimTimer = new CountDownTimer(1000L * autoClaimSeconds, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows seconds and tenths. With 2350 ms left, 2350 / 1000 = 2 and (2350 /
                        // 100) % 10 = 3, so the text reads "2.3".
                        if (countdownText != null) {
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
                        // Presses confirm only while the dialog is still up.
                        if (guideView != null && guideDialog != null && guideDialog.isShowing()) {
                            guideView.findViewById(R.id.cl_confirm).performClick();
                        }
                    }
                };
            }
            if (autoClaimTimer != null) {
                // Cancel then start restarts from the full time on each show, for example after
                // showSplashEvent shows the dialog again.
                autoClaimTimer.cancel();
                autoClaimTimer.start();
            } else {
                // Without a timer the countdown label is hidden.
                countdownText.setVisibility(View.GONE);
            }
        });
        Window dialogWindow = guideDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideDialog.setCancelable(false);
        guideDialog.show();
        dialogWindow.setContentView(guideView);

        MvpApplication.getInstance().setCurrentPopup("完成任务引导");

        LogBean logBean2 = new LogBean("guide_pop");
        logBean2.setScene("完成任务引导弹窗");
        String appInstallTime = SpUtils.get("appInstallTime", "");
        logBean2.setReferer(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean2);
    }

    private void showLocationPermissionDialog() {
        // The view and its click listener are built once and reused on later calls.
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
                    // The stored click time lets checkLocationPermission skip this prompt for
                    // permissionIntervalSec seconds.
                    SpUtils.put("lastPermissionTime", System.currentTimeMillis());
                    EasyPermissions.requestPermissions((Activity) mContext, getResources().getString(R.string.sys_location_permission), REQUEST_CODE, perms);
                }
            });
        }
        // The dialog is built once as well.
        if (locationDialog == null) locationDialog = new FullScreenDialog(mContext);
        // Stops before showing when the activity is finishing.
        if (getActivity().isFinishing()) return;
        // Posts SwitchCircleCountdownEvent with false before the prompt is shown.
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
        // A piggy dialog still open is closed first, because a new one replaces the field below.
        if (piggyDialog != null && piggyDialog.isShowing()) {
            piggyDialog.dismiss();
        }
        piggyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_piggy, null);
        ImageView iv_close = piggyView.findViewById(R.id.iv_close);
        TextView tv_piggy = piggyView.findViewById(R.id.tv_piggy_value);
        TextView tv_tips = piggyView.findViewById(R.id.tv_tips);
        TextView tv_get_reward = piggyView.findViewById(R.id.tv_get_reward);
        // Three button states. With nothing claimable, it shows the bank total and "明日领取". If
        // claimable but today's piggyAdTimes is below depositAdNumber, it shows the count:
        // depositAdNumber 3 with 1 ad gives "(1/3)". Otherwise it shows "立即领取".
        if (SpUtils.getUserInfo() != null) {
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                tv_get_reward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_unselected));
                tv_piggy.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                tv_get_reward.setText("明日领取");
            } else {
                tv_get_reward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_selected));
                if (depositAdNumber > SpUtils.get(DateUtils.getToday() + "piggyAdTimes", 0)) {
                    tv_get_reward.setText("完成" + depositAdNumber + "次打卡后领取\n("
                            + SpUtils.get(DateUtils.getToday() + "piggyAdTimes", 0) + "/" + depositAdNumber + ")");
                } else {
                    tv_get_reward.setText("立即领取");
                }
                tv_piggy.setText(SpUtils.getUserInfo().getEnablePiggyNum() + "≈" + SpUtils.getUserInfo().getEnablePiggyValue() + "元");
            }
        }
        // Colours the two-character "额外" and the three-character "一次性" in the layout's tip text.
        String strTips = tv_tips.getText().toString();
        int index1 = strTips.indexOf("额外");
        SpannableString ss = new SpannableString(strTips);
        ss.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_de)), index1, index1 + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        index1 = strTips.indexOf("一次性");
        ss.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_de)), index1, index1 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tips.setText(ss);
        // Close: log, dismiss, and ask taskHandler to slide the icons back after one second. Then
        // open the calendar dialog if calendar permission is not granted, or post AddCalendarEvent
        // otherwise.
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
            taskHandler.removeCallbacksAndMessages(null);
            taskHandler.sendEmptyMessageDelayed(1, 1000L);
            String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
            if (!EasyPermissions.hasPermissions(mContext, perms)) {
                showCalendarDialog();
            } else {
                EventBus.getDefault().post(new AddCalendarEvent("存钱罐"));
            }
        });
        tv_get_reward.setOnClickListener(new GetRewardClickListener(this, tv_get_reward, tv_piggy));
        MvpApplication.getInstance().setCurrentPopup("存钱罐弹窗");
        // A new dialog is created each time. Its dismiss listener clears the popup name set just
        // above, unless a newer piggy dialog has taken its place.
        piggyDialog = new FullScreenDialog(mContext);
        piggyDialog.setOnDismissListener(dialog -> {
            if (dialog == piggyDialog) MvpApplication.getInstance().setCurrentPopup("");
        });
        // Pending slide-ins are dropped while the piggy dialog is up.
        piggyDialog.setOnShowListener((dialog) -> {
            taskHandler.removeCallbacksAndMessages(null);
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

    private void showReturnDialog() {
        // Rebate dialog after a coin withdraw. coinTargetX is half the screen width, so 540 on a
        // 1080 px screen.
        returnDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialogwithdraw_return, null);
        coinTargetX = ScreenUtils.getScreenWidth(mContext) / 2;
        ImageView view_gold1 = returnDialogView.findViewById(R.id.view_gold1);
        ImageView view_gold2 = returnDialogView.findViewById(R.id.view_gold2);
        ImageView view_gold3 = returnDialogView.findViewById(R.id.view_gold3);
        ImageView view_gold4 = returnDialogView.findViewById(R.id.view_gold4);
        ImageView view_gold5 = returnDialogView.findViewById(R.id.view_gold5);
        ImageView view_gold6 = returnDialogView.findViewById(R.id.view_gold6);

        ConstraintLayout cl_dialog = returnDialogView.findViewById(R.id.cl_dialog);

        // The list is refilled with this dialog's six coins, so the animation moves the views on
        // screen.
        if (flyingCoins == null) {
            flyingCoins = new ArrayList<>();
        } else {
            flyingCoins.clear();
        }

        flyingCoins.add(view_gold1);
        flyingCoins.add(view_gold2);
        flyingCoins.add(view_gold3);
        flyingCoins.add(view_gold4);
        flyingCoins.add(view_gold5);
        flyingCoins.add(view_gold6);

        TextView tv_number = returnDialogView.findViewById(R.id.tv_number);

        TextView tv_confirm = returnDialogView.findViewById(R.id.tv_confirm);

        // Shows pageIndex, the withdrawn coin item's rebate gold count.
        tv_number.setText(String.valueOf(pageIndex));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NumberUtil.isFastClick reports as too close together are ignored.
                if (NumberUtil.isFastClick()){
                    return;
                }
                LogBean logBean = new LogBean("rebate_pop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())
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
                // Starts the coin animation and fades the dialog body over 500 ms. Fill-after
                // keeps the body hidden until coinAnimHandler dismisses the dialog about 1750 ms
                // later.
                coinAnimHandler.sendEmptyMessage(1);
                cl_dialog.startAnimation(alphaAnimation);

                presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.withdrawInfoParams());

            }
        });

        MvpApplication.getApp().setSecondPageTitle("提现返利弹窗");
        returnDialog = new FullScreenDialog(mContext);
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On dismiss: stop the sound, clear the title, refetch user info and the task,
                // then maybe play a video.
                SoundPlayer.getInstance().stop();
                MvpApplication.getApp().setSecondPageTitle("");
                presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());

                presenter.GetWithdrawTask(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/task/v2", ApiParamUtils.withdrawTaskParams("launchConfig"));
                // The probability is a percent. nextInt(100) gives 0 to 99, so a probability of 30
                // plays for 30 of the 100 values.
                if (returnVideoConfig != null && returnVideoConfig.isOpen()) {
                    Random random = new Random();
                    int i = random.nextInt(100);
                    if (i < returnVideoConfig.getProbability()) {
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog",
                                "", new AdManager.RewardCallback() {
                                    @Override
                                    public void onRewarded() {

                                    }

                                    @Override
                                    public void onAdFailed(String ecpm, String extraData) {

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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        returnDialog.setCancelable(false);
        returnDialog.show();
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_success);
        window.setContentView(returnDialogView);
        LogBean logBean = new LogBean("rebate_pop_show");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())
                ? "当天" : "非当天");
        logBean.setResult(redemptionText);
        EventBus.getDefault().post(logBean);
    }

    private void showTenDialog() {
        // A challenge dialog still open is closed first, because a new one replaces the field
        // below.
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }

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

        // Counted again on every open from the three items.
        finishedCount = 0;
        // The default confirm only closes and logs. A finished third item today replaces it with
        // the claim handler below.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tenDialog != null && tenDialog.isShowing()) {
                    tenDialog.dismiss();
                }
                LogBean logBean = new LogBean("activities_challenge_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())
                        ? "当天" : "非当天");
                logBean.setResult("立即挑战");
                EventBus.getDefault().post(logBean);

            }
        });

        // Reward already taken: all three marked done and 3 days counted.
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
                // An item counts as finished once num reaches actionNum; num below actionNum shows
                // the start state. The same comparison is repeated for all three items and in both
                // todayFlag branches.
                double current = tenBean.getItems().get(0).getNum();
                double total = tenBean.getItems().get(0).getActionNum();
                if (current < total) {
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
                // Not today's item: the first item counts as done and its step lights without
                // checking its numbers.
                view_first.setSelected(true);
                finishedCount += 1;
                iv_left.setImageResource(R.mipmap.pic_ten_finish);
            }

            //第二项
            if (tenBean.getItems().get(1).getTodayFlag() == 1) {
                double current = tenBean.getItems().get(1).getNum();
                double total = tenBean.getItems().get(1).getActionNum();
                if (current < total) {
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
                // Not today's item: a finished second item counts and lights its step, while an
                // unfinished one shows the not-started image.
                double current = tenBean.getItems().get(1).getNum();
                double total = tenBean.getItems().get(1).getActionNum();
                if (current < total) {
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
                if (current < total) {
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

                    // Third item finished today: the button becomes a claim that calls
                    // WithdrawTen, and WithdrawTenSuccess handles the result.
                    tv_confirm.setText("领取奖励");
                    tv_confirm.setSelected(true);

                    view_third.setSelected(true);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean = new LogBean("activities_challenge_click");
                            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())
                                    ? "当天" : "非当天");
                            logBean.setResult("领取奖励");
                            EventBus.getDefault().post(logBean);

                            presenter.WithdrawTen(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionAudit", ApiParamUtils.tenAuditParams());
                        }
                    });
                }
            } else {
                double current = tenBean.getItems().get(2).getNum();
                double total = tenBean.getItems().get(2).getActionNum();
                if (current < total) {
                    iv_right.setImageResource(R.mipmap.pic_ten_unstart);
                } else {
                    // Third item finished on an earlier day: counted, with all three steps lit.
                    finishedCount += 1;
                    view_first.setSelected(true);
                    view_second.setSelected(true);
                    view_third.setSelected(true);

                    iv_right.setImageResource(R.mipmap.pic_ten_finish);
                }
            }

        }

        // Colours the number with its spaces. In "累计完成 2 天", start is 2 + 2 = 4 and end is 7, so "
        // 2 " is coloured.
        String contenttv = "累计完成 " + finishedCount + " 天";
        int startIndex = contenttv.indexOf("完成");
        int endIndex = contenttv.indexOf("天");
        SpannableString textSpan_tv = new SpannableString(contenttv);
        //changer text color
        textSpan_tv.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.yellow_c5)),
                startIndex + 2, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_finish_day.setText(textSpan_tv);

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
                // This drops every pending message and callback on coinAnimHandler. A message still queued
                // when the dialog appears, such as the one
                // sent by the return dialog's confirm, never runs.
                coinAnimHandler.removeCallbacksAndMessages(null);
            }
        });

        final Window window = tenDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tenDialog.setCancelable(false);
        tenDialog.show();
        window.setContentView(tenDialogView);
    }

    private void showFailureDialog(String desc) {
        // Opened by WithdrawFailure for error code 20031 with the server message as subtitle. Both
        // buttons only close it.
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }

        failureDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_failure, null);

        ConstraintLayout cl_confirm = failureDialogView.findViewById(R.id.cl_confirm);
        ImageView iv_close = failureDialogView.findViewById(R.id.iv_close);
        TextView dialogSecondTitle = failureDialogView.findViewById(R.id.dialogSecondTitle);
        dialogSecondTitle.setText(desc);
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
        failureDialog.setOnDismissListener(dialog -> MvpApplication.getApp().setSecondPageTitle(""));
        final Window window = failureDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        failureDialog.setCancelable(false);
        failureDialog.show();
        window.setContentView(failureDialogView);
    }

    private void showSuccessDialog(String amount, int count) {
        // Audit success dialog. A count above 0 names the withdraw count, otherwise generic text
        // shows; cashSucceTip above 0 sets the level. Only pg_1 animates, from 0 to 100 over 1.5
        // s.
        falseDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_false, null);

        TextView tv_tips1 = falseDialogView.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = falseDialogView.findViewById(R.id.tv_tips2);
        tv_tips1.setText(count > 0 ? "达成提现次数" + count + "次" : "满足提现发起要求");
        tv_tips2.setText(cashSucceTip > 0 ? "用户等级达到" + cashSucceTip + "级" : "用户等级达到32级");
        TextView tv_number_content = falseDialogView.findViewById(R.id.tv_number_content);
        tv_number_content.setText(amount + "元");
        TextView tv_account_content = falseDialogView.findViewById(R.id.tv_account_content);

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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        splashDialogB.setCancelable(false);
        MvpApplication.getApp().setSecondPageTitle("提现成功弹窗");
        splashDialogB.show();
        splashDialogB.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MvpApplication.getApp().setSecondPageTitle("");
                // On dismiss the task panel moves on to the task fetched last.
                currentTask = pendingTask;
            }
        });
        window.setContentView(falseDialogView);

    }

    private void showWithdrawSuccessDialog() {
        // Returns when the activity is gone or destroyed.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        successView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_success, null);

        final TextView tvCash = successView.findViewById(R.id.tv_number);
        TextView tvConfirm = successView.findViewById(R.id.tv_confirm);
        TextView tvTips1 = successView.findViewById(R.id.tv_tips1);
        TextView tvTips2 = successView.findViewById(R.id.tv_tips2);
        TextView tvTips3 = successView.findViewById(R.id.tv_tips3);
        // Without cashTip the layout's own texts stay.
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
                if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                logBean.setResult(redemptionText);
                EventBus.getDefault().post(logBean);

                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                }
                // With pageIndex above 0 the rebate dialog shows it. At 0, user info, withdraw
                // data and the task are refetched.
                if (pageIndex > 0) {
                    showReturnDialog();
                } else {
                    presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
                    presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getWithdrawDataParams());
                    presenter.GetWithdrawTask(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/task/v2", ApiParamUtils.getWithdrawTaskParams("launchConfig"));
                }
            }
        });

        successDialog = new FullScreenDialog(mContext);
        Window dialogWindow = successDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        successDialog.setCancelable(false);

        MvpApplication.getApp().setSecondPageTitle("提现成功弹窗");

        successDialog.show();
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                SoundPlayer.getInstance().stop();
            }
        });
        // The sound starts after show and stops in the dismiss listener.
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_success);

        dialogWindow.setContentView(successView);

        LogBean logBean = new LogBean("withdrawal_pop_show");
        if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        logBean.setResult(redemptionText);
        // Carries the install time string saved under appInstallTimeString.
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
        EventBus.getDefault().post(logBean);
    }

    // redPacketType 2-红包任务，7-提现任务
    // rewardKind 1 元宝，2 红包，其他 现金
    private void showRebateDialog(int redPacketType, String cash, int num, int rewardKind, String rewardval) {
        // Task reward dialog. redPacketType picks the look: 2 uses red packet images, 7 uses the
        // WeChat icon and a withdraw button, others keep the layout's images. num above 0 adds a
        // tip for the next task built from rewardKind and rewardval.
        returnDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialogwithdraw_return, null);
        coinTargetX = ScreenUtils.getScreenWidth(this.mContext) / 2;
        TextView tvConfirm = returnDialogView.findViewById(R.id.tv_confirm);
        TextView tvTips = returnDialogView.findViewById(R.id.tv_return_tips);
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

            // Colours the count and the reward. In "再提现3次，可额外获得50元宝" the first span is 3 to 4, the
            // "3". The second starts three characters into "可额外获得", at index 9, and ends before
            // the last two characters, at index 13, so it covers "获得50".
            Spannable spannable = new SpannableString(text);

            int numIndex = text.indexOf("次");
            int preIndex = text.indexOf("可额外获得");
            if (numIndex >= 0) {
                spannable.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_46)), 3, numIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (preIndex >= 0) {
                spannable.setSpan(new ForegroundColorSpan(ConfigUtils.getColor(R.color.red_46)),
                        preIndex + 5 - 2, spannable.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvTips.setText(spannable);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        TextView tvTitle = returnDialogView.findViewById(R.id.tv_title);
        tvTitle.setText("提现任务奖励");

        ImageView view1 = returnDialogView.findViewById(R.id.view_gold1);
        ImageView view2 = returnDialogView.findViewById(R.id.view_gold2);
        ImageView view3 = returnDialogView.findViewById(R.id.view_gold3);
        ImageView view4 = returnDialogView.findViewById(R.id.view_gold4);
        ImageView view5 = returnDialogView.findViewById(R.id.view_gold5);
        ImageView view6 = returnDialogView.findViewById(R.id.view_gold6);
        ImageView iconImage = returnDialogView.findViewById(R.id.iv_icon);

        // Type 2 turns the icon and all six coins into red packet images.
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

        final ConstraintLayout clDialog = returnDialogView.findViewById(R.id.cl_dialog);

        // Refills the coin list with this dialog's views.
        if (flyingCoins == null) {
            flyingCoins = new ArrayList<>();
        } else {
            flyingCoins.clear();
        }
        flyingCoins.add(view1);
        flyingCoins.add(view2);
        flyingCoins.add(view3);
        flyingCoins.add(view4);
        flyingCoins.add(view5);
        flyingCoins.add(view6);

        TextView tvCash = returnDialogView.findViewById(R.id.tv_number);
        tvCash.setText(String.valueOf(cash));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NumberUtil.isFastClick()) {
                    return;
                }

                LogBean logBean = new LogBean("rebate_pop_click");
                if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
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
                // Non-cash reward: move on to the pending task, fly the coins and fade the dialog.
                if (redPacketType != 7) {
                    currentTask = pendingTask;
                    coinAnimHandler.sendEmptyMessage(1);
                    clDialog.startAnimation(alphaAnimation);
                } else {
                    // Cash reward: close this dialog first. If rewardDistributeFlag is 0, the
                    // audit dialog opens; otherwise the plain success dialog opens. Both log
                    // withdrawal_success and raise today's and the total withdraw counts.
                    if (returnDialog != null && returnDialog.isShowing()) {
                        returnDialog.dismiss();
                    }
                    if (currentTask.getRewardDistributeFlag() == 0 && currentTask.getRewardType() == 7) {
                        showSuccessDialog(currentTask.getRewardValue(), currentTask.getNeedNum());
                        LogBean logBean2 = new LogBean("withdrawal_success");
                        logBean2.setResult(currentTask.getRewardValue());
                        logBean2.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                        logBean2.setPage_type("待审核");
                        logBean2.setElement_name("提现任务奖励");
                        // A daily counter under the current date and a total counter, each raised
                        // by one and saved.
                        int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimes", 0);
                        int totalWithdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0);
                        logBean2.setAd_style(String.valueOf(++withdrawSuccessTimes));
                        logBean2.setAd_style(String.valueOf(++totalWithdrawSuccessTimes));
                        SpUtils.put(DateUtils.getCurrentDate() + "withdrawSuccessTimes", withdrawSuccessTimes);
                        SpUtils.put("withdrawSuccessTimes", totalWithdrawSuccessTimes);
                        if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
                            logBean2.setScene("当天");
                        } else {
                            logBean2.setScene("非当天");
                        }
                        EventBus.getDefault().post(logBean2);
                    } else if (currentTask.getRewardType() == 7) {
                        // With pageIndex at 0, a later confirm on the success dialog refetches the
                        // three endpoints instead of showing the rebate dialog.
                        pageIndex = 0;
                        redemptionText = currentTask.getRewardValue();
                        currentTask = pendingTask;
                        showWithdrawSuccessDialog();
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
                        if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
                            logBean2.setScene("当天");
                        } else {
                            logBean2.setScene("非当天");
                        }
                        EventBus.getDefault().post(logBean2);
                    }
                }

                // Every confirm, whatever the type, refreshes withdraw data.
                presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getWithdrawDataParams());
            }
        });

        MvpApplication.getApp().setSecondPageTitle("提现返利弹窗");
        returnDialog = new FullScreenDialog(this.mContext);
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
        returnDialog.setCancelable(false);

        returnDialog.show();
        SoundPlayer.getInstance().play(this.mContext, R.raw.voice_withdraw_success);

        returnDia.setContentView(returnDialogView);

        LogBean logBean = new LogBean("cashsucce_pop_show");
        if (SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        // Global show count, raised and saved before logging.
        int times = SpUtils.get("cashsucce_pop_show_times", 0);
        logBean.setResult(String.valueOf(++times));
        SpUtils.put("cashsucce_pop_show_times", times);
        // Scene by type: 1 coins, 2 red packet, anything else cash, which includes 7.
        String scene = "红包";
        if (redPacketType == 1) {
            scene = "元宝";
        } else if (redPacketType != 2) {
            scene = "现金";
        }
        logBean.setScene(scene);

        EventBus.getDefault().post(logBean);
    }

    /**
     * 弹窗
     */
    private void showTipsDialog(int type) {
        // Nothing to show when the list is empty or the selected index is out of range.
        if (type == 0) {    //金币
            if (coinsAdapter.getData().size() == 0 || coinsIndex >= coinsAdapter.getData().size()) {
                return;
            }
        } else {  //红包
            if (packetAdapter.getData().size() == 0 || packetIndex >= packetAdapter.getData().size()) {
                return;
            }
        }

        // tipsDialog is replaced further down, so any dialog still showing is dismissed first.
        // Otherwise it would stay on screen with no field pointing to it.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        tipsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_fragment_tips, null);

        ImageView ivClose = tipsView.findViewById(R.id.iv_close);
        TextView conditionText = tipsView.findViewById(R.id.tv_condition);
        TextView dialogTitle = tipsView.findViewById(R.id.dialogTitle);
        ConstraintLayout clGuide = tipsView.findViewById(R.id.cl_guide);
        ImageView ivGuideDir = tipsView.findViewById(R.id.iv_guide_dir);
        ImageView ivGuideDialog = tipsView.findViewById(R.id.iv_guide_dialog);
        // The first-run overlay stays until has_show_guide is saved as true.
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
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            }
        });
        TextView confirm = tipsView.findViewById(R.id.tv_confirm);
        TextView subTitle = tipsView.findViewById(R.id.dialogSecondTitle);
        ConstraintLayout clConfirm = tipsView.findViewById(R.id.cl_confirm);
        // Ad placement passed to the condition ad. Balance conditions switch it to the second
        // value below.
        String position = "f676b6c6d54e18";
        if (type == 0) {
            // Coin conditions. open_charset and total_login only set the confirm text and handler,
            // and the loop goes on. The first unmet ad or balance condition sets the texts, wires
            // clConfirm to a rewarded ad, clears coinsAvailable and stops the loop.
            for (WithdrawBean.GoldRedemption.RedemptionConditions redemptionConditions : coinsAdapter.getData().get(coinsIndex).redemptionConditions) {
                if (!redemptionConditions.getConditionCode().startsWith("day_ad_video") && !redemptionConditions.getConditionCode().startsWith("gold_remind_ge")) {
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
                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                    tipsDialog.dismiss();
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
                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                    tipsDialog.dismiss();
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
                    String finalPosition = position;
                    clConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clGuide.setVisibility(View.GONE);
                            ivGuideDir.setVisibility(View.GONE);
                            ivGuideDialog.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HideAllGuideUiEvent());
                            SpUtils.put("has_show_guide", true);
                            adClosedFlag = false;
                            LogBean logBean = new LogBean("conditions_pop_click");
                            logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                            logBean.setResult(redemptionText);
                            EventBus.getDefault().post(logBean);
                            // The shared daily ad limit applies here too. Once it is reached, the
                            // click goes to cashAdLimitJump and closes the dialog instead of
                            // playing an ad.
                            if (adTimesLimit > 0 && SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) >= adTimesLimit) {
                                switchMainPage(cashAdLimitJump);
                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                    tipsDialog.dismiss();
                                }
                                return;
                            }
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
                            AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", finalPosition, rewardLimit,
                                    new AdManager.RewardCallback() {
                                        @Override
                                        public void onAdFailed() {
                                            ToastUtil.show("广告点太快咯，请过一会再试");
                                        }

                                        @Override
                                        public void onAdClosed(String ecpm, String extraData) {
                                            // Only a rewarded view is counted and reported, tagged
                                            // with this dialog's scene.
                                            if (adClosedFlag) {
                                                SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1);
                                                EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", ecpm, extraData, "提现条件未满足"));
                                            } else {
                                                ToastUtil.show("完整观看完广告后才能获得奖励");
                                            }
                                        }

                                        @Override
                                        public void onRewarded() {
                                            adClosedFlag = true;
                                        }
                                    });
                        }
                    });
                    coinsAvailable = false;
                    break;
                }
            }
        } else {    //红包
            dialogTitle.setText("完成任务即可获得更多红包噢");
            confirm.setText("直接领红包");
            // Red packet conditions. The first open_charset or total_login match stops the loop.
            // An unmet ad or balance condition wires confirm to a rewarded ad, clears canRedeem
            // and stops the loop.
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
                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                    tipsDialog.dismiss();
                                }
                            }
                        });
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
                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                    tipsDialog.dismiss();
                                }
                                // The calendar dialog opens only while the calendar has not been
                                // added.
                                if (!SpUtils.<Boolean>get("addCalendar", false)) {
                                    showCalendarDialog();
                                }
                            }
                        });
                        // The label follows the saved addCalendar flag.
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
                            adClosedFlag = false;
                            // This path uses loadRewardVideo without a config limit and reports
                            // without a scene.
                            AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", finalPosition, new AdManager.RewardCallback() {
                                @Override
                                public void onAdFailed() {
                                    ToastUtil.show("广告点太快咯，请过一会再试");
                                }

                                @Override
                                public void onAdClosed(String ecpm, String extraData) {
                                    if (adClosedFlag) {
                                        SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", SpUtils.<Integer>get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1);
                                        EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket", ecpm, extraData));
                                    } else {
                                        ToastUtil.show("完整观看完广告后才能获得奖励");
                                    }
                                }

                                @Override
                                public void onRewarded() {
                                    adClosedFlag = true;
                                }
                            }, false, false);
                        }
                    });
                    canRedeem = false;
                    break;
                }
            }
        }

        // Close logs and dismisses. The dismiss listener then clears the title and stops the tip
        // sound.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("conditions_pop_click");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
                // tipsDialog is always assigned before this view is shown, so it is not null
                // when this close button is clicked.
                tipsDialog.dismiss();
            }
        });
        tipsDialog = new FullScreenDialog(mContext);
        MvpApplication.getApp().setSecondPageTitle("提现条件提示弹窗");
        Window dialogWindow = tipsDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipsDialog.setCancelable(false);
        tipsDialog.show();
        // Set after show. It clears the title and stops the sound started below.
        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().setSecondPageTitle("");
                SoundPlayer.getInstance().stop();
            }
        });
        dialogWindow.setContentView(tipsView);
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_tips);
        LogBean logBean = new LogBean("conditions_pop_show");
        logBean.setReferer(SpUtils.<String>get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult(redemptionText);
        EventBus.getDefault().post(logBean);
    }

    /**
     * 刷新抽奖
     */
    private void refreshDrawCash() {
        // Counts the reported video locally, so the dialog updates before the refetch at the end
        // replaces drawCashBean.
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
                // Same 5% floor as when the dialog opens. At or above 5% the bar animates to video
                // × 10; below it, the bar jumps to the floor.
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
                    progressBar.setProgress((int) (drawCashBean.getNeedVideo() * 0.05 * 10.0));
                }
                progressText.setText(drawCashBean.getVideo() + "/" + drawCashBean.getNeedVideo());
                progressTips.setText("还差" + (drawCashBean.getNeedVideo() - drawCashBean.getVideo()) + "个广告，可抽奖赢提现");
            } else {    //进度满
                // Target reached: the bar fills, then the progress views give way to the start
                // button.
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

        presenter.GetDrawCashData(ApiConstants.BASE_URL + "/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getCommonParams());
    }

    /**
     * The server accepted the binding. Clearing needBindCheck makes the next WithdrawSuccess show
     * its dialog without the video.
     */
    @Override
    public void BindAccountSuccess(String response) {
        needBindCheck = false;
        LogBean logBean = new LogBean("authorization_server");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("成功");
        EventBus.getDefault().post(logBean);
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void BindFailure(String response) {
        ToastUtil.show("绑定账号失败，请重试");
        LogBean logBean = new LogBean("authorization_server");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("失败");
        EventBus.getDefault().post(logBean);
    }

    /**
     * Acts only while the page is visible and banners are disabled. The bind request's result
     * comes back in BindAccountSuccess or BindFailure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindWechatSuccess(BindWechatSuccessEvent bindWechatSuccessEvent) {
        if (isDataReady) {
            if (!MvpApplication.getApp().isBannerEnabled()) {
                presenter.BindAccount(ApiConstants.BASE_URL + "/iap/app/iaa/welfare/bindApply", ApiParamUtils.buildParams("1", ApiParamUtils.getUserId(), "1"));
            }
        }
    }

    /**
     * Reads stored user info before the refresh posted at the end, so enablePiggyNum is the amount
     * just claimed. The reward show is logged only when that amount is above 0.
     */
    @Override
    public void DrawPiggySuccess() {

        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        ReportBean reportBean = new ReportBean();
        reportBean.setGoldNum(userInfoBean.getEnablePiggyNum());

        if (userInfoBean.getEnablePiggyNum() > 0) {
            LogBean logBean = new LogBean("reward_get_show");
            int num = SpUtils.get("reward_Get_Show_Times", 0) + 1;
            logBean.setResult(String.valueOf(num));
            SpUtils.put("reward_Get_Show_Times", num);
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setScene("存钱罐");
            EventBus.getDefault().post(logBean);
        }

        DialogHelper.getInstance().showRewardDialog(getActivity(), reportBean, false, false, () -> {

        }, () -> {

        }, () -> {

        });
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    /**
     * Stores the result. Only a non-empty reward list sets rewardText and the log result.
     */
    @Override
    public void DrawSuccess(DrawPhoneBean data) {
        this.drawPhoneBean = data;
        LogBean logBean = new LogBean("activities_cash_succe");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        if (!ListUtils.isEmpty(data.getRewards())) {
            rewardText = data.getRewards().get(0).getValue();
            logBean.setResult(rewardText);
        }
        EventBus.getDefault().post(logBean);
    }

    /**
     * Stored for showDrawCashDialog; the refetch from refreshDrawCash lands here too.
     */
    @Override
    public void GetDrawCashDataSuccess(DrawCashBean drawCashBean) {
        this.drawCashBean = drawCashBean;
    }

    /**
     * No task returned. If a task was in progress, its bar fills once. Then the dialog follows its
     * type: cash with rewardDistributeFlag 0 opens the audit dialog, other cash the success
     * dialog, other types the rebate dialog with no next-task tip. Without a current task the
     * panel just hides.
     */
    @Override
    public void GetEmptyWithdrawTask() {

        if (currentTask != null && !animationStarted) {
            animationStarted = true;
            mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
            ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10);
            animator.setDuration(1500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    mPgWithdrawTask.setProgress(value);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (currentTask.getRewardDistributeFlag() == 0 && currentTask.getRewardType() == 7) {
                        showSuccessDialog(currentTask.getRewardValue(), currentTask.getNeedNum());
                    } else
                        if(currentTask.getRewardType()==7){
                        // pageIndex and redemptionText are assigned before showWithdrawSuccessDialog is
                        // called.
                        pageIndex = 0;
                        redemptionText = currentTask.getRewardValue();
                        showWithdrawSuccessDialog();
                    } else {
                        showRebateDialog(currentTask.getRewardType(), currentTask.getRewardValue(), 0, 0, "");
                    }
                    mClWithdrawTask.setVisibility(View.GONE);
                }
            });

            animator.start();

        } else {
            mClWithdrawTask.setVisibility(View.GONE);
        }
    }

    /**
     * Each record becomes a line with the user name and amount, appended to the roll, and
     * startRoll restarts it.
     */
    @Override
    public void GetRecordDataSuccess(List<RedemptionRecordRollBean> data) {
        for (RedemptionRecordRollBean recordRollBean : data) {
            rollTexts.add(recordRollBean.getUserName() + "提现" + recordRollBean.getActualAmount() + "元到账~");
        }
        startRoll();
    }

    /**
     * Stored for showTenDialog.
     */
    @Override
    public void GetTenDataSuccess(TenBean data) {
        this.tenBean = data;
    }

    /**
     * Logs the old and new red packet and gold totals and saves the new info as JSON under
     * "UserInfo". It then posts RefreshUserInfoSuccessEvent, which RefreshUserInfo on this page
     * handles.
     */
    @Override
    public void GetUserInfoSuccess(UserInfoBean userInfoBean) {
        UserInfoBean last = SpUtils.getUserInfo();
        LogBean logBean = new LogBean("coin_change");
        logBean.setScene("提现");
        logBean.setBrowser(last.getRedPackTotal());
        logBean.setBrowser_version(userInfoBean.getRedPackTotal());
        logBean.setResult(last.getGoldCoinTotal());
        logBean.setLaunch_params(userInfoBean.getGoldCoinTotal());
        EventBus.getDefault().post(logBean);
        SpUtils.put("UserInfo", GsonUtil.toJson(userInfoBean));
        EventBus.getDefault().post(new RefreshUserInfoSuccessEvent());
    }

    @Override
    public void GetWechatDataFailure(String place) {
        ToastUtil.show("网络繁忙，请稍后重试");
        LogBean logBean = new LogBean("authorization_began");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("失败");
        logBean.setScene(place);
        EventBus.getDefault().post(logBean);
    }

    /**
     * is_auth 1 means already authorized, so BindWechatSuccessEvent goes straight to
     * BindWechatSuccess. Otherwise the WeChat mini program is opened at path plus "?" plus query.
     */
    @Override
    public void GetWechatDataSuccess(GetWechatBean bean) {

        if (bean.getIs_auth() == 1) {
            LogBean logBean = new LogBean("authorization_began");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("成功(已授权)");
            EventBus.getDefault().post(logBean);
            EventBus.getDefault().post(new BindWechatSuccessEvent());
        } else {
            LogBean logBean = new LogBean("authorization_began");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("成功");
            EventBus.getDefault().post(logBean);

            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getGh_id(); // 填小程序原始id
            req.path = bean.getPath() + "?" + bean.getQuery();                  // 拉起小程序页面的可带参路径
            req.miniprogramType = 0; // 正式版
            api.sendReq(req);

        }

    }

    /**
     * Refills both grids, keeps the selected indexes, and recomputes the selected items'
     * conditions.
     */
    @Override
    public void GetWithdrawDataSuccess(WithdrawBean data) {

        levelInfo = data.getLevelInfo();

        goldRedemptions = data.getGoldRedemption();
        // An item is marked selected only when the index still fits the new list.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsIndex < goldRedemptions.size())
            goldRedemptions.get(coinsIndex).setSelect(true);

        coinsAdapter.setNewData(goldRedemptions);
        coinsAdapter.notifyDataSetChanged();
        updateCoinsCondition(coinsIndex);

        redPacketRedemptions = data.getRedPacketRedemption();
        if (!ListUtils.isEmpty(redPacketRedemptions) && packetIndex < redPacketRedemptions.size())
            redPacketRedemptions.get(packetIndex).setSelect(true);

        // Each red packet item is given its own index.
        if (!ListUtils.isEmpty(redPacketRedemptions)) {
            for (int i = 0; i < redPacketRedemptions.size(); i++) {
                redPacketRedemptions.get(i).setPosition(i);
            }
        }

        // Rule tips for the selected red packet. With no rule entry at that index, the tips view
        // is left as it is.
        if (!ListUtils.isEmpty(redPacketRules) && packetIndex < redPacketRules.size()) {
            StringBuilder builder = new StringBuilder();
            if (!ListUtils.isEmpty(redPacketRules.get(packetIndex).getRule())) {
                for (String rule : redPacketRules.get(packetIndex).getRule()) {
                    builder.append(rule);
                    builder.append("\n");
                }
                mTvPocketConditionTips.setVisibility(View.VISIBLE);
                mTvPocketConditionTips.setText(builder.toString());
            } else {
                mTvPocketConditionTips.setVisibility(View.GONE);
            }
        }

        packetAdapter.setNewData(redPacketRedemptions);
        packetAdapter.notifyDataSetChanged();
        refreshPocketProgress(packetIndex);

    }

    /**
     * A task already past its target hides the panel. Otherwise the counts are made relative to
     * preNeedNum: need 10, action 7 and preNeedNum 5 become 2 of 5 with 3 left.
     */
    @Override
    public void GetWithdrawTaskSuccess(WithdrawTaskBean withdrawTaskBean) {
        if (withdrawTaskBean.getActionNum() > withdrawTaskBean.getNeedNum()) {
            mClWithdrawTask.setVisibility(View.GONE);
        } else {
            withdrawTaskBean.setNeedNum(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getPreNeedNum());
            withdrawTaskBean.setActionNum(withdrawTaskBean.getActionNum() - withdrawTaskBean.getPreNeedNum());
            redemptionTaskCode = withdrawTaskBean.getRedemptionTaskCode();
            // The latest task is kept as pending. currentTask follows it only after the animation
            // or dialog that ends the old task.
            pendingTask = withdrawTaskBean;
            // First task since the page started: show it at once.
            if (null == currentTask) {
                currentTask = withdrawTaskBean;

                mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                mPgWithdrawTask.setProgress(withdrawTaskBean.getActionNum() * 10);
                mClWithdrawTask.setVisibility(View.VISIBLE);
                mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                // Reward type 1 shows a coin icon, 2 a red packet icon, and any other type is
                // shown as cash with the WeChat icon.
                if (withdrawTaskBean.getRewardType() == 1) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                    mIvRewardWechat.setVisibility(View.GONE);
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                } else if (withdrawTaskBean.getRewardType() == 2) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);

                    mIvRewardWechat.setVisibility(View.GONE);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                } else {
                    mIvRewardType.setVisibility(View.GONE);
                    mTvRewardNumber.setVisibility(View.GONE);

                    mIvRewardWechat.setVisibility(View.VISIBLE);
                    mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                    mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                }
            } else {
                // A new task code means the old task is done. Its bar fills, then the new task is
                // shown along with a rebate dialog for the old reward and a tip for the new one.
                if (!currentTask.getRedemptionTaskCode().equals(withdrawTaskBean.getRedemptionTaskCode())) {
                    // 先把旧任务进度走满，再切换到新任务
                    mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curValue = (int) animation.getAnimatedValue();
                            mPgWithdrawTask.setProgress(curValue);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                            mPgWithdrawTask.setProgress(withdrawTaskBean.getActionNum() * 10);

                            // num is the new task's remaining actions.
                            showRebateDialog(currentTask.getRewardType(), currentTask.getRewardValue(), withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum(), withdrawTaskBean.getRewardType(), withdrawTaskBean.getRewardValue());

                            mClWithdrawTask.setVisibility(View.VISIBLE);
                            mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                            mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                            if (withdrawTaskBean.getRewardType() == 1) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                                mIvRewardWechat.setVisibility(View.GONE);
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                            } else if (withdrawTaskBean.getRewardType() == 2) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                                mIvRewardWechat.setVisibility(View.GONE);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                            } else {
                                mIvRewardType.setVisibility(View.GONE);
                                mTvRewardNumber.setVisibility(View.GONE);
                                mIvRewardWechat.setVisibility(View.VISIBLE);
                                mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                                mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                            }
                        }
                    });
                    valueAnimator.start();
                } else {
                    // Same task: update the texts, then animate from the old count to the new one
                    // and take the pending task as current when the animation ends.
                    mClWithdrawTask.setVisibility(View.VISIBLE);
                    mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                    mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                    if (withdrawTaskBean.getRewardType() == 1) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                        mIvRewardWechat.setVisibility(View.GONE);
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                    } else if (withdrawTaskBean.getRewardType() == 2) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                        mIvRewardWechat.setVisibility(View.GONE);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                    } else {
                        mIvRewardType.setVisibility(View.GONE);
                        mTvRewardNumber.setVisibility(View.GONE);
                        mIvRewardWechat.setVisibility(View.VISIBLE);
                        mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                        mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                    }

                    // Old action 2, new action 3, need 5: the bar moves from 20 to 30 of 50.
                    mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, withdrawTaskBean.getActionNum() * 10);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curValue = (int) animation.getAnimatedValue();
                            mPgWithdrawTask.setProgress(curValue);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            currentTask = pendingTask;
                        }
                    });
                    valueAnimator.start();
                }
            }
        }
    }

    @Override
    public void HttpFailure(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Shows the prompt only after permissionIntervalSec seconds have passed since the last prompt
     * click, and only when neither location permission is held. Returns false only when the prompt
     * was shown. With an interval of 3600 and a click 10 minutes ago, it returns true without
     * asking.
     */
    public boolean checkLocationPermission() {
        long lastPermissionTime = SpUtils.get("lastPermissionTime", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastPermissionTime > permissionIntervalSec * 1000L) {
            // 判断是否获取了定位权限
            if (!EasyPermissions.hasPermissions(mContext, fineLocationPermissions) && !EasyPermissions.hasPermissions(mContext, coarseLocationPermissions)) {
                showLocationPermissionDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * Updates the totals, then reacts to open dialogs with the refreshed user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUserInfo(RefreshUserInfoSuccessEvent refreshUserInfoSuccessEvent) {
        updateCoinViews();

        if (bindingDialog != null && bindingDialog.isShowing()) {
            // When bindingDialogShowing is false, the coin withdraw button is clicked again to
            // continue with the new account. A dialog opened from the cash icon is only closed.
            if (!bindingDialogShowing) {
                mIvCoinsWithdraw.performClick();
            }
            bindingDialog.dismiss();
        }

        // The piggy dialog switches to its empty state once nothing claimable remains.
        if (piggyDialog != null && piggyDialog.isShowing() && piggyView != null) {
            // 存钱罐已领取完
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                TextView tvGetReward = piggyView.findViewById(R.id.tv_get_reward);
                TextView tvPiggyValue = piggyView.findViewById(R.id.tv_piggy_value);

                tvGetReward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_unselected));
                tvPiggyValue.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                tvGetReward.setText("明日领取");
            }
        }
    }

    @Override
    public void ReportActionSuccess(ReportBean bean) {
        // A lottery video report only advances the lottery progress.
        if (bean.getActionType().equals("cash_lottery_video")) {
            refreshDrawCash();
            return;
        }
        guideFinished = true;
        ReportBean rewardBean = new ReportBean();
        rewardBean.setActionType(bean.getActionType());
        rewardBean.setAvailableForWithdrawal(bean.getAvailableForWithdrawal());
        rewardBean.setGoldShortage(bean.getGoldShortage());
        rewardBean.setWithdrawalProgress(bean.getWithdrawalProgress());

        // 翻倍后的奖励加上上一次缓存的奖励一起展示
        if (!isRewardNotDoubled) {
            rewardBean.setGoldNum(cachedGoldNum + bean.getGoldNum());
            rewardBean.setRedPacketNum(cachedRedPacketNum + bean.getRedPacketNum());
            rewardBean.setPiggyNum(cachedPiggyNum + bean.getPiggyNum());
            rewardBean.setRedPacketValue(cachedRedPacketValue + bean.getRedPacketValue());
        } else {
            rewardBean.setGoldNum(bean.getGoldNum());
            rewardBean.setRedPacketNum(bean.getRedPacketNum());
            rewardBean.setPiggyNum(bean.getPiggyNum());
            rewardBean.setRedPacketValue(bean.getRedPacketValue());
        }

        // The cache takes this report's raw amounts for the next doubled report.
        cachedRedPacketValue = bean.getRedPacketValue();
        cachedGoldNum = bean.getGoldNum();
        cachedRedPacketNum = bean.getRedPacketNum();
        cachedPiggyNum = bean.getPiggyNum();

        // Only guide flow 3 shows the reward dialog; its three callbacks handle claim, double and
        // close.
        if (guideStep == 3) {
            LogBean rewardShowInRewardFragment = new LogBean("reward_show");
            if (SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) {
                rewardShowInRewardFragment.setReferer("当天");
            } else {
                rewardShowInRewardFragment.setReferer("非当天");
            }
            rewardShowInRewardFragment.setScene("新手引导看广告奖励弹窗");
            EventBus.getDefault().post(rewardShowInRewardFragment);

            // 引导流程显示奖励弹窗
            DialogHelper.getInstance().showRewardDialog(getActivity(), rewardBean, isRewardNotDoubled, false, () -> {
                isRewardNotDoubled = true;
                LogBean rewardGetClick = new LogBean("reward_get_click");
                if (SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) {
                    rewardGetClick.setReferer("当天");
                } else {
                    rewardGetClick.setReferer("非当天");
                }
                rewardGetClick.setScene("新手引导看广告奖励弹窗");
                rewardGetClick.setResult("领取奖励");
                EventBus.getDefault().post(rewardGetClick);
            }, () -> {
                LogBean rewardGetClick = new LogBean("reward_get_click");
                if (SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) {
                    rewardGetClick.setReferer("当天");
                } else {
                    rewardGetClick.setReferer("非当天");
                }
                rewardGetClick.setScene("新手引导看广告奖励弹窗");
                rewardGetClick.setResult("看广告翻倍");
                EventBus.getDefault().post(rewardGetClick);
                isRewardNotDoubled = false;
                adClosedFlag = false;
                String value = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(value, FeatureListBean.class);

                int insertId = 0;
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    if (data != null) {
                        insertId = data.getAd_double();
                    }
                } catch (Exception e) {
                    insertId = 0;
                }

                AdManager.getInstance().showRewardVideo(getActivity(), "首页", "HomePage", "YOUR_AD_PLACEMENT_ID", insertId, new RewardCallback(this, bean));
            }, () -> {
                // 未翻倍直接关闭弹窗时结束引导，回到首页
                if (isRewardNotDoubled) {
                    EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                    EventBus.getDefault().post(new GuideFinishEvent(false));
                }
            });
        }

        // Logs the totals before and after adding this report's gold and red packet counts, parsed
        // as integers.
        UserInfoBean userInfo = SpUtils.getUserInfo();
        LogBean coinChangeLoginBean = new LogBean("coin_change");
        coinChangeLoginBean.setScene("引导弹窗-激励视频");
        coinChangeLoginBean.setBrowser(userInfo.getRedPackTotal());
        coinChangeLoginBean.setResult(userInfo.getGoldCoinTotal());
        coinChangeLoginBean.setLaunch_params(String.valueOf(Integer.parseInt(userInfo.getGoldCoinTotal()) + bean.getGoldNum()));
        coinChangeLoginBean.setBrowser_version(String.valueOf(Integer.parseInt(userInfo.getRedPackTotal()) + bean.getRedPacketNum()));
        EventBus.getDefault().post(coinChangeLoginBean);

        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void WithdrawFailure(String err, String errorCode) {
        // Error code 20031 opens the failure dialog with the message. Other errors are logged and
        // shown as a toast while the activity is alive.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("20031")) {
            showFailureDialog(err);
        } else {
            LogBean withdrawalFail = new LogBean("withdrawal_fail");
            withdrawalFail.setReferer(isRedPacket ? "红包" : "金币");
            withdrawalFail.setPay_amount(NumberUtil.format(redemptionText));
            if (SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) {
                withdrawalFail.setScene("当天");
            } else {
                withdrawalFail.setScene("非当天");
            }
            withdrawalFail.setElement_name(err);
            EventBus.getDefault().post(withdrawalFail);

            if (null != getActivity() && !getActivity().isFinishing()) {
                ToastUtil.show(err);
            }
        }
    }

    @Override
    public void WithdrawSuccess(WithdrawSuccessBean bean) {
        // Clearing tenBean and refetching keeps showTenDialog waiting for fresh challenge data
        // after a withdraw.
        tenBean = null;

        presenter.GetTenData(ApiConstants.BaseUrl + "/iap/app/iaa/tenActiveTask", ApiParamUtils.getCommonParams());

        LogBean logBean = new LogBean("withdrawal_success");//提现成功
        logBean.setReferer(isRedPacket ? "红包" : "金币");

        logBean.setResult(String.valueOf(bean.getRedemptionAmount()));//提现金额
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));//安装日期
        // Status 0 is logged as no audit, anything else as pending audit.
        logBean.setPage_type(bean.getStatus() == 0 ? "免审核" : "待审核");
        logBean.setUtm_term(bean.getAuditReason());//审核原因
        logBean.setElement_name("提现档位");
        int withdrawSuccessTimes = SpUtils.get(DateUtils.getToday() + "withdrawSuccessTimes", 0);
        int totalWithdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0);
        withdrawSuccessTimes++;
        totalWithdrawSuccessTimes++;
        logBean.setAd_style(String.valueOf(withdrawSuccessTimes));
        logBean.setAd_style(String.valueOf(totalWithdrawSuccessTimes));
        SpUtils.put(DateUtils.getToday() + "withdrawSuccessTimes", withdrawSuccessTimes);

        SpUtils.put("withdrawSuccessTimes", totalWithdrawSuccessTimes);

        if (SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) {
            logBean.setScene("当天");
        } else {
            logBean.setScene("非当天");
        }

        EventBus.getDefault().post(logBean);

        // With needBindCheck set, a rewarded video plays first. The two-argument onAdFailed then
        // opens the success dialog.
        if (needBindCheck) {
            // The video runs only while the fragment is attached and its activity is alive.
            if (isAdded() && getActivity() != null && !getActivity().isDestroyed()) {
                AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_PLACEMENT_ID", new AdManager.RewardCallback() {
                    @Override
                    public void onAdFailed() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdFailed(String ecpm, String extraData) {
                        // AdManager reports the video's close here: the success dialog follows,
                        // as without the video. The no-argument failure only shows a toast.
                        showWithdrawSuccessDialog();
                    }

                    @Override
                    public void onRewarded() {
                        // The reward only sets adClosedFlag here.
                        adClosedFlag = true;
                    }

                }, false, false);

            }
        } else {
            // No video after a fresh binding; the flag is restored for the next withdraw.
            needBindCheck = true;
            showWithdrawSuccessDialog();
        }
    }

    @Override
    public void WithdrawTenSuccess() {
        // The challenge dialog closes and the audit dialog shows 10 with generic text because
        // count is 0. Fresh challenge data is then requested.
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }
        showSuccessDialog("10", 0);
        presenter.GetTenData(ApiConstants.BaseUrl + "/iap/app/iaa/tenActiveTask", ApiParamUtils.getCommonParams());
    }

    /**
     * While visible, the totals count from the shown text to the stored value over one second, so
     * 1200 shown and 1500 stored counts up. Hidden, they are set directly.
     */
    public void updateCoinViews() {
        if (isDataReady) {
            int shown = 0;
            int target = 0;
            try {
                // If a parse throws, the values read so far stay and the rest stay 0. An
                // unreadable shown text leaves both at 0, so nothing animates.
                shown = Integer.parseInt(mTvCoinsTotal.getText().toString());
                target = Integer.parseInt(SpUtils.getUserInfo().getGoldCoinTotal());
            } catch (Exception e) {
            }
            if (shown != target) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(shown, target);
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
            // The value animates as a float and is written with two decimals and a decimal point,
            // whatever the locale, so that it parses again. For example, 1.5 is shown as "1.50".
            float shownValue = 0;
            float targetValue = 0;
            try {
                shownValue = Float.parseFloat(mTvCoinsValue.getText().toString());
                targetValue = Float.parseFloat(SpUtils.getUserInfo().getGoldCoinTotalValue());
            } catch (Exception e) {
            }
            if (shownValue != targetValue) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(shownValue, targetValue);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        mTvCoinsValue.setText(String.format(Locale.US, "%.2f", animatedValue));
                    }
                });
                valueAnimator.start();
            }
        } else {
            // Hidden page: texts are set directly without animation.
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
        }

        mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());

    }

    /**
     * Opens Alipay account auth. The callback acts only while the activity object is still
     * reachable, and only a non-empty auth_code is sent to the server through GetAliData.
     */
    public void bindAlipayAuth(View view) {
        Map<String, String> params = new HashMap<>();
        WeakReference<Context> weakReference= new WeakReference<Context>(getActivity());
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        new OpenAuthTask(getActivity()).execute("ninxiangleshua", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int statusCode, String resultStr, Bundle resultBundle) {
                if (weakReference.get() != null) {
                    if (!TextUtils.isEmpty((String) resultBundle.get("auth_code"))) {
                        presenter.GetAliData("https://payapi.example/api/ali/alipayAuthNotify", ApiParamUtils.getAliAuthParams((String) resultBundle.get("auth_code")));
                    }
                }
            }
        }, true);
    }

    /**
     * Runs only while the page is visible to the user. It clears the page overlay and then opens
     * the guide dialog or ends the guide, depending on guideStep.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideGuidUi(HideGuideUiEvent event) {
        if (getUserVisibleHint()) {
            mIvGuideDialog.setVisibility(View.GONE);
            mIvGuideDir.setVisibility(View.GONE);
            mClGuideInside.setVisibility(View.GONE);
            mClGuideOutside.setVisibility(View.GONE);

            LogBean logBean = new LogBean("guide_click");//新手引导点击
            logBean.setScene("提现页引导弹窗");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            if (guideStep == 1 || guideStep == 3) {
                showGuideDialog();
                EventBus.getDefault().post(new ShowGuideUiEvent(3));
            } else {
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
            }

        }
    }

    /**
     * Reloads withdraw data after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getCommonParams());
    }

    /**
     * Logs a page view only when the page is visible, the previous page was not welfarePage, and
     * the guide was already seen. It then records this page as the current one.
     */
    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
        if (isDataReady) {
            lastActionTime = System.currentTimeMillis();
            if (!MvpApplication.getApp().getPageUrl().equals("welfarePage")) {
                if (SpUtils.get("has_show_guide", false)) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    logBean.setReferer(MvpApplication.getApp().getLastTitle());
                    logBean.setResult(MvpApplication.getApp().getPageUrl());
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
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
        isStopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rolling notice reschedules itself, so it is stopped with the page.
        rollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The presenter receives this view and reports results through the callbacks in this class.
     */
    @Override
    public void initPresenter() {
        presenter = new WithdrawPresenter(this);
    }

    /**
     * Clears adWatched once both flags are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProcess(RefreshProcessSuccessEvent event) {
        if (adWatched && guideFinished) {
            adWatched = false;
        }
    }

    /**
     * After a reported ad on the visible page, withdraw data is reloaded and the condition dialog
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportSuccessEvent(ReportSuccessEvent event) {
        if (isDataReady) {
            presenter.GetWithdrawData(ApiConstants.BaseUrl + "/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getCommonParams());
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        }
    }

    /**
     * After a permission result, the prompt closes and coin withdraw is clicked again, which
     * re-runs every check including location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermissions(RequestLocationPermissionsEvent event) {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        mIvCoinsWithdraw.performClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the checks below, so event handlers see the new visibility even before the
        // views exist.
        this.isDataReady = isVisibleToUser;
        // Before onCreateView (a pager's first page) the views are not bound yet; loadData replays it.
        if (isVisibleToUser && pageCreated) {
            if (this.pageCreated) {
                this.lastActionTime = System.currentTimeMillis();

                // Page views are logged only after the guide. The calendar dialog then opens at
                // most once per day, under today's date plus "addCalendar", and not at all once
                // the calendar has been added.
                if (SpUtils.get("has_show_guide", Boolean.FALSE).booleanValue()) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    logBean.setReferer(MvpApplication.getInstance().getLastPageId());
                    logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
                    logBean.setScene((!SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) ? "非当天" : "当天");
                    EventBus.getDefault().post(logBean);
                    if (this.calendarShow) {
                        if (!SpUtils.get("addCalendar", Boolean.FALSE).booleanValue() && !SpUtils.get(DateUtils.getToday()+"addCalendar", Boolean.FALSE).booleanValue()) {
                            SpUtils.put(DateUtils.getToday()+"addCalendar", Boolean.TRUE);
                            // 展示日历弹窗
                            showCalendarDialog();
                        }
                    }
                }
                // 本地保存本次页面访问记录
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }

            mTvNickName.setText(SpUtils.getUserInfo().getWxNikeName());
            if (TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
                Glide.with(this.mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(this.mIvHead);
            } else {
                ImageLoader.loadImage(this.mContext, SpUtils.getUserInfo().getWxAvatarImg(), this.mIvHead);
            }

            // Float icons and the scroll listener are set up once, only after the guide has been
            // seen.
            if (SpUtils.get("has_show_guide", Boolean.FALSE).booleanValue() && !iconsLoaded) {
                iconsLoaded = true;
                String featureString = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
                try {
                    FeatureListBean.LaunchConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                    iconConfigs = data.getIconConfig();
                } catch (Exception ignored) {
                }
                if (!ListUtils.isEmpty(iconConfigs)) {
                    for (int i = 0; i < iconConfigs.size(); i++) {
                        // An icon config fills the slot matching its number, so number 3 goes to
                        // mIvFloat3. Each click opens its config's page tag through jumpTo.
                        if (iconConfigs.get(i).getNumber() == 1 && mIvFloat1.getVisibility() == View.INVISIBLE) {
                            mIvFloat1.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat1);
                            int finalI = i;
                            mIvFloat1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTo(iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 2 && mIvFloat2.getVisibility() == View.INVISIBLE) {
                            mIvFloat2.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat2);
                            int finalI = i;
                            mIvFloat2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTo(iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 3 && mIvFloat3.getVisibility() == View.INVISIBLE) {
                            mIvFloat3.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat3);
                            int finalI = i;
                            mIvFloat3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTo(iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 4 && mIvFloat4.getVisibility() == View.INVISIBLE) {
                            mIvFloat4.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat4);
                            int finalI = i;
                            mIvFloat4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTo(iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 5 && mIvFloat5.getVisibility() == View.INVISIBLE) {
                            mIvFloat5.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat5);
                            int finalI = i;
                            mIvFloat5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpTo(iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        }
                    }
                    // The scroll listener needs API 23, so older devices keep the icons in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mNlRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // hideFloatIcons runs once per scroll gesture, and floatIconsShown
                                // stays false until handleTaskMessage slides the icons back in.
                                if (floatIconsShown) {
                                    floatIconsShown = false;
                                    hideFloatIcons();
                                }
                                // Each scroll event restarts the 300 ms wait, so the icons slide
                                // back only once scrolling pauses.
                                taskHandler.removeCallbacksAndMessages(null);
                                taskHandler.sendEmptyMessageDelayed(1, 300);
                            }
                        });
                    }
                }
            }

            // One-time config parse. Each value has its own try, so one bad field does not stop
            // the others.
            if (!coinsTaskEnabled) {
                coinsTaskEnabled = true;
                String featureString = SpUtils.get("FeatureBean", "");
                List<String> ruleContent= new ArrayList<>();
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
                //获取首页配置中心
                FeatureListBean.LaunchConfig.Data launchData = featureListBean == null || featureListBean.getLaunchConfig() == null ? null : GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                try {
                    FeatureListBean.CashPage.Data ruleData = GsonUtil.getGson().fromJson(featureListBean.getRuleConfig().getValue(), FeatureListBean.CashPage.Data.class);
                    ruleContent= ruleData.getCashRule();
                    redPacketRules= ruleData.getRedPacketRule();
                } catch (Exception e){
                }
                try {
                    cashTaskPop=launchData.getCashTaskPop();
                } catch (Exception e){
                }
                try {
                    cashTip=launchData.getCashTip();
                } catch (Exception e){
                }
                try {
                    depositAdNumber=launchData.getDepositAdNumber();
                } catch (Exception e){
                }
                // A failure on the first read here leaves cashAdLimitJump and guideStep at their
                // previous values.
                try {
                    adTimesLimit=launchData.getCashAdLimit();
                    cashAdLimitJump=launchData.getCashAdLimitJump();
                    guideStep=launchData.getNewGuideFlow();
                } catch (Exception e){
                }

                StringBuilder stringBuilder=new StringBuilder();
                if(!ListUtils.isEmpty(ruleContent)){
                    for (String s : ruleContent) {
                        stringBuilder.append(s);
                        stringBuilder.append("\n");
                    }
                    mTvRuleContent.setText(stringBuilder.toString());
                }

                try {
                    cashRules=launchData.getCashRule();
                    if(cashRules!=null){
                        cashRuleText=GsonUtil.toJson(cashRules);
                    }
                } catch (Exception e){
                }

                try {
                    FeatureListBean.ActivitiesConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getActivitiesConfig().getValue(), FeatureListBean.ActivitiesConfig.Data.class);
                    cashSucceTip=data.getCashsucceTip();
                } catch (Exception e){
                }

                // Guarded directly because it is outside any try.
                if(launchData!=null && launchData.getRedemptionTask()!=null){
                    redemptionNum=launchData.getRedemptionTask().getNeedRedemptionNum();
                }

                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    returnVideoConfig = data.getReturnVideoConfig();
                } catch (Exception e){
                }
            }

            // Four requests every time the page becomes visible.
            presenter.GetWithdrawData(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getParams());
            presenter.GetRecordData(ApiConstants.BaseUrl+"/iap/app/iaa/redemptionRecordRoll", ApiParamUtils.getParams());
            presenter.GetWithdrawTask(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/task/v2", ApiParamUtils.getKeyedParams("launchConfig"));
            presenter.GetTenData(ApiConstants.BaseUrl+"/iap/app/iaa/tenActiveTask", ApiParamUtils.getParams());
            // Stored totals fill the header at once, before the new data arrives.
            if(SpUtils.getUserInfo()!=null){
                mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
                mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
                mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
            }
        } else if (this.pageCreated) {
            this.lastActionTime = System.currentTimeMillis();
            LogBean logBean = new LogBean("page_out");
            logBean.setPage_id("AccountPage");
            logBean.setPage_title("提现页面");
            logBean.setReferer(MvpApplication.getInstance().getLastPageId());
            logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
            logBean.setScene((!SpUtils.get("appInstallTime", "").equals(DateUtils.getToday())) ? "非当天" : "当天");
            EventBus.getDefault().post(logBean);
            MvpApplication.getInstance().setLastPageId("AccountPage");
            MvpApplication.getInstance().setLastPageTitle("提现页面");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidUi(ShowGuideUiEvent event) {
        // Only step 2 shows the page overlay; both of its areas lead to the same next step.
        if (event.getStep() == 2) {
            MvpApplication.getInstance().setLastPopupName("提现页引导弹窗");
            mIvGuideDialog.setVisibility(View.VISIBLE);
            mIvGuideDir.setVisibility(View.VISIBLE);
            mClGuideInside.setVisibility(View.VISIBLE);
            mClGuideOutside.setVisibility(View.VISIBLE);
            LogBean logBean = new LogBean("guide_pop");
            logBean.setScene("提现页引导弹窗");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            mClGuideOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                    if(guideStep==1||guideStep==3){
                        showGuideDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                    }
                }
            });
            mClGuideInside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                    if(guideStep==1||guideStep==3){
                        showGuideDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                    }
                }
            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplashEvent(ShowSplashEvent event) {
        // With a splash showing, the first visible dialog in this fixed order is hidden and
        // remembered. When the splash ends, it is shown again and forgotten. Dismiss listeners
        // still fire, so re-showing guideDialog restarts its countdown, and a hidden bind dialog
        // clears bindingDialogShowing.
        if(event.isShow()) {
            // Hide the first visible dialog and remember it so it can be shown again afterwards
            if(bindingDialog!=null&&bindingDialog.isShowing()){
                bindingDialog.dismiss();
                currentSplashDialog = bindingDialog;
            }else if(tipsDialog!=null&&tipsDialog.isShowing()){
                tipsDialog.dismiss();
                currentSplashDialog = tipsDialog;
            }else if(guideDialog!=null&&guideDialog.isShowing()){
                guideDialog.dismiss();
                currentSplashDialog = guideDialog;
            }else if(taskDialog!=null&&taskDialog.isShowing()){
                taskDialog.dismiss();
                currentSplashDialog = taskDialog;
            }else if(returnDialog!=null&&returnDialog.isShowing()){
                returnDialog.dismiss();
                currentSplashDialog = returnDialog;
            }else if(tenDialog!=null&&tenDialog.isShowing()){
                tenDialog.dismiss();
                currentSplashDialog = tenDialog;
            }else if(tipDialog!=null&&tipDialog.isShowing()){
                tipDialog.dismiss();
                currentSplashDialog = tipDialog;
            } else {
                currentSplashDialog = null;
            }
        }else{
            if (currentSplashDialog != null) {
                currentSplashDialog.show();
            }
            currentSplashDialog=null;
        }
    }

    @Override
    public void loadData() {
        // Registers for the @Subscribe handlers in this class.
        EventBus.getDefault().register(this);
        String featureString = SpUtils.get("FeatureBean", "");
        // Config is read only when it has been saved. Each part has its own try, so a bad part
        // leaves its fields at their defaults.
        if (!TextUtils.isEmpty(featureString)) {
            FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
            try {
                FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                rebateAdConfig = data.getRebate();
            } catch (Exception e){
            }
            try {
                FeatureListBean.LaunchConfig.Data launchData = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                autoClaimSeconds=launchData.getGuideTime();
                cashCoinNumber=launchData.getCashCoinNumber();
                cashRedNumber=launchData.getCashRedNumber();
                adPositionCoins=launchData.getCashCoinJump();
                adPositionRed=launchData.getCashRedJump();
                permissionIntervalSec=launchData.getPositionRequestTime();
            } catch (Exception e){
            }
            try {
                calendarShow = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class).isCalendarShow();
            } catch (Exception e) {
            }
        }
        // Withdraw data is requested only when user info is stored; lottery detail is requested in
        // all cases.
        if(SpUtils.getUserInfo()!=null){
            //刷新提现用户信息
            presenter.GetWithdrawData(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getParams());
        }
        presenter.GetDrawCashData(ApiConstants.BaseUrl+"/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getParams());
        // A page already visible before its views existed gets the visible-page work now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    @Override
    public void initView() {
        // Builds the grids and all page buttons. pageCreated lets setUserVisibleHint work from now
        // on.
        pageCreated = true;
        // Coin 列表适配器
        coinsAdapter = new WithdrawFragmentCoinsAdapter(R.layout.item_withdraw_fragment_coins, null);
        mRvCoins.setAdapter(coinsAdapter);
        mRvCoins.setLayoutManager(new GridLayoutManager(mContext, 3));
        coinsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 更新Coins选中状态
                for (int j = 0; j < coinsAdapter.getData().size(); j++) {
                    coinsAdapter.getData().get(j).setSelect(j == i);
                }
                coinsIndex = i;
                selectCoinsItem(i);
                coinsAdapter.notifyDataSetChanged();
            }
        });
        mIvCoinsWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查广告点限制
                int adTimesToday = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0);
                // Two limits guard the ad. The button's own daily cap comes first: cashCoinNumber
                // 5 with 5 ads today jumps to adPositionCoins. Then the shared adTimesLimit is
                // checked.
                boolean adLimitReached = cashCoinNumber > 0 && adTimesToday >= cashCoinNumber;
                if (adLimitReached) {
                    // 广告点已达上限，跳转到另一个广告位置
                    switchMainPage(adPositionCoins);
                    return;
                }
                if (adTimesLimit > 0) {
                    int adTimesLimited = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
                    if (adTimesLimited >= adTimesLimit) {
                        switchMainPage(cashAdLimitJump);
                        return;
                    }
                }
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureBean, FeatureListBean.class);
                int watchVideo = 0;
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    watchVideo = data != null ? data.getAd_receiveCoin() : 0;
                } catch (Exception e) {
                }

                // adClosedFlag is a single field shared by both ad buttons. It is cleared before every
                // ad so that only an onRewarded from this showing lets onAdClose count the view.
                adClosedFlag = false;
                AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_COINS_AD_PLACEMENT_ID", watchVideo, new AdManager.RewardVideoListener() {
                    @Override
                    public void onTooFrequent() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdClose(String ecpm, String extraData) {
                        // Only a rewarded view counts. It raises both the shared withdrawAdTimes
                        // and this button's coinsAdTimes for today and reports the action.
                        if (adClosedFlag) {
                            int allADTime = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", allADTime);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", ecpm, extraData, "立即领元宝"));

                            int count = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "coinsAdTimes", count);
                        } else {
                            ToastUtil.show("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onRewarded() {
                        adClosedFlag = true;
                    }
                });
            }
        });
        mIvCoinsWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the page guide overlay is visible, this tap only advances the guide and
                // does not withdraw.
                if (mIvGuideDialog.getVisibility() == View.VISIBLE) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    if (guideStep == 1 || guideStep == 3) {
                        showGuideDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    } else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", Boolean.TRUE);
                    }
                    return;
                }

                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("金币提现");
                String refer = !SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "非当天" : "当天";
                logBean.setReferer(refer);
                EventBus.getDefault().post(logBean);

                // Checks run in this order: login, non-empty data, conditions, account binding,
                // location permission, daily quota. Only after all of them does the request go
                // out.
                if (AccountUtils.needLogin(mContext)) {
                    return;
                }
                if (ListUtils.isEmpty(coinsAdapter.getData())) return;
                // Set before the checks, so the condition dialog can log it.
                redemptionText = coinsAdapter.getData().get(coinsIndex).getRedemptionText();
                if (!coinsAvailable) {
                    showTipsDialog(0);
                    return;
                }
                UserInfoBean userInfoBean = SpUtils.getUserInfo();
                // An unbound account opens the bind dialog, WeChat when firstLoad is true and
                // Alipay otherwise. RefreshUserInfo clicks this button again once binding
                // succeeds.
                if (firstLoad && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountDialog(true);
                    return;
                }

                if (!firstLoad && TextUtils.isEmpty(userInfoBean.getAliAccount())) {
                    showBindAccountDialog(false);
                    return;
                }

                if (!checkLocationPermission()) {
                    return;
                }

                // Only redemptionAllow 1 may proceed; anything else means today's quota is used
                // up.
                if (coinsAdapter.getData().get(coinsIndex).getRedemptionAllow() != 1) {
                    ToastUtil.show("每天30个名额，今日名额已满");
                    return;
                }

                isRedPacket = false;
                // Rebate count taken before the request, so the success dialog's confirm knows
                // whether to show the rebate dialog.
                pageIndex = coinsAdapter.getData().get(coinsIndex).getRebateGolds();
                presenter.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption",
                        ApiParamUtils.getWithdrawParams(redemptionTaskCode, coinsAdapter.getData().get(coinsIndex).getRedemptionCode(), firstLoad ? "1" : "0", "0", cashRuleText));
            }
        });
        // Packet 列表适配器
        packetAdapter = new WithdrawFragmentPacketAdapter(R.layout.item_withdraw_fragment_pocket, null);
        mRvPocket.setAdapter(packetAdapter);
        mRvPocket.setLayoutManager(new GridLayoutManager(mContext, 3));
        packetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 更新Packet选中状态
                for (int j = 0; j < packetAdapter.getData().size(); j++) {
                    packetAdapter.getData().get(j).setSelect(j == i);
                }
                // packetIndex is set before selectPacketItem, so the header and the conditions
                // read the same item.
                packetIndex = i;
                selectPacketItem(i);
                packetAdapter.notifyDataSetChanged();

                    // Update condition tips view according to selected package rule
                    if (!ListUtils.isEmpty(redPacketRules) && i < redPacketRules.size()) {
                        // Tips follow the tapped item's rule entry and are hidden when it has no
                        // entry or no lines.
                        StringBuilder sb = new StringBuilder();
                        if (!ListUtils.isEmpty(redPacketRules.get(i).getRule())) {
                            for (String rule : redPacketRules.get(i).getRule()) {
                                sb.append(rule).append("\n");
                            }
                            mTvPocketConditionTips.setVisibility(View.VISIBLE);
                            mTvPocketConditionTips.setText(sb.toString());
                        } else {
                            mTvPocketConditionTips.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPocketConditionTips.setVisibility(View.GONE);
                    }
            }
        });
        //观看红包跳转广告
        mIvPacketWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查广告点限制
                int adTimesToday = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0);
                // Same two limits as the coin button, using cashRedNumber, today's redAdTimes and
                // adPositionRed.
                boolean adLimitReached = cashRedNumber > 0 && adTimesToday >= cashRedNumber;
                if (adLimitReached) {
                    // 广告点已达上限，跳转到另一个广告位置
                    switchMainPage(adPositionRed);
                    return;
                }
                if (adTimesLimit > 0) {
                    int adTimesLimited = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
                    if (adTimesLimited >= adTimesLimit) {
                        switchMainPage(cashAdLimitJump);
                        return;
                    }
                }
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureBean, FeatureListBean.class);
                int watchVideo = 0;
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    watchVideo = data != null ? data.getAd_receiveRed() : 0;
                } catch (Exception e) {
                }

                adClosedFlag = false;
                AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_RED_PACKET_AD_PLACEMENT_ID", watchVideo, new AdManager.RewardVideoListener() {
                    @Override
                    public void onTooFrequent() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdClose(String ecpm, String extraData) {
                        // A rewarded view raises withdrawAdTimes and today's redAdTimes and
                        // reports a red packet action.
                        if (adClosedFlag) {
                            int allADTime = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", allADTime);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket", ecpm, extraData, "立即领红包"));

                            int count = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "redAdTimes", count);
                        } else {
                            ToastUtil.show("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onRewarded() {
                        adClosedFlag = true;
                    }
                });
            }
        });
        mIvPocketWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Red packet withdraw. Unlike the coin button it has no guide step, no Alipay
                // check and no location check.
                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("红包提现");
                String refer = !SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "非当天" : "当天";
                logBean.setReferer(refer);
                EventBus.getDefault().post(logBean);
                if (AccountUtils.needLogin(mContext)) {
                    return;
                }
                // redemptionText is set before the checks so the condition dialog can log it.
                if (ListUtils.isEmpty(packetAdapter.getData())) return;
                redemptionText = String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText());

                if (!canRedeem) {
                    showTipsDialog(1);
                    return;
                }

                UserInfoBean userInfoBean = SpUtils.getUserInfo();
                if (firstLoad && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountDialog(true);
                    return;
                }

                if (packetAdapter.getData().get(packetIndex).getRedemptionAllow() != 1) {
                    ToastUtil.show("每天30个名额，今日名额已满");
                    return;
                }
                isRedPacket = true;
                presenter.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption",
                        ApiParamUtils.getWithdrawParams(redemptionTaskCode, packetAdapter.getData().get(packetIndex).getRedemptionCode(), firstLoad ? "1" : "0", "0", cashRuleText));
            }
        });
        // Stored totals fill the header as soon as the views are ready.
        if (SpUtils.getUserInfo() != null) {
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
            mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        }

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SettingActivity.class);
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PropertyActivity.class);
            }
        });
        mIvSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SuggestionActivity.class);
            }
        });
    }

    @Override
    public void GeAliDataSuccess(GetAliPayBean data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }
}
