/*
 * Hosts the app's tab pager and drives the first-run chain of dialogs, ad placements, reward
 * reporting, a rolling notice bar and a timed random "luck" popup. initView reads the cached
 * feature JSON from SpUtils into many fields, builds one fragment per configured tab tag, and then
 * starts only the first pending onboarding step: upgrade dialog, permission dialog, invite-code
 * dialog, newcomer packet or guide. Each later step is reached from the previous step's dismiss
 * listener, permission callback, login result or an EventBus event. Presenter callbacks (the
 * *Success and *Failure methods) and EventBus subscribers share state through fields and SpUtils
 * flags such as "showPermission", "showInviter", "showNewComerPocket" and "has_show_guide", so no
 * step is repeated. Three main-thread Handlers run the timing: one-second tick loops for the
 * notice bar and the luck popup, and a short step loop for the reward fly-out animation.
 */
package com.valvara.quxiaomiao.activity.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATSDK;
import com.anythink.dlopt.api.ATApk;
import com.anythink.dlopt.api.ATApkDialogClickListener;
import com.anythink.dlopt.api.ATApkManager;
import com.anythink.nativead.api.ATNativeView;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.CollectCardActivity;
import com.valvara.quxiaomiao.activity.DrawPhoneActivity;
import com.valvara.quxiaomiao.activity.HundredActivity;
import com.valvara.quxiaomiao.activity.NewcomerHundredActivity;
import com.valvara.quxiaomiao.activity.ShortCutActivity;
import com.valvara.quxiaomiao.activity.WechatLoginActivity;
import com.valvara.quxiaomiao.activity.common.BaseActivity;
import com.valvara.quxiaomiao.activity.common.RiskHandler;
import com.valvara.quxiaomiao.adapter.MainGuideAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.AttributionResponseBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.MainMenuBean;
import com.valvara.quxiaomiao.entry.NewcomerPocketBean;
import com.valvara.quxiaomiao.entry.ProcessBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.event.AddCalendarEvent;
import com.valvara.quxiaomiao.entry.event.AddWidgetEvent;
import com.valvara.quxiaomiao.entry.event.CancelUpdateEvent;
import com.valvara.quxiaomiao.entry.event.ChangeMainPage;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.CheckSignInEvent;
import com.valvara.quxiaomiao.entry.event.CloseCalendarDialogEvent;
import com.valvara.quxiaomiao.entry.event.ContinueVideoEvent;
import com.valvara.quxiaomiao.entry.event.CountDownLoginEvent;
import com.valvara.quxiaomiao.entry.event.GetFeatureSuccessEvent;
import com.valvara.quxiaomiao.entry.event.GuideFinishEvent;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.HideBottomEvent;
import com.valvara.quxiaomiao.entry.event.HideGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.LogOutEvent;
import com.valvara.quxiaomiao.entry.event.LoginSuccessEvent;
import com.valvara.quxiaomiao.entry.event.PauseVideoEvent;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoSuccessEvent;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.entry.event.ReportSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RequestLocationPermissionsEvent;
import com.valvara.quxiaomiao.entry.event.ResetLuckTimeEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ShowNotifyEvent;
import com.valvara.quxiaomiao.entry.event.ShowSplashEvent;
import com.valvara.quxiaomiao.entry.event.SwitchCircleCountdownEvent;
import com.valvara.quxiaomiao.entry.event.UpdateUserLevel;
import com.valvara.quxiaomiao.fragment.AboutFragment;
import com.valvara.quxiaomiao.fragment.BenefitFragment;
import com.valvara.quxiaomiao.fragment.CollectFragment;
import com.valvara.quxiaomiao.fragment.DpVideoFragment;
import com.valvara.quxiaomiao.fragment.DrawPhoneFragment;
import com.valvara.quxiaomiao.fragment.EarnFragment;
import com.valvara.quxiaomiao.fragment.HundredFragment;
import com.valvara.quxiaomiao.fragment.MainFragment;
import com.valvara.quxiaomiao.fragment.MainRecommendFragment;
import com.valvara.quxiaomiao.fragment.NewSelectedDramaFragment;
import com.valvara.quxiaomiao.fragment.NewcomerHundredFragment;
import com.valvara.quxiaomiao.fragment.WithdrawFragment;
import com.valvara.quxiaomiao.mvp.Contrant.MainActivityContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.base.MyFragmentAdapter;
import com.valvara.quxiaomiao.mvp.presenter.MainPresenter;
import com.valvara.quxiaomiao.service.ForeSecondService;
import com.valvara.quxiaomiao.service.ForeService;
import com.valvara.quxiaomiao.service.LocalForeSecondGroundService;
import com.valvara.quxiaomiao.ui.AdDialog;
import com.valvara.quxiaomiao.ui.DialogHelper;
import com.valvara.quxiaomiao.ui.NoScrollerViewPager;
import com.valvara.quxiaomiao.util.AccountUtils;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.BindManagerDialog;
import com.valvara.quxiaomiao.util.CalendarUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ImageLoader;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.LogUtil;
import com.valvara.quxiaomiao.util.MenuUtils;
import com.valvara.quxiaomiao.util.MyAppWidgetProvider;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.ResponseUtils;
import com.valvara.quxiaomiao.util.ScreenUtils;
import com.valvara.quxiaomiao.util.SoundPlayer;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.UpgradeHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the MainActivityContract view so that MainPresenter reports network results back
 * through the *Success and *Failure methods. It also implements the EasyPermissions callbacks,
 * which receive every runtime permission result after onRequestPermissionsResult forwards it.
 */
public class MainActivity extends BaseActivity implements MainActivityContract.IV, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the calendar permission request. Neither permission callback checks it by
     * name: onPermissionsGranted reaches addCalendarReminders through its final else branch, and a
     * denial with this code does nothing.
     */
    public static final int REQUEST_CALENDAR = 123;
    /**
     * Request code for the storage and phone-state request made from the permission dialog. A
     * grant and a denial both continue the onboarding chain, to the invite dialog or the newcomer
     * packet.
     */
    public static final int REQUEST_PERMISSIONS = 321;

    public final String TAG = "MainActivity";
    /**
     * Time of the last "press back again" toast. A second back press within 2000 ms of this value
     * leaves the app, and each press that comes too late stamps a new time.
     */
    public long lastBackTime = 0;
    /**
     * Obtained at the end of initView and used only by showAdOnExit. While it is null, the first
     * back press shows nothing and does not stamp lastBackTime.
     */
    public ATApkManager apkManager;
    public ATApk apk;

    @BindView(R.id.view_page)
    public NoScrollerViewPager viewPager;

    /**
     * Created in initPresenter. Every network call in this class goes through it, and the results
     * come back through the contract methods.
     */
    public MainPresenter presenter;
    /**
     * Rebuilt by initTabs from tabConfigs. Page positions in the pager must line up with
     * tabConfigs and menuList indexes, because tab taps and selectTab use one index for all three.
     */
    public List<Fragment> fragments;
    public MyFragmentAdapter pagerAdapter;

    /**
     * Stays null when exactly one tab is configured, because the bottom bar is hidden then.
     * selectTab checks for that before refreshing it.
     */
    public MainGuideAdapter menuAdapter;
    public List<MainMenuBean> menuList;

    public BindManagerDialog bindDialog;
    /**
     * The dialogs are created lazily and reused across calls. Their content views
     * (permissionDialogView, newcomerView) are also inflated only once and set again after each
     * show.
     */
    public FullScreenDialog permissionDialog, newcomerDialog, luckDialog;
    public AdDialog loadingDialog;
    /**
     * Length of the newcomer-packet auto-claim countdown, in seconds. Zero or less means no
     * countdown timer is created and the countdown text is hidden.
     */
    public int redPacketTime;
    public View rewardView, permissionDialogView, bindView, newcomerView, luckDialogView;

    /**
     * Tab list from the launch config. initView assigns it even when parsing fails, leaving an
     * empty list, and initTabs then falls back to a single video fragment.
     */
    public List<FeatureListBean.LaunchConfig.TabConfig> tabConfigs = new ArrayList<>();
    public List<FeatureListBean.LaunchConfig.VersionUpdate> upgradeConfigs;
    public List<FeatureListBean.LaunchConfig.ShortcutList> shortcutList;
    /**
     * Scene label taken from the last AddCalendarEvent. It is logged only when the reminders were
     * added successfully.
     */
    public String calendarScene;

    // request code of the WeChat login screen
    public int loginRequestCode = 999;
    public boolean upgradeSwitch;
    public int autoTime = 5;
    /**
     * Amount shown as the number on the newcomer packet dialog.
     */
    public int redPacketValue = 100;
    /**
     * With totalGoldNum, totalRedPacketNum and totalPiggyNum, holds the amounts from the previous
     * reward report. ReportActionSuccess adds them to the next report when rewardFirstShow is
     * false, so a doubled reward shows the combined total.
     */
    public double totalRedPacketValue = 0.0;
    public boolean redPacketSwitch = true;
    public boolean invitedPopSwitch = true;
    public boolean loginAdSwitch;
    public boolean shouldLoginWechat;
    public EditText inviteCodeEdit;
    /**
     * Maps every configured tab tag to "alive", including tags for which initTabs creates no
     * fragment. ChangeMainPageWithTag uses it to choose between switching tabs and opening a
     * standalone activity.
     */
    public Map<String, String> tagAlive;
    public AlertDialog rewardResultDialog;
    /**
     * Filled only once, by the first GetRecordDataSuccess. showNoticeRoll takes a random entry
     * from it for each notice bar.
     */
    public List<RedemptionRecordRollBean> redemptionRecords;
    public List<FeatureListBean.LaunchConfig.NoticeTip> noticeTips;
    public boolean recordsLoaded;
    public boolean permissionsPop;
    /**
     * noticeTime is the number of one-second ticks between notice bars. luckTime is the number of
     * idle one-second ticks before the luck popup shows.
     */
    public int noticeTime, luckTime;
    public boolean showNewcomerReward;

    /**
     * Latest newcomer-packet report, set either by TaskStimulateSuccess or from local defaults.
     * finishRewardFlow does nothing while it is null.
     */
    public ReportBean reportBean;
    public List<ImageView> leftPocketViews = new ArrayList<>(), rightGoldViews = new ArrayList<>();
    /**
     * animHandler moves a list of icons only while that list's flag is true. rewardAdCompleted is
     * set by a reward video's onRewarded callback and cleared before each new video.
     */
    public boolean leftPocketsActive = false, goldsActive = false, rewardAdCompleted;
    public String calendarUrl;
    public FeatureListBean.LaunchConfig.NewComerPacket newComerPacket;
    public boolean guideSwitch;
    /**
     * 1 selects the newcomer-packet dialog, whose tap calls the server to claim. Any other value
     * skips that dialog and shows the reward dialog directly with config or default amounts.
     */
    public int redPacketFlow = 1;
    /**
     * Half the screen width, computed in showRewardDialog. Gold icons fly horizontally toward this
     * x position.
     */
    public int halfScreenWidth;
    /**
     * Interstitial shown by requestUserInfo before user info is refreshed, when its switch is on.
     */
    public FeatureListBean.AdConfig.CommonFullScreenAd rewardCloseAd;
    /**
     * Scene and page labels for the tab last chosen, passed to the reward and native ad loads.
     * adPage is also the suffix of the per-day ad counter key "today + adPage".
     */
    public String adScene, adPage;
    /**
     * Dialog hidden while a splash screen shows. While it is set, the reward dialog's dismiss
     * listener skips its cleanup, so the dialog can be shown again.
     */
    public AlertDialog pendingDialog;
    /**
     * Set in onStop and cleared in onResume. While it is true, resetLuckTimer does nothing and
     * showRandomLuckDialog returns without scheduling anything.
     */
    public boolean inBackground;
    public boolean luckSwitch;
    public int luckTicks;
    /**
     * noticeShownTicks counts the seconds a bar has been fully shown (hidden at 3). luckNumber is
     * the daily cap on luck popups, compared with the "today + luckDialogTimes" counter.
     */
    public int noticeTicks, noticeShownTicks, luckNumber;
    /**
     * Root layout of the current reward dialog. It is faded out when a claim completes, as the
     * flying icon animation starts.
     */
    public ConstraintLayout rewardLayout;
    public AnimatorSet animatorSet;
    // message codes handled by noticeHandler
    public final int noticeShowWhat = 0;
    public final int noticeHideWhat = 1;

    @BindView(R.id.cl_notify)
    public ConstraintLayout mClNotify;

    @BindView(R.id.iv_head)
    public ImageView mIvNotifyHead;

    @BindView(R.id.tv_name)
    public TextView mTvNotifyName;

    @BindView(R.id.tv_content)
    public TextView mTvNotifyContent;

    @BindView(R.id.tv_number)
    public TextView mTvNotifyNumber;

    @BindView(R.id.cl_guide_bottom)
    public ConstraintLayout mClGuideBottom;

    @BindView(R.id.cl_guide)
    public ConstraintLayout mClGuide;

    @BindView(R.id.rv_bottom)
    public RecyclerView bottomMenu;
    /**
     * Null when there is no cache or the ad config fails to parse. In that case tab taps do
     * nothing at all, since the whole click body is inside the null check.
     */
    public FeatureListBean.AdConfig.Data adConfigData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Starts the three-minute loop that checks whether the account must be logged out.
        idleTimer.start();
        MvpApplication.getApp().retryPendingLogs();
        // Empty on a first run, in which case every field keeps its declared default and the tabs
        // fall back to a single page.
        String cachedJson = SpUtils.get("FeatureBean", "");
        // Local list, copied to the field after the parse. When the launch config fails to parse,
        // the field still becomes an empty list rather than keeping its old value.
        List<FeatureListBean.LaunchConfig.TabConfig> tabConfigs = new ArrayList<>();
        if (!TextUtils.isEmpty(cachedJson)) {
            // Gson returns null for malformed JSON in some cases. Each block below then throws
            // inside its own try and only logs.
            FeatureListBean cachedFeature = GsonUtil.getGson().fromJson(cachedJson, FeatureListBean.class);
            try {
                // The launch config value is itself a JSON string, so it is parsed again in every
                // block below. Each group of fields has its own try, so a failure in one group
                // leaves the earlier groups set and the later ones still run.
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                tabConfigs = config.getTabConfig();
                redPacketTime = config.getRedPacketTime();
                calendarUrl = config.getCalendarUrl();
                redPacketFlow = config.getRedPacketFlow();
                // Copies the config's video-introduction flag into the application's ad-click
                // setting.
                MvpApplication.getApp().setAdClickEnabled(config.isVideoIntroduction());
                showNewcomerReward = config.isShowNewcomerReward();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }
            try {
                // The ad config value is also nested JSON. rewardCloseAd is read from it here for
                // use by requestUserInfo.
                adConfigData = GsonUtil.getGson().fromJson(cachedFeature.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                rewardCloseAd = adConfigData.getRewardClose();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }
            this.tabConfigs = tabConfigs;

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                redPacketSwitch = config.isRedPacketSwitch();
                autoTime = config.getAutoTime();
                invitedPopSwitch = config.isInvited_pop_switch();
                redPacketValue = config.getRedPacketValue();
                // An absent luck config leaves luckSwitch false, so luckHandler returns on every
                // tick and no popup ever shows.
                FeatureListBean.LaunchConfig.LuckPopConfig luckPopConfig = config.getLuckPopConfig();
                if (luckPopConfig != null) {
                    luckSwitch = luckPopConfig.isLuckSwitch();
                    luckNumber = luckPopConfig.getLuckNumber();
                    luckTime = luckPopConfig.getLuckTime();
                }
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                upgradeSwitch = config.isUpgradeSwitch();
                upgradeConfigs = config.getUpgradeConfig();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                newComerPacket = config.getNewComerPacket();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                loginAdSwitch = config.isLoginAdSwtich();
                shouldLoginWechat = config.isShouldLoginWechat();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                noticeTips = config.getNoticeTip();
                noticeTime = config.getNoticeTime();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                permissionsPop = config.isPermissionsPop();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                // The guide switch comes from the rule config, not the launch config.
                // GetFeatureDataSuccess is the only place that later replaces the cached rule
                // config.
                FeatureListBean.CashPage.Data config = GsonUtil.getGson().fromJson(cachedFeature.getRuleConfig().getValue(), FeatureListBean.CashPage.Data.class);
                guideSwitch = config.isGuideSwitch();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }

            try {
                FeatureListBean.LaunchConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                shortcutList = config.getShortcutList();
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }
        }

        // Builds the pager before the menu, so that a tab tap always has a page to select.
        initTabs();
        menuList = MenuUtils.buildMenuList(this.tabConfigs);
        // With exactly one tab the bar is hidden and menuAdapter stays null. An empty list still
        // takes the else branch and builds a menu from whatever MenuUtils returns.
        if (!ListUtils.isEmpty(this.tabConfigs) && this.tabConfigs.size() == 1) {
            bottomMenu.setVisibility(View.GONE);
        } else {
            menuAdapter = new MainGuideAdapter(R.layout.item_home_menu, menuList);
            menuAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Any tab tap restarts the idle countdown for the luck popup.
                resetLuckTimer();

                if (adConfigData != null) {
                    // Without cached user info and with login required, a tap opens the login
                    // screen and does not switch tabs.
                    if (shouldLoginWechat && SpUtils.getUserInfo() == null) {
                        startActivityForResult(WechatLoginActivity.class, loginRequestCode);
                        return;
                    }

                    // The ad decision uses the tapped tab's tag. Tags other than these three
                    // switch tabs without any ad.
                    switch (this.tabConfigs.get(position).getTag()) {
                        case "main":
                            // The home tab's interstitial also needs today's "_isShowSign" flag,
                            // so it never shows on a day before that flag is written.
                            if (adConfigData.getTabHome() != null && SpUtils.get(DateUtils.getToday() + "_isShowSign", false)) {
                                adScene = "首页";
                                adPage = "HomePage";
                                // Daily cap check on the counter stored under "today + adPage".
                                // For example, with dayLimit 3 and a stored count of 3 no ad is
                                // requested, while a count of 2 allows one more.
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabHome().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabHome().getAdid(), adConfigData.getTabHome().getAdname(), "首页", "HomePage", adConfigData.getTabHome().getProbability(), adConfigData.getTabHome().getAdvancenumber(), new RewardCountCallback(this), false);
                                }
                            }
                            break;
                        case "benefit":
                            if (adConfigData.getTabWelfare() != null) {
                                adScene = "福利";
                                adPage = "welfarePage";
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabWelfare().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabWelfare().getAdid(), adConfigData.getTabWelfare().getAdname(), "短剧推荐页面", "PreviewPage", adConfigData.getTabWelfare().getProbability(), adConfigData.getTabWelfare().getAdvancenumber(), new RewardTimesCallback(this), false);
                                }
                            }
                            break;
                        case "withdraw":
                            if (adConfigData.getTabCash() != null) {
                                adScene = "提现页面";
                                adPage = "AccountPage";
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabCash().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabCash().getAdid(), adConfigData.getTabCash().getAdname(), "短视频页面", "DrawPage", adConfigData.getTabCash().getProbability(), adConfigData.getTabCash().getAdvancenumber(), new RewardTotalCallback(this), false);
                                }
                            }
                            break;
                    }

                    // Position 0 posts a sign-in check whatever tag it holds.
                    if (position == 0) {
                        EventBus.getDefault().post(new CheckSignInEvent());
                    }

                    // The tab switches after the ad request is made, so the interstitial opens
                    // over the new page. selectTab can still send the user to login instead.
                    selectTab(position);
                }

            });
            // One grid column per menu item spreads the items evenly across the bar.
            bottomMenu.setLayoutManager(new GridLayoutManager(context, menuList.size()));
            bottomMenu.setAdapter(menuAdapter);
        }

        // Sets the ad labels for the tab shown at launch. If the first tag is none of these three,
        // adScene and adPage stay null until a matching tab is chosen.
        if (!ListUtils.isEmpty(this.tabConfigs)) {
            switch (this.tabConfigs.get(0).getTag()) {
                case "main":
                    adScene = "首页";
                    adPage = "HomePage";
                    break;
                case "benefit":
                    adScene = "福利";
                    adPage = "welfarePage";
                    break;
                case "withdraw":
                    adScene = "提现页面";
                    adPage = "AccountPage";
                    break;
            }
        }

        // Tapping the bottom guide overlay posts HideGuideUiEvent, which is how the guide's second
        // step ends.
        mClGuideBottom.setOnClickListener(v -> EventBus.getDefault().post(new HideGuideUiEvent()));

        // A "toPage" extra arrives from a launcher shortcut. The jump waits 500 ms, after the
        // pager and fragments have been set up.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("toPage"))) {
            mClGuideBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToTab(getIntent().getStringExtra("toPage"));

                    LogBean logBean = new LogBean("uninstall");
                    logBean.setScene(getIntent().getStringExtra("from"));
                    // The referer is one of two labels, chosen by whether the stored install day
                    // string equals today.
                    logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    long time = SpUtils.get("installTime", 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Whole days since install, truncated. For example, 3.5 days (302,400,000 ms)
                    // divided by 86,400,000 gives 3.
                    int days = (int) ((currentTimeMillis - time) / (24 * 60 * 60 * 1000));
                    logBean.setResult(String.valueOf(days));
                    EventBus.getDefault().post(logBean);
                }
            }, 500);
        }

        ATSDK.integrationChecking(MvpApplication.getContext());

        // Only the first pending onboarding step starts here. The steps after it start from
        // cancelUpdate, dialog dismiss listeners, permission callbacks or onActivityResult.
        if (upgradeSwitch && !ListUtils.isEmpty(upgradeConfigs)) {
            mClGuideBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpgradeHelper(context).showUpgradeDialog(upgradeConfigs);
                }
            }, 1000);
        } else if (!SpUtils.get("showPermission", false) && permissionsPop) {
            showPermissionDialog();
        } else if ((invitedPopSwitch) && !SpUtils.get("showInviter", false)) {
            showInviteBindDialog();
        } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
            showNewcomerRewardDialog();
        } else if (!SpUtils.get("has_show_guide", false)) {
            mClGuideBottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideDialog();
                }
            }, 500);
        } else if (permissionsPop) {
            Intent notificationIntentService = new Intent().setClass(this, ForeSecondService.class);
            Intent notificationIntentService2 = new Intent().setClass(this, LocalForeSecondGroundService.class);
            bindService(notificationIntentService, foreSecondConnection, BIND_AUTO_CREATE);
            Intent notificationIntent = new Intent().setClass(this, ForeService.class);
            bindService(notificationIntent, foreConnection, BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(notificationIntent);
                startForegroundService(notificationIntentService);
                startForegroundService(notificationIntentService2);
            } else {
                startService(notificationIntent);
                startService(notificationIntentService);
                startService(notificationIntentService2);
            }
        }

        mClNotify.setOnClickListener(v -> hideNoticeBar());
        // The touch listener returns false, so the click listener still receives the same tap.
        mClNotify.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideNoticeBar();
                }
                return false;
            }
        });

        // Returns false so that the pager still gets the touch; any touch on it only restarts the
        // luck countdown.
        viewPager.setOnTouchListener((v, event) -> {
            resetLuckTimer();
            return false;
        });

        // Called after shortcutList has been read from the cache.
        initShortcuts();

        // Obtained last in initView; showAdOnExit needs it for the exit dialog.
        apkManager = ATChinaSDKHandler.getATApkManager(this);
    }

    @Override
    public void initData() {
        SpUtils.get("destroyTimes", 0);
        // -1 is the "nothing pending" value that UpdateUserLevelSuccess writes back after an
        // upload succeeds.
        if (SpUtils.get("UserValue", -1) != -1) {
            presenter.UpdateUserLevel(ApiConstants.BaseUrl + "/iap/app/iaa/markUserValue", ApiParamUtils.userValueParams(SpUtils.get("UserValue", -1)));
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MainPresenter(this);
    }

    /**
     * Publishes one dynamic launcher shortcut per configured item, with ids "dynamic_shortcut_1",
     * "dynamic_shortcut_2" and so on in list order. Every exception is swallowed, so the shortcuts
     * are best effort. With no items an empty list is published, which replaces any dynamic
     * shortcuts published before.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void initShortcuts() {
        try {
            List<ShortcutInfo> infos = new ArrayList<>();
            if (!ListUtils.isEmpty(shortcutList)) {
                int count = 1;
                for (FeatureListBean.LaunchConfig.ShortcutList item : shortcutList) {
                    int picIcon;
                    // Unknown icon names fall back to the app logo.
                    switch (item.getIcon()) {
                        case "packet":
                            picIcon = R.mipmap.ic_redpocket;
                            break;
                        case "delete":
                            picIcon = R.mipmap.ic_search_delete;
                            break;
                        case "wechat":
                            picIcon = R.mipmap.ic_sign_wechat_selected;
                            break;

                        default:
                            picIcon = R.mipmap.ic_logo;
                            break;
                    }

                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.setClass(this, ShortCutActivity.class);
                    // Carries the same "from" and "toPage" extras that initView and onNewIntent
                    // read.
                    shortcutIntent.putExtra("from", item.getText());
                    shortcutIntent.putExtra("toPage", item.getPage());
                    ShortcutInfo info = new ShortcutInfo.Builder(this, "dynamic_shortcut_" + count)
                            .setShortLabel(item.getText())
                            .setLongLabel(item.getText())
                            .setIcon(Icon.createWithResource(this, picIcon))
                            .setIntent(shortcutIntent)
                            .build();
                    count++;
                    infos.add(info);
                }
            }
            getSystemService(ShortcutManager.class).setDynamicShortcuts(infos);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideFinish(GuideFinishEvent event) {
        // Selects the first tab tagged "main". With no such tab the page stays where it is, but
        // the circle countdown is still switched back on.
        if (tabConfigs != null && !ListUtils.isEmpty(tabConfigs)) {
            for (int i = 0; i < tabConfigs.size(); i++) {
                if (tabConfigs.get(i).getTag().equals("main")) {
                    selectTab(i);
                    break;
                }
            }
        }

        EventBus.getDefault().post(new SwitchCircleCountdownEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HideAllGuide(HideAllGuideUiEvent event) {
        mClGuideBottom.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HideBottom(HideBottomEvent event) {
        if (event.isHide()) {
            bottomMenu.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAppWidget(AddWidgetEvent event) {
        requestPinWidget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelUpdate(CancelUpdateEvent event) {
        EventBus.getDefault().post(new ContinueVideoEvent());

        // The update dialog was dismissed, so the rest of the chain continues here. This path does
        // not check permissionsPop. Without cached user info the invite is not known to be bound.
        if (!SpUtils.get("showPermission", false)) {
            showPermissionDialog();
        } else if ((invitedPopSwitch) && (SpUtils.getUserInfo() == null || !SpUtils.getUserInfo().isInviteBind()) && !SpUtils.get("showInviter", false)) {
            showInviteBindDialog();
        } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
            showNewcomerRewardDialog();
        } else if (!SpUtils.get("has_show_guide", false)) {
            showGuideDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeMainPage(ChangeMainPage changeMainPage) {
        // "Last" selects the final page. Any other page index outside 0 to count-1 is ignored:
        // with 4 pages, page 4 does nothing.
        if (changeMainPage.isLast()) {
            selectTab(pagerAdapter.getCount() - 1);
        } else {
            if (changeMainPage.getPage() < pagerAdapter.getCount() && changeMainPage.getPage() >= 0) {
                selectTab(changeMainPage.getPage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeMainPageWithTag(ChangeMainPageWithTag data) {
        // A tag with no tab opens its standalone activity instead. The pairing matches initTabs:
        // "hundred" goes with the NewcomerHundred screen and "newcomerHundred" with the Hundred
        // screen. A tag that is neither configured nor listed here does nothing.
        if (TextUtils.isEmpty(tagAlive.get(data.getTag()))) {
            switch (data.getTag()) {
                case "hundred":
                    startActivity(NewcomerHundredActivity.class);
                    break;
                case "newcomerHundred":
                    startActivity(HundredActivity.class);
                    break;
                case "drawPhone":
                    startActivity(DrawPhoneActivity.class);
                    break;
                case "collect":
                    startActivity(CollectCardActivity.class);
                    break;
            }
        } else {
            jumpToTab(data.getTag());
        }
    }

    /**
     * Also called after a luck reward is reported. The dialog's own dismiss listener resets the
     * timer too, which does no harm because each reset clears pending messages first.
     */
    public void dismissLuckDialog() {
        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.dismiss();
        }

        luckDialogView = null;

        resetLuckTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // Logs the login with the stored nickname and open id as page title and page id.
        LogBean logBean = new LogBean("wechat_success");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setPage_title(SpUtils.get("WechatNickName", ""));
        logBean.setPage_id(SpUtils.get("WechatOpenId", ""));
        presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));

        // Preloads a reward video with empty labels and no callback, so nothing follows when it
        // closes.
        if (loginAdSwitch) {
            AdManager.getInstance().loadRewardVideo(this, "", "", "", null, true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Report(ReportEvent event) {
        // Stored so that ReportActionSuccess can label its logs. It belongs to the last report
        // sent, so overlapping reports all use the latest title.
        actionTitle = event.getActionTitle();
        presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.reportParams(event.getAction(), event.getEcpm(), event.getExtraData()));
    }

    @Override
    public void ReportActionSuccess(ReportBean reportBean) {
        // A luck-packet report raises today's luck count, which luckHandler compares with
        // luckNumber, and then closes the luck dialog.
        boolean isLuckPacket = reportBean.getActionType().equals("lucket_packet");
        if (isLuckPacket) {
            int counts = SpUtils.get(DateUtils.getToday() + "luckDialogTimes", 0) + 1;
            SpUtils.put(DateUtils.getToday() + "luckDialogTimes", counts);
            dismissLuckDialog();
        }
        EventBus.getDefault().post(new ReportSuccessEvent(reportBean));
        // Needs cached user info whose totals are integer strings. For example, a gold total of
        // "500" plus goldNum 120 is logged as the new total "620".
        UserInfoBean userInfo = SpUtils.getUserInfo();
        LogBean coinChange = new LogBean("coin_change");
        coinChange.setBrowser(userInfo.getRedPackTotal());
        coinChange.setResult(userInfo.getGoldCoinTotal());
        coinChange.setLaunch_params(String.valueOf(Integer.parseInt(userInfo.getGoldCoinTotal()) + reportBean.getGoldNum()));
        coinChange.setBrowser_version(String.valueOf(Integer.parseInt(userInfo.getRedPackTotal()) + reportBean.getRedPacketNum()));
        // The scene is a fixed label for watch-video rewards; otherwise the action title, or the
        // raw action type when no title was set.
        if (reportBean.getActionType().equals("rewards_watch_videos_for_coins")) {
            coinChange.setScene("看视频赚元宝");
        } else {
            if (!TextUtils.isEmpty(actionTitle)) {
                coinChange.setScene(actionTitle);
            } else {
                coinChange.setScene(reportBean.getActionType());
            }
        }
        presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(coinChange));

        ReportBean temp = new ReportBean();
        temp.setActionType(reportBean.getActionType());
        temp.setAvailableForWithdrawal(reportBean.getAvailableForWithdrawal());
        temp.setGoldShortage(reportBean.getGoldShortage());
        temp.setWithdrawalProgress(reportBean.getWithdrawalProgress());
        // When rewardFirstShow is true, the dialog shows only this report. When it is false, after
        // a doubling or luck video, the previous totals are added: a first report of 100 gold
        // followed by a doubling report of 100 shows 200.
        if (rewardFirstShow) {
            temp.setGoldNum(reportBean.getGoldNum());
            temp.setRedPacketNum(reportBean.getRedPacketNum());
            temp.setPiggyNum(reportBean.getPiggyNum());
            temp.setRedPacketValue(reportBean.getRedPacketValue());
        } else {
            temp.setGoldNum(totalGoldNum + reportBean.getGoldNum());
            temp.setRedPacketNum(totalRedPacketNum + reportBean.getRedPacketNum());
            temp.setPiggyNum(totalPiggyNum + reportBean.getPiggyNum());
            temp.setRedPacketValue(totalRedPacketValue + reportBean.getRedPacketValue());
        }

        // This report becomes the baseline that the next accumulation adds to.
        totalRedPacketValue = reportBean.getRedPacketValue();
        totalGoldNum = reportBean.getGoldNum();
        totalRedPacketNum = reportBean.getRedPacketNum();
        totalPiggyNum = reportBean.getPiggyNum();

        if (!TextUtils.isEmpty(actionTitle)) {
            LogBean logBean = new LogBean("reward_get_show");
            int times = SpUtils.get("reward_Get_Show_Times", 0) + 1;
            logBean.setResult(String.valueOf(times));
            SpUtils.put("reward_Get_Show_Times", times);
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setScene(actionTitle);
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));

            MvpApplication.getApp().setSecondPageTitle(actionTitle + "领取奖励弹窗");
        }

        // The three callbacks handle claim, watch-to-double and dismiss. Claim and double set
        // rewardFirstShow, which decides both the next accumulation and whether dismiss refreshes
        // user info.
        DialogHelper.getInstance().showReward(this, temp, rewardFirstShow, false, () -> {
            rewardFirstShow = true;

            if (!TextUtils.isEmpty(actionTitle)) {
                LogBean logBean = new LogBean("reward_get_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene(actionTitle);
                logBean.setResult("领取奖励");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
            }
        }, () -> {
            rewardFirstShow = false;
            rewardAdCompleted = false;

            if (!TextUtils.isEmpty(actionTitle)) {
                LogBean logBean = new LogBean("reward_get_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setScene(actionTitle);
                logBean.setResult("看广告翻倍");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
            }

            String cachedJson = SpUtils.get("FeatureBean", "");
            FeatureListBean cachedFeature = GsonUtil.getGson().fromJson(cachedJson, FeatureListBean.class);
            // The ad index defaults to 0 when the cached ad config is missing or fails to parse.
            int adIndex = 0;
            try {
                FeatureListBean.AdConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                adIndex = config != null ? config.getAd_double() : 0;
            } catch (Exception e) {
            }
            AdManager.getInstance().showRewardVideo(this, adScene, adPage, "DOUBLE_REWARD_PLACEMENT_ID", adIndex, new ReportRewardCallback(this, reportBean));
        }, () -> {
            MvpApplication.getApp().setSecondPageTitle("");
            if (rewardFirstShow) {
                // User info is refreshed only after a plain claim. After a doubling choice it is
                // left for the follow-up report.
                presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
            }
        });
    }

    public boolean backPressedOnce = false;

    /**
     * The first back press in this activity's life only asks for the exit app dialog. After that,
     * a press within 2000 ms of lastBackTime exits, and a later press shows the toast and restamps
     * the time. For example, with a toast at t=0, a press at 1.5 s exits, while a press at 2.5 s
     * shows a new toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        long thisBackTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                backPressedOnce = true;
                showAdOnExit();
            } else {
                if (thisBackTime - lastBackTime < 2000) {
                    LogBean logBean = new LogBean("app_end");
                    logBean.setScene("左滑退出");
                    // Page title source, in order: the current page title with its referer, then
                    // the second page title, then the last title.
                    if (!TextUtils.isEmpty(MvpApplication.getApp().getPageTitle())) {
                        logBean.setPage_title(MvpApplication.getApp().getPageTitle());
                        logBean.setReferer(MvpApplication.getApp().getPageReferer());
                    } else if (!TextUtils.isEmpty(MvpApplication.getApp().getSecondPageTitle())) {
                        logBean.setPage_title(MvpApplication.getApp().getSecondPageTitle());
                    } else if (!TextUtils.isEmpty(MvpApplication.getApp().getLastTitle())) {
                        logBean.setPage_title(MvpApplication.getApp().getLastTitle());
                    }
                    logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                    logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                    presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
                    // Stops onDestroy from sending a second app_end event.
                    MvpApplication.getApp().setAppEndLogSent(true);
                    onBackPressed();
                } else {
                    showToast(R.string.sys_backagain);
                    lastBackTime = System.currentTimeMillis();
                }
            }
            // Consuming the key keeps the system's default back handling from running.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so later getIntent() calls still return the intent that
        // launched the activity.
        super.onNewIntent(intent);

        LogUtil.print("intent");
        // Without "toPage" this intent counts as a back-tip tap. Request code 2 or 1 picks the
        // result label, and any other code leaves the result unset.
        if (TextUtils.isEmpty(intent.getStringExtra("toPage"))) {
            LogBean logBean = new LogBean("backtip_click");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            if (intent.getIntExtra("requestCode", 0) == 2) {
                logBean.setResult("余额提现");
            } else if (intent.getIntExtra("requestCode", 0) == 1) {
                logBean.setResult("瓜分现金");
            }
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        } else {
            jumpToTab(intent.getStringExtra("toPage"));

            LogBean logBean = new LogBean("uninstall");
            logBean.setScene(intent.getStringExtra("from"));
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            long time = SpUtils.get("installTime", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            int days = (int) ((currentTimeMillis - time) / (24 * 60 * 60 * 1000));
            logBean.setResult(String.valueOf(days));
            EventBus.getDefault().post(logBean);
        }
    }

    public void jumpToTab(String tag) {
        // Only the first tab with a matching tag is used; an unknown tag does nothing. Unlike a
        // tab tap, the home ad here does not need the sign flag, and without an ad config the
        // jump still happens, with no ad.
        if (tabConfigs != null && !ListUtils.isEmpty(tabConfigs)) {
            for (int i = 0; i < tabConfigs.size(); i++) {
                if (tabConfigs.get(i).getTag().equals(tag)) {
                    // selectTab can leave the page unchanged when no user info is cached, but the
                    // ad logic below still runs.
                    selectTab(i);

                    switch (tabConfigs.get(i).getTag()) {
                        case "main":
                            if (adConfigData != null && adConfigData.getTabHome() != null) {
                                adScene = "首页";
                                adPage = "HomePage";
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabHome().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabHome().getAdid(), adConfigData.getTabHome().getAdname(), "首页", "HomePage", adConfigData.getTabHome().getProbability(), adConfigData.getTabHome().getAdvancenumber(), new AdManager.RewardCallback() {
                                        @Override
                                        public void onAdFailed() {
                                        }

                                        @Override
                                        public void onAdClosed(String ecpm, String extraData) {
                                            // adPage is read when the ad closes, so the count goes
                                            // to whichever page was chosen last at that moment.
                                            int count = SpUtils.get(DateUtils.getToday() + adPage, 0) + 1;
                                            SpUtils.put(DateUtils.getToday() + adPage, count);
                                        }

                                        @Override
                                        public void onRewarded() {
                                        }
                                    }, false);
                                }
                            }
                            break;
                        case "benefit":
                            if (adConfigData != null && adConfigData.getTabWelfare() != null) {
                                adScene = "福利";
                                adPage = "welfarePage";
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabWelfare().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabWelfare().getAdid(), adConfigData.getTabWelfare().getAdname(), "短剧推荐页面", "PreviewPage", adConfigData.getTabWelfare().getProbability(), adConfigData.getTabWelfare().getAdvancenumber(), new AdManager.RewardCallback() {
                                        @Override
                                        public void onAdFailed() {
                                        }

                                        @Override
                                        public void onAdClosed(String ecpm, String extraData) {
                                            int count = SpUtils.get(DateUtils.getToday() + adPage, 0) + 1;
                                            SpUtils.put(DateUtils.getToday() + adPage, count);
                                        }

                                        @Override
                                        public void onRewarded() {
                                        }
                                    }, false);
                                }
                            }
                            break;
                        case "withdraw":
                            if (adConfigData != null && adConfigData.getTabCash() != null) {
                                adScene = "提现页面";
                                adPage = "AccountPage";
                                if (SpUtils.get(DateUtils.getToday() + adPage, 0) < adConfigData.getTabCash().getDayLimit()) {
                                    AdManager.getInstance().showInterstitial(this, adConfigData.getTabCash().getAdid(), adConfigData.getTabCash().getAdname(), "短视频页面", "DrawPage", adConfigData.getTabCash().getProbability(), adConfigData.getTabCash().getAdvancenumber(), new AdManager.RewardCallback() {
                                        @Override
                                        public void onAdFailed() {
                                        }

                                        @Override
                                        public void onAdClosed(String ecpm, String extraData) {
                                            int count = SpUtils.get(DateUtils.getToday() + adPage, 0) + 1;
                                            SpUtils.put(DateUtils.getToday() + adPage, count);
                                        }

                                        @Override
                                        public void onRewarded() {
                                        }
                                    }, false);
                                }
                            }
                            break;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bar is INVISIBLE after onStop or after it slid out. The show loop restarts 1 s from
        // now. A bar still on screen keeps its own running loop.
        if (mClNotify.getVisibility() == View.INVISIBLE) {
            noticeHandler.removeCallbacksAndMessages(null);
            noticeHandler.sendEmptyMessageDelayed(noticeShowWhat, 1000);
        }


        // Must be cleared before resetLuckTimer, which does nothing while the activity is in the
        // background.
        inBackground = false;
        resetLuckTimer();
    }

    public void showRandomLuckDialog() {
        // While another reward dialog is flagged as shown, the popup is put off by starting a
        // fresh idle countdown.
        if (MvpApplication.getApp().isRewardShown()) {
            resetLuckTimer();
            return;
        }

        // Nothing is rescheduled here; onResume restarts the countdown.
        if (inBackground) {
            return;
        }

        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.dismiss();
        }

        Random random = new Random();
        // Picks one of three layouts with equal chance. Each layout has its own ids for the open
        // and close buttons.
        int type = random.nextInt(3);
        if (type == 0) {
            luckDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_random_pocket_1, null);
            View confirmBtn = luckDialogView.findViewById(R.id.iv_open);
            confirmBtn.setOnClickListener(v -> {
                requestLuckAd();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("领取");
                EventBus.getDefault().post(logBean);
            });
            View closeBtn = luckDialogView.findViewById(R.id.tv_close);
            closeBtn.setOnClickListener(v -> {
                dismissLuckDialog();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
            });
        } else if (type == 1) {
            luckDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_random_pocket_2, null);
            View confirmBtn = luckDialogView.findViewById(R.id.view_open);
            confirmBtn.setOnClickListener(v -> {
                requestLuckAd();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("领取");
                EventBus.getDefault().post(logBean);
            });
            View closeBtn = luckDialogView.findViewById(R.id.ic_close);
            closeBtn.setOnClickListener(v -> {
                dismissLuckDialog();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
            });
        } else {
            luckDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_random_pocket_3, null);
            View confirmBtn = luckDialogView.findViewById(R.id.iv_confirm);
            confirmBtn.setOnClickListener(v -> {
                requestLuckAd();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("领取");
                EventBus.getDefault().post(logBean);
            });
            View closeBtn = luckDialogView.findViewById(R.id.tv_close);
            closeBtn.setOnClickListener(v -> {
                dismissLuckDialog();

                LogBean logBean = new LogBean("luckPop_click");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setResult("关闭");
                EventBus.getDefault().post(logBean);
            });
        }

        // Only the dialog creation is guarded. The show log and the counter below still run when
        // the activity is destroyed.
        if (!isDestroyed()) {
            luckDialog = new FullScreenDialog(context);

            // Playback pauses while the popup is up; dismissing resumes it and restarts the idle
            // countdown.
            luckDialog.setOnShowListener(dialog -> {
                EventBus.getDefault().post(new PauseVideoEvent());
            });

            luckDialog.setOnDismissListener(dialog -> {
                EventBus.getDefault().post(new ContinueVideoEvent());
                resetLuckTimer();
            });

            Window window = luckDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            // -1 is MATCH_PARENT for both width and height, making the popup full screen.
            window.setLayout(-1, -1);
            window.setWindowAnimations(R.style.DialogAnimation);
            luckDialog.setCancelable(false);
            luckDialog.show();

            // The content is set on the window after show, so it replaces any layout the dialog
            // installs when first shown.
            window.setContentView(luckDialogView);
        }

        LogBean logBean = new LogBean("luckPop_show");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        // Lifetime count of popups shown, not reset daily, used as the log result.
        int count = SpUtils.get("randomDialog", 0) + 1;
        SpUtils.put("randomDialog", count);
        logBean.setResult(String.valueOf(count));
        EventBus.getDefault().post(logBean);
    }

    public void requestLuckAd() {
        // Cleared first so that only a fully watched video, which sets it in onRewarded, leads to
        // a report.
        rewardAdCompleted = false;
        AdManager.getInstance().loadRewardVideo(this, "", "", "", new AdManager.RewardCallback() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed(String ecpm, String extraData) {
                if (rewardAdCompleted) {
                    presenter.ReportAction(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.reportParams("lucket_packet", ecpm, extraData));
                    // With rewardFirstShow false, ReportActionSuccess adds the stored previous
                    // totals to this luck reward when it shows the dialog.
                    rewardFirstShow = false;
                } else {
                    ToastUtil.show("完整观看完广告后才能获得奖励");
                }
            }

            @Override
            public void onRewarded() {
                rewardAdCompleted = true;
            }
        }, false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoBean bean) {
        presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCalendar(AddCalendarEvent addCalendarEvent) {
        calendarScene = addCalendarEvent.getScene();
        requestCalendarPermission();
    }

    @Override
    public void UpdateUserLevelSuccess(String data) {
        // Marks the level upload as done so initData does not send it again.
        SpUtils.put("UserValue", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserLevel(UpdateUserLevel data) {
        // Kept as pending until UpdateUserLevelSuccess, so initData retries a failed upload.
        SpUtils.put("UserValue", data.getValueFlag());
        presenter.UpdateUserLevel(ApiConstants.BaseUrl + "/iap/app/iaa/markUserValue", ApiParamUtils.userValueParams(data.getValueFlag()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyEvent(ShowNotifyEvent data) {
        // Only the first successful result is kept; see GetRecordDataSuccess.
        presenter.GetRecordData(ApiConstants.BaseUrl + "/iap/app/iaa/redemptionRecordRoll", ApiParamUtils.commonParams());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetLuckEvent(ResetLuckTimeEvent data) {
        resetLuckTimer();
    }

    /**
     * Restarts the idle countdown from zero: the first tick comes 1 s later, so with luckTime 30
     * and no touches the popup shows about 30 s after the reset.
     */
    public void resetLuckTimer() {
        if (!inBackground) {
            luckTicks = 0;
            luckHandler.removeCallbacksAndMessages(null);
            luckHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger down removes the pending tick, and lifting it restarts from zero, so time spent
        // touching never counts. Other actions, such as a cancel, leave the countdown paused until
        // the next reset.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            luckHandler.removeCallbacksAndMessages(null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            resetLuckTimer();
        }
        return super.dispatchTouchEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplashEvent(ShowSplashEvent event) {
        // While a splash shows, a visible newcomer or reward dialog is stashed and dismissed.
        // pendingDialog is set before the dismiss, so the reward dialog's dismiss listener sees it
        // and skips its cleanup.
        if (event.isShow()) {
            if (newcomerDialog != null && newcomerDialog.isShowing()) {
                pendingDialog = newcomerDialog;
                newcomerDialog.dismiss();
            } else if (rewardResultDialog != null && rewardResultDialog.isShowing()) {
                pendingDialog = rewardResultDialog;
                pendingDialog.dismiss();
            } else {
                rewardResultDialog = null;
            }
        } else {
            // Shows the stashed dialog again once the splash ends, and always clears the stash.
            if (pendingDialog != null) {
                pendingDialog.show();

                MvpApplication.getApp().setSecondPageTitle("新人红包弹窗");
            }
            pendingDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLogSuccess(LogBean logBean) {
        // Every LogBean posted on the bus is sent to the event collector here; a "risk" event also
        // runs the risk handler.
        presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        if (logBean.getXwhat().equals("risk")) {
            RiskHandler.getInstance().handleRisk(context);
        }
    }

    @Override
    public void UpdateLogSuccess(String data) {

    }

    @Override
    public void GetAttributionSuccess(String data) {
        try {
            // Turns the attribution response into a monitoring log. A response that fails to parse
            // is dropped with no log.
            AttributionResponseBean responseBean = GsonUtil.getGson().fromJson(data, AttributionResponseBean.class);
            LogBean logBean = new LogBean("monitoring");
            logBean.setReferer(responseBean.getAction_track_url());
            logBean.setResult(responseBean.getActive_track_url());
            logBean.setScene(responseBean.getMessage());
            logBean.setException(String.valueOf(responseBean.getCode()));
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        } catch (Exception e) {
        }
    }

    @Override
    public void GetUserInfoSuccess(UserInfoBean data) {
        // SpUtils.getUserInfo, used throughout this class, reads this stored JSON.
        SpUtils.put("UserInfo", GsonUtil.toJson(data));

        EventBus.getDefault().post(new RefreshUserInfoSuccessEvent());

        // Starts only the second foreground service, and only when permissionsPop is on and the
        // device brand contains neither of the two excluded vendor names. Every refresh binds
        // again.
        if (permissionsPop && !Build.BRAND.toLowerCase(Locale.ROOT).contains("honor") && !Build.BRAND.toLowerCase(Locale.ROOT).contains("huawei")) {
            Intent notificationIntentService = new Intent().setClass(this, ForeSecondService.class);
            bindService(notificationIntentService, foreSecondConnection, BIND_AUTO_CREATE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(notificationIntentService);
            } else {
                startService(notificationIntentService);
            }
        }
    }

    @Override
    public void TaskStimulateSuccess(ReportBean reportBean) {
        // Closes the loading dialog shown by the claim button while it waits for this result.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        this.reportBean = reportBean;

        presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
        // Marks the newcomer packet as claimed so that every onboarding path skips it from now on.
        SpUtils.put("showNewComerPocket", true);

        // Needs cached user info with integer-string totals, as in ReportActionSuccess.
        UserInfoBean userInfo = SpUtils.getUserInfo();
        LogBean coinChange = new LogBean("coin_change");
        coinChange.setScene("新人红包");
        coinChange.setBrowser(userInfo.getRedPackTotal());
        coinChange.setResult(userInfo.getGoldCoinTotal());
        coinChange.setLaunch_params(String.valueOf(Integer.parseInt(userInfo.getGoldCoinTotal()) + reportBean.getGoldNum()));
        coinChange.setBrowser_version(String.valueOf(Integer.parseInt(userInfo.getRedPackTotal()) + reportBean.getRedPacketNum()));
        presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(coinChange));

        // When no video follows the claim, the flow continues here. For a flow other than 1, the
        // reward dialog fades and the icon animation starts, and its last step dismisses the
        // dialog. For flow 1, finishRewardFlow shows the result.
        if (!showNewcomerReward) {
            if (redPacketFlow != 1) {
                SoundPlayer.getInstance().play(context, R.raw.voice_get_reward);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setRepeatCount(0);
                animHandler.sendEmptyMessage(1);
                if (rewardLayout != null) {
                    rewardLayout.startAnimation(alphaAnimation);
                }
            } else {
                if (newcomerDialog != null && newcomerDialog.isShowing()) {
                    newcomerDialog.dismiss();
                }
                finishRewardFlow();
            }
        }
    }

    public void finishRewardFlow() {
        // Both the claim result and the video-close callback call this, so it needs the report to
        // have arrived.
        if (reportBean == null) {
            return;
        }
        if (newcomerDialog != null && newcomerDialog.isShowing()) {
            newcomerDialog.dismiss();
        }
        // May show the reward-close interstitial before refreshing user info.
        requestUserInfo();
        LogBean logBean = new LogBean("reward_get_show");
        int times = SpUtils.get("reward_Get_Show_Times", 0) + 1;
        logBean.setResult(String.valueOf(times));
        SpUtils.put("reward_Get_Show_Times", times);
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setScene("新人红包");
        presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));

        // All-zero amounts from the server mean the packet was already claimed, so only a toast
        // shows and the guide may follow.
        if (reportBean.getGoldNum() == 0 && reportBean.getPiggyNum() == 0 && reportBean.getRedPacketNum() == 0) {
            ToastUtil.show("您已领取过新人红包");

            if (!SpUtils.get("has_show_guide", false)) {
                showGuideDialog();
            }
        } else {
            MvpApplication.getApp().setSecondPageTitle("新人红包弹窗");
            DialogHelper.getInstance().showReward(this, reportBean, false, false, () -> {
                LogBean logBean2 = new LogBean("reward_get_click");
                logBean2.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean2.setScene("新人红包");
                logBean2.setResult("领取奖励");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean2));
            }, () -> {
            }, () -> {
                // Closing the result dialog is the step that hands over to the guide.
                MvpApplication.getApp().setSecondPageTitle("");
                if (!SpUtils.get("has_show_guide", false)) {
                    showGuideDialog();
                }
            });
        }
    }

    @Override
    public void GetRecordDataSuccess(List<RedemptionRecordRollBean> data) {
        // Later results are ignored, so the list of records never refreshes during this activity's
        // life.
        if (!recordsLoaded) {
            recordsLoaded = true;
            redemptionRecords = data;

            noticeHandler.removeCallbacksAndMessages(null);
            noticeHandler.sendEmptyMessageDelayed(noticeShowWhat, 1000);
        }
    }

    @Override
    public void QueryNewcomerPocketSuccess(NewcomerPocketBean newcomerPocketBean) {
    }

    @Override
    public void BindManagerSuccess() {
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        // The dismiss listener moves on to the newcomer packet.
        ToastUtil.show("绑定成功");
    }

    @Override
    public void HttpFailure(String msg) {
        // Shows any presenter failure message as a toast.
        ToastUtil.show(msg);
    }

    @Override
    public void TaskStimulateFailure() {
        // The claim can be tapped again.
        rewardClicking = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the ad SDK's open-or-install dialog on the first back press. A button tap, or a show
     * result of 0, stamps lastBackTime so that another back press within 2 s exits. Other show
     * results leave the stamp unchanged.
     */
    private void showAdOnExit() {
        if (apkManager != null) {
            apkManager.showOpenOrInstallAppDialog(new ATApkDialogClickListener() {
                @Override
                public void onButtonClick(int clickType) {
                    LogUtil.log(TAG, "onButtonClick() >>> clickType: " + clickType);
                    showToast(R.string.sys_backagain);
                    lastBackTime = System.currentTimeMillis();
                }

                @Override
                public void onShowResult(int resultType) {
                    LogUtil.log(TAG, "onShowResult() >>> resultType: " + resultType);
                    if (resultType == 0) {
                        showToast(R.string.sys_backagain);
                        lastBackTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    private void initTabs() {
        // The list is cleared and reused. tagAlive is rebuilt from scratch, and each known tag
        // adds exactly one fragment in config order.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        tagAlive = new HashMap<>();
        if (!ListUtils.isEmpty(tabConfigs)) {
            for (FeatureListBean.LaunchConfig.TabConfig tabConfig : tabConfigs) {
                tagAlive.put(tabConfig.getTag(), "alive");

                if (tabConfig.getTag().equals("main")) {
                    fragments.add(new DpVideoFragment());
                } else if (tabConfig.getTag().equals("drama")) {
                    fragments.add(new NewSelectedDramaFragment());
                } else if (tabConfig.getTag().equals("my")) {
                    fragments.add(new EarnFragment());
                } else if (tabConfig.getTag().equals("recommend")) {
                    fragments.add(new MainRecommendFragment());
                } else if (tabConfig.getTag().equals("favorite")) {
                    fragments.add(new MainFragment());
                } else if (tabConfig.getTag().equals("about")) {
                    fragments.add(new AboutFragment());
                } else if (tabConfig.getTag().equals("benefit")) {
                    fragments.add(new BenefitFragment());
                } else if (tabConfig.getTag().equals("withdraw")) {
                    fragments.add(new WithdrawFragment());
                } else if (tabConfig.getTag().equals("hundred")) {
                    fragments.add(new NewcomerHundredFragment());
                } else if (tabConfig.getTag().equals("newcomerHundred")) {
                    fragments.add(new HundredFragment());
                } else if (tabConfig.getTag().equals("collect")) {
                    fragments.add(new CollectFragment());
                } else if (tabConfig.getTag().equals("drawPhone")) {
                    fragments.add(new DrawPhoneFragment());
                }
            }
        } else {
            // Without a tab config the pager holds a single video page.
            fragments.add(new DpVideoFragment());
        }
        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        // Keeps every page alive offscreen: with 4 fragments the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
    }

    private void pulseView(View view) {
        // Scales the view from 0.8 to 1.1 and back to 0.8 every 1.5 s, repeating forever.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8f, 1.1f, 0.8f);
        valueAnimator.setDuration(1500);
        valueAnimator.setRepeatCount(2);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });

        AnimatorSet zoomAnimatorSet = new AnimatorSet();
        zoomAnimatorSet.play(valueAnimator);

        zoomAnimatorSet.start();
    }

    private void showPermissionDialog() {
        // The view and its click handler are built only once, because the view is reused on every
        // show.
        if (permissionDialogView == null) {
            permissionDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_check_permission, null);
            TextView certainBtn = permissionDialogView.findViewById(R.id.dialogCertain);
            certainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent notificationIntentService = new Intent().setClass(MainActivity.this, ForeSecondService.class);
                    Intent notificationIntentService2 = new Intent().setClass(MainActivity.this, LocalForeSecondGroundService.class);
                    bindService(notificationIntentService, foreSecondConnection, BIND_AUTO_CREATE);
                    Intent notificationIntent = new Intent().setClass(MainActivity.this, ForeService.class);
                    bindService(notificationIntent, foreConnection, BIND_AUTO_CREATE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(notificationIntent);
                        startForegroundService(notificationIntentService);
                        startForegroundService(notificationIntentService2);
                    } else {
                        startService(notificationIntent);
                        startService(notificationIntentService);
                        startService(notificationIntentService2);
                    }
                    // The flag is stored before the permission request, so the dialog never shows
                    // again whatever the user answers.
                    SpUtils.put("showPermission", true);
                    permissionDialog.dismiss();

                    String[] perms = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    };
                    // When the permissions are already granted the chain continues at once.
                    // Otherwise EasyPermissions calls onPermissionsGranted or onPermissionsDenied
                    // with REQUEST_PERMISSIONS, and both continue the chain.
                    if (EasyPermissions.hasPermissions(context, perms)) {
                        if ((invitedPopSwitch) && (SpUtils.getUserInfo() == null || !SpUtils.getUserInfo().isInviteBind()) && !SpUtils.get("showInviter", false)) {
                            showInviteBindDialog();
                        } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
                            showNewcomerRewardDialog();
                        }
                    } else {
                        EasyPermissions.requestPermissions((Activity) context, getResources().getString(R.string.sys_write_permission), REQUEST_PERMISSIONS, perms);
                    }
                }
            });
        }

        if (permissionDialog == null) {
            permissionDialog = new FullScreenDialog(context);
        }

        // Showing a dialog on a finishing activity would fail, so the dialog and its log are
        // skipped.
        if (!isFinishing()) {
            // Pauses the circle countdown while the dialog is up.
            EventBus.getDefault().post(new SwitchCircleCountdownEvent(false));

            Window window = permissionDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(R.style.DialogAnimation);
            permissionDialog.setCancelable(false);
            permissionDialog.show();

            window.setContentView(permissionDialogView);

            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            LogBean logBean = new LogBean("authorized_show");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        }
    }

    private void showInviteBindDialog() {
        // The login check comes before the flag, so a user without an account is asked again after
        // logging in, through onActivityResult.
        if (shouldLoginWechat && SpUtils.getUserInfo() == null) {
            startActivityForResult(WechatLoginActivity.class, loginRequestCode);
            return;
        }

        // Stored before showing, so the invite dialog is offered at most once.
        SpUtils.put("showInviter", true);
        if (bindView == null) {
            bindView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_manager, null);
            ImageView close = bindView.findViewById(R.id.iv_close);
            close.setOnClickListener(v -> {
                if (bindDialog != null && bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
            });
            inviteCodeEdit = bindView.findViewById(R.id.et_code);
            ImageView ivBind = bindView.findViewById(R.id.iv_bind);
            ivBind.setOnClickListener(v -> {
                if (TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
                    ToastUtil.show("请输入邀请码");
                    return;
                }
                // The invite code is appended to the request path as typed.
                presenter.BindManager(ApiConstants.BaseUrl + "/iap/app/iaa/invite/bind/" + inviteCodeEdit.getText().toString(), ApiParamUtils.commonParams());
            });
        }

        if (bindDialog == null) {
            bindDialog = new BindManagerDialog(context);
        }

        if (!isFinishing()) {
            EventBus.getDefault().post(new SwitchCircleCountdownEvent(false));

            Window window = bindDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(R.style.DialogAnimation);
            bindDialog.setCancelable(true);
            bindDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            bindDialog.show();

            window.setContentView(bindView);

            // Every way the dialog closes (close icon, back press or a successful bind) moves on
            // to the newcomer packet.
            bindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
                        showNewcomerRewardDialog();
                    }
                }
            });
        }
    }

    @Override
    public void GetFeatureDataSuccess(String data) {
        // Only the rule config is merged into the cached feature bean. With no cached bean yet,
        // the null cache throws inside the try and nothing is saved or posted.
        String decoded = ResponseUtils.decode(data);
        FeatureListBean featureBean = GsonUtil.getGson().fromJson(decoded, FeatureListBean.class);
        if (!TextUtils.isEmpty(decoded) && featureBean != null) {
            try {
                String cachedJson = SpUtils.get("FeatureBean", "");
                FeatureListBean cachedFeature = GsonUtil.getGson().fromJson(cachedJson, FeatureListBean.class);
                cachedFeature.setRuleConfig(featureBean.getRuleConfig());
                SpUtils.put("FeatureBean", GsonUtil.toJson(cachedFeature));
                EventBus.getDefault().post(new GetFeatureSuccessEvent());
                LogBean logBean = new LogBean();
                logBean.setXwhat("feature_report");
                logBean.setElement_name("cashPage");
                logBean.setEvent_duration(1);
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }
        }
    }

    private void showGuideDialog() {
        // With the guide off, it is marked done and GuideFinishEvent lets guideFinish select the
        // main tab. With the guide on, "has_show_guide" is not written here.
        if (!guideSwitch) {
            SpUtils.put("has_show_guide", true);

            EventBus.getDefault().post(new GuideFinishEvent(false));
        } else {
            MvpApplication.getApp().setSecondPageTitle("福利页引导弹窗");

            LogBean logBean = new LogBean("guide_pop");
            logBean.setScene("福利页引导弹窗");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));

            mClGuide.setVisibility(View.VISIBLE);

            // The overlay tap starts the guide's second step: it switches to the welfare tab and
            // shows the bottom overlay, whose own tap posts HideGuideUiEvent.
            mClGuide.setOnClickListener(v -> {
                LogBean logBean2 = new LogBean("guide_click");
                logBean2.setScene("福利页引导弹窗");
                logBean2.setResult("下一步");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean2));

                mClGuide.setVisibility(View.GONE);
                EventBus.getDefault().post(new ChangeMainPageWithTag("benefit"));
                EventBus.getDefault().post(new ShowGuideUiEvent(1));

                mClGuideBottom.setVisibility(View.VISIBLE);
            });
        }
    }

    public String actionTitle;

    private void showNewcomerRewardDialog() {
        // The newcomer packet replaces the permission dialog if that is still open.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        if (redPacketFlow == 1) {
            // Built only once. countdownText is kept as a field so that the timer can update it.
            if (newcomerView == null) {
                newcomerView = LayoutInflater.from(context).inflate(R.layout.dialog_newcomer_pocket, null);
                ImageView bgImage = newcomerView.findViewById(R.id.iv_bg);
                TextView numberNum = newcomerView.findViewById(R.id.tv_number);
                ImageView openImage = newcomerView.findViewById(R.id.iv_open);
                countdownText = newcomerView.findViewById(R.id.tv_countdown);
                pulseView(openImage);
                numberNum.setText(String.valueOf(redPacketValue));

                // A tap on the background image claims the packet; the countdown's onFinish also
                // claims by clicking this view.
                bgImage.setOnClickListener(v -> {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    if (shouldLoginWechat && SpUtils.getUserInfo() == null) {
                        startActivityForResult(WechatLoginActivity.class, loginRequestCode);
                        if (newcomerDialog != null && newcomerDialog.isShowing()) {
                            newcomerDialog.dismiss();
                        }
                        return;
                    }

                    LogBean clickLog = new LogBean("new_click");
                    clickLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");

                    presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(clickLog));

                    if (redPacketFlow == 1) {
                        rewardAdCompleted = false;
                        // Asks the server to claim. Without the newcomer reward video,
                        // TaskStimulateSuccess continues the flow. With it, a reward video also
                        // plays, and closing it calls finishRewardFlow.
                        presenter.TaskStimulate(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.actionParams("newcomer_red_packet"));
                        if (!showNewcomerReward) {
                            return;
                        }
                        String cachedJson = SpUtils.get("FeatureBean", "");
                        FeatureListBean cachedFeature = GsonUtil.getGson().fromJson(cachedJson, FeatureListBean.class);
                        int adIndex = 0;
                        try {
                            FeatureListBean.AdConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                            adIndex = config != null ? config.getAd_redenvelope() : 0;
                        } catch (Exception e) {
                        }
                        AdManager.getInstance().showRewardVideo(this, adScene, adPage, "REWARD_PLACEMENT_ID", adIndex, new AdManager.RewardCallback() {
                            @Override
                            public void onAdFailed() {
                                ToastUtil.show("广告点太快咯，请过一会再试");
                            }

                            @Override
                            public void onAdClosed(String ecpm, String extraData) {
                                finishRewardFlow();
                            }

                            @Override
                            public void onRewarded() {
                                rewardAdCompleted = true;
                            }
                        });
                    } else {
                        reportBean = new ReportBean();
                        if (newComerPacket != null) {
                            reportBean.setGoldNum(newComerPacket.getGoldNum());
                            // packetNum must be a numeric string; Double.parseDouble throws on
                            // anything else.
                            reportBean.setRedPacketValue(Double.parseDouble(newComerPacket.getPacketNum()));
                        } else {
                            // Default amounts used when the config has no newcomer packet.
                            reportBean.setGoldNum(11888);
                            reportBean.setRedPacketValue(100);
                        }
                        showRewardDialog(this, reportBean);
                    }
                });
            }

            if (newcomerDialog == null) {
                newcomerDialog = new FullScreenDialog(context);
            }

            newcomerDialog.setOnShowListener(dialog -> {
                // The timer is created once and restarted from full on every show. The text shows
                // whole seconds and tenths: 4,950 ms left gives "4.9" followed by the suffix.
                if (countDownTimer == null && redPacketTime > 0) {
                    countDownTimer = new CountDownTimer(1000L * redPacketTime, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (countdownText != null) {
                                countdownText.setText(millisUntilFinished / 1000 + "." + (millisUntilFinished / 100) % 10 + "秒后自动领取");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The claim fires automatically only if the dialog is still showing
                            // when the countdown ends.
                            if (newcomerView != null && newcomerDialog != null && newcomerDialog.isShowing()) {
                                newcomerView.findViewById(R.id.iv_bg).performClick();
                            }
                        }
                    };
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    countdownText.setVisibility(View.GONE);
                }
            });

            if (!isFinishing()) {
                EventBus.getDefault().post(new SwitchCircleCountdownEvent(false));

                Window window = newcomerDialog.getWindow();
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setLayout(-1, -1);
                window.setWindowAnimations(R.style.DialogAnimation);
                newcomerDialog.setCancelable(false);
                newcomerDialog.show();
                SoundPlayer.getInstance().play(context, R.raw.voice_show_reward);

                window.setContentView(newcomerView);

                // The circle countdown resumes only after the guide has been shown. Before that,
                // the guide step handles it.
                newcomerDialog.setOnDismissListener(dialog -> {
                    SoundPlayer.getInstance().stop();

                    if (SpUtils.get("has_show_guide", false)) {
                        EventBus.getDefault().post(new SwitchCircleCountdownEvent(true));
                    }
                });

                LogBean logBean = new LogBean("new_show");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                // The result records whether user info was cached when the dialog showed.
                logBean.setResult(SpUtils.getUserInfo() != null ? "是" : "否");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
            }
        } else {
            if (shouldLoginWechat && SpUtils.getUserInfo() == null) {
                startActivityForResult(WechatLoginActivity.class, loginRequestCode);
                if (newcomerDialog != null && newcomerDialog.isShowing()) {
                    newcomerDialog.dismiss();
                }
                return;
            }

            // The direct path skips the packet dialog: it pauses playback and shows the reward
            // dialog with config or default amounts.
            EventBus.getDefault().post(new PauseVideoEvent());

            reportBean = new ReportBean();
            if (newComerPacket != null) {
                reportBean.setGoldNum(newComerPacket.getGoldNum());
                reportBean.setRedPacketValue(Double.parseDouble(newComerPacket.getPacketNum()));
            } else {
                reportBean.setGoldNum(11888);
                reportBean.setRedPacketValue(100);
            }
            showRewardDialog(this, reportBean);
        }
    }

    /**
     * true means the next reward dialog shows a report on its own. false, after a doubling or luck
     * video, makes ReportActionSuccess add the stored previous totals.
     */
    public boolean rewardFirstShow = true;
    public int totalGoldNum, totalRedPacketNum, totalPiggyNum;

    /**
     * Builds a fresh reward dialog view on every call. The six pocket and six gold icons are
     * handed to animHandler through the two lists, and the claim button starts the server claim,
     * optionally followed by a video.
     */
    public void showRewardDialog(Activity context, ReportBean reportBean) {
        if (rewardResultDialog != null && rewardResultDialog.isShowing()) {
            rewardResultDialog.dismiss();
        }

        if (newcomerDialog != null && newcomerDialog.isShowing()) {
            newcomerDialog.dismiss();
        }

        int screenWidth = ScreenUtils.getScreenWidth(context);
        halfScreenWidth = screenWidth / 2;

        rewardView = LayoutInflater.from(context).inflate(R.layout.dialog_new_newcomer_reward, null);
        ImageView getRewardBtn = rewardView.findViewById(R.id.iv_get_reward);
        ImageView pocket1 = rewardView.findViewById(R.id.view_pocket1);
        ImageView pocket2 = rewardView.findViewById(R.id.view_pocket2);
        ImageView pocket3 = rewardView.findViewById(R.id.view_pocket3);
        ImageView pocket4 = rewardView.findViewById(R.id.view_pocket4);
        ImageView pocket5 = rewardView.findViewById(R.id.view_pocket5);
        ImageView pocket6 = rewardView.findViewById(R.id.view_pocket6);
        ImageView gold1 = rewardView.findViewById(R.id.view_gold1);
        ImageView gold2 = rewardView.findViewById(R.id.view_gold2);
        ImageView gold3 = rewardView.findViewById(R.id.view_gold3);
        ImageView gold4 = rewardView.findViewById(R.id.view_gold4);
        ImageView gold5 = rewardView.findViewById(R.id.view_gold5);
        ImageView gold6 = rewardView.findViewById(R.id.view_gold6);
        rewardLayout = rewardView.findViewById(R.id.cl_dialog);
        ATNativeView mainAdView = rewardView.findViewById(R.id.fl_ad_contain);
        LinearLayout goldLayout = rewardView.findViewById(R.id.ll_gold);

        if (leftPocketViews == null) {
            leftPocketViews = new ArrayList<>();
        } else {
            leftPocketViews.clear();
        }

        leftPocketViews.add(pocket1);
        leftPocketViews.add(pocket2);
        leftPocketViews.add(pocket3);
        leftPocketViews.add(pocket4);
        leftPocketViews.add(pocket5);
        leftPocketViews.add(pocket6);

        if (rightGoldViews == null) {
            rightGoldViews = new ArrayList<>();
        } else {
            rightGoldViews.clear();
        }

        rightGoldViews.add(gold1);
        rightGoldViews.add(gold2);
        rightGoldViews.add(gold3);
        rightGoldViews.add(gold4);
        rightGoldViews.add(gold5);
        rightGoldViews.add(gold6);

        String cachedJson = SpUtils.get("FeatureBean", "");
        FeatureListBean.AdConfig.CommonAd rewardinformation = null;
        try {
            FeatureListBean cachedFeature = GsonUtil.getGson().fromJson(cachedJson, FeatureListBean.class);
            FeatureListBean.AdConfig.Data config = GsonUtil.getGson().fromJson(cachedFeature.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
            rewardinformation = config.getRewardinformation();
        } catch (Exception e) {
        }

        if (rewardinformation != null) {
            // The native ad inside the dialog loads only when the ad config has a
            // "rewardinformation" entry.
            AdManager.getInstance().loadNativeAd(context, rewardinformation.getAdid(), rewardinformation.getAdname(), adScene, adPage, rewardinformation.getProbability(), new RewardAdLoadListener(this, mainAdView, context, rewardinformation), false);
        }

        mainAdView.removeCallbacks(null);

        ConstraintLayout layoutPocket = rewardView.findViewById(R.id.cl_pocket);
        ConstraintLayout layoutCoins = rewardView.findViewById(R.id.cl_coins);
        ConstraintLayout layoutPiggy = rewardView.findViewById(R.id.cl_piggy);

        TextView numberReward = rewardView.findViewById(R.id.tv_reward_number);
        TextView numberCoins = rewardView.findViewById(R.id.tv_coins_number);
        TextView piggyNum = rewardView.findViewById(R.id.tv_piggy_number);

        // With no positive amount nothing is shown. The icon lists have already been refilled and
        // the ad load may have started.
        if (reportBean.getRedPacketNum() <= 0 && reportBean.getGoldNum() <= 0 && reportBean.getPiggyNum() <= 0) {
            return;
        }

        if (reportBean.getPiggyNum() <= 0) {
            layoutPiggy.setVisibility(View.GONE);
        } else {
            layoutPiggy.setVisibility(View.VISIBLE);

            // Counts the piggy amount up from 0 over 1.5 s; the end listener writes the exact
            // final value.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, reportBean.getPiggyNum());
            valueAnimator.setDuration(1500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    piggyNum.setText("+" + currentValue);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    piggyNum.setText("+" + reportBean.getPiggyNum());
                }
            });

            valueAnimator.start();
        }

        TextView progress = rewardView.findViewById(R.id.tv_progress);
        ProgressBar progressBar = rewardView.findViewById(R.id.progress);
        ImageView progressPocket = rewardView.findViewById(R.id.iv_progress_pocket);
        TextView coinsShort = rewardView.findViewById(R.id.tv_coins_short);
        TextView available = rewardView.findViewById(R.id.tv_available);

        ProcessBean processBean = SpUtils.getProcessBean();
        if (newComerPacket != null) {
            progress.setText(newComerPacket.getProgress() + "%");
            progressBar.setProgress(newComerPacket.getProgress());
            coinsShort.setText(newComerPacket.getRemaining() + "");

            // Runs 500 ms later, after layout, when the bar and icon have real widths.
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressPocket.getLayoutParams();
                    int barWidth = progressBar.getWidth();
                    int progressNum = progressBar.getProgress();
                    int pocketItemWith = progressPocket.getWidth();

                    // Places the pocket icon under the progress point, clamped to the bar. Bar 500
                    // px, icon 40 px: progress 60 gives 300 and a margin of 300 − 28 = 272;
                    // progress 98 gives 490, past 500 − 12, so the margin is 500 − 44 = 456;
                    // progress 5 gives 25, under 28, so the margin is 0. The product is computed
                    // in int before widening.
                    double currentWidth = progressNum * barWidth / 100;
                    if (currentWidth + 0.3 * pocketItemWith > barWidth) {
                        layoutParams.leftMargin = (int) (barWidth - 1.1 * pocketItemWith);
                    } else if (currentWidth < 0.7 * pocketItemWith) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = (int) (currentWidth - 0.7 * pocketItemWith);
                    }
                    progressPocket.setLayoutParams(layoutParams);
                }
            }, 500);

        } else {
            if (processBean != null) {
                // A shortage of "0" hides the gold row; otherwise it shows the shortage.
                if (processBean.getGoldShortage().equals("0")) {
                    goldLayout.setVisibility(View.GONE);
                } else {
                    goldLayout.setVisibility(View.VISIBLE);
                    coinsShort.setText(processBean.getGoldShortage());
                }
            }
        }

        if (!context.isFinishing()) {
            rewardResultDialog = new AlertDialog.Builder(context).create();

            Window window = rewardResultDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);

            final ATNativeView dismissAdView = mainAdView;
            // Dismissal clears the reward-shown flag. The cleanup runs only when no splash stashed
            // this dialog: it stops the sound and animation, resumes video and may start the
            // guide. It reads the reportBean field, not the parameter.
            rewardResultDialog.setOnDismissListener(dialog -> {
                MvpApplication.getApp().setRewardShown(false);

                if (pendingDialog == null) {
                    SoundPlayer.getInstance().stop();
                    if (dismissAdView != null) {
                        dismissAdView.removeCallbacks(null);
                    }
                    animHandler.removeCallbacksAndMessages(null);
                    if (MainActivity.this.reportBean.getGoldNum() == 0 && MainActivity.this.reportBean.getPiggyNum() == 0 && MainActivity.this.reportBean.getRedPacketNum() == 0) {
                        if (showNewcomerReward) {
                            ToastUtil.show("您已领取过新人红包");
                        }
                    }
                    EventBus.getDefault().post(new ContinueVideoEvent());

                    if (!SpUtils.get("has_show_guide", false)) {
                        showGuideDialog();
                    }
                }
            });

            rewardResultDialog.setOnShowListener(new RewardDialogShowListener(this, reportBean, numberCoins, numberReward, layoutPocket, layoutCoins));

            rewardResultDialog.setCancelable(false);
            rewardResultDialog.show();

            // Set after show, as with the other dialogs, so the inflated view replaces the default
            // content.
            window.setContentView(rewardView);

            SoundPlayer.getInstance().play(context, R.raw.voice_show_reward);

            LogBean logBean = new LogBean("reward_show");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setScene("领取新人红包奖励");
            EventBus.getDefault().post(logBean);

            Display display = context.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The final attributes make the dialog full screen, with zero decor padding and a
            // translucent background.
            lp.width = (int) (display.getWidth() * 0.95);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            WindowManager.LayoutParams lp2 = rewardResultDialog.getWindow().getAttributes();
            lp2.gravity = Gravity.CENTER;
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp2.height = WindowManager.LayoutParams.MATCH_PARENT;
            rewardResultDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            rewardResultDialog.getWindow().setAttributes(lp2);
            rewardResultDialog.getWindow().setBackgroundDrawableResource(R.color.black_tran40_0);
            rewardResultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            getRewardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two guards: a time-based fast-click check, then rewardClicking.
                    // rewardClicking stays set after a tap and is cleared only when the ad or the
                    // claim request fails.
                    if (NumberUtil.isFastClick()) return;

                    if (rewardClicking) return;
                    rewardClicking = true;

                    LogBean logBean = new LogBean("reward_click");
                    logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setScene("领取新人红包奖励");
                    logBean.setResult("领取奖励");
                    EventBus.getDefault().post(logBean);

                    // Sends the claim before any video plays. Without the reward video a loading
                    // dialog waits, and TaskStimulateSuccess or TaskStimulateFailure closes it.
                    presenter.TaskStimulate(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/reportAction", ApiParamUtils.actionParams("newcomer_red_packet"));

                    if (!showNewcomerReward) {
                        loadingDialog = new AdDialog(MainActivity.this, R.style.loading_dialog);
                        MvpApplication.getApp().setSecondPageTitle("广告加载弹窗");
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        return;
                    }

                    AdManager.getInstance().showRewardVideo(MainActivity.this, adScene, adPage, "REWARD_PLACEMENT_ID", 0, new AdManager.RewardCallback() {
                        @Override
                        public void onAdFailed() {
                            rewardClicking = false;
                            ToastUtil.show("广告点太快咯，请过一会再试");
                        }

                        @Override
                        public void onAdClosed(String ecpm, String extraData) {
                            // A completed video plays the reward sound, fades the dialog and
                            // starts the icon animation, whose last step dismisses the dialog.
                            SoundPlayer.getInstance().play(context, R.raw.voice_get_reward);

                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            alphaAnimation.setRepeatCount(0);
                            animHandler.sendEmptyMessage(1);
                            if (rewardLayout != null) {
                                rewardLayout.startAnimation(alphaAnimation);
                            }
                        }

                        @Override
                        public void onRewarded() {
                            rewardAdCompleted = true;
                        }
                    });
                }
            });
        }
    }

    /**
     * The callbacks are empty. Binding with BIND_AUTO_CREATE keeps the foreground services created
     * for as long as this activity stays bound.
     */
    public ServiceConnection foreConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceConnection foreSecondConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Runs 180 s; the ticks every 5 s are ignored. On finish it checks whether the account must be
     * logged out, then restarts, so the check repeats every three minutes until onDestroy
     * cancels it.
     */
    public CountDownTimer countDownTimer, idleTimer = new CountDownTimer(180 * 1000, 5 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (AccountUtils.needLogout(context)) {
                // EventBus delivers MAIN-mode events posted from the main thread at once, so
                // selectTab runs while user info still exists. After SpUtils.clear it would send
                // the user to login instead.
                EventBus.getDefault().post(new ChangeMainPage(0));
                SpUtils.clear();
                EventBus.getDefault().post(new LogOutEvent());
            }
            idleTimer.cancel();
            idleTimer.start();
        }
    };

    /**
     * Countdown label inside the newcomer packet view, updated by countDownTimer.
     */
    public TextView countdownText;

    @Override
    public void onDestroy() {
        // Skipped when the back-press exit already sent app_end. The result is whole seconds since
        // launch: 95,400 ms gives "95".
        if (!MvpApplication.getApp().isAppEndLogSent()) {
            LogBean logBean = new LogBean("app_end");
            logBean.setScene("杀死APP进程");
            logBean.setResult(String.valueOf((System.currentTimeMillis() - MvpApplication.getApp().getLaunchTime()) / 1000));
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        }

        MvpApplication.getApp().setUmengInitialized(false);
        // Stops the three-minute logout check from restarting after the activity is gone.
        idleTimer.cancel();
        super.onDestroy();
    }

    private void requestUserInfo() {
        // With the reward-close ad on, user info is refreshed only after that interstitial closes
        // or fails. Otherwise it is refreshed at once.
        if (rewardCloseAd != null && rewardCloseAd.isAdSwitch()) {
            AdManager.getInstance().setFullScreenAdState(false);
            AdManager.getInstance().showInterstitial(this, rewardCloseAd.getAdid(), rewardCloseAd.getAdname(), adScene, adPage, rewardCloseAd.getProbability(), rewardCloseAd.getAdvancenumber(), new AdManager.RewardCallback() {
                @Override
                public void onAdFailed() {
                    presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
                }

                @Override
                public void onAdClosed(String ecpm, String extraData) {
                    presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
                }

                @Override
                public void onRewarded() {

                }
            }, false);
        } else {
            presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login continues the chain. It expects user info to be cached by then, since
        // it reads isInviteBind without a null check.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if ((invitedPopSwitch) && !SpUtils.getUserInfo().isInviteBind() && !SpUtils.get("showInviter", false)) {
                showInviteBindDialog();
            } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
                showNewcomerRewardDialog();
            } else if (!SpUtils.get("has_show_guide", false)) {
                showGuideDialog();
            }
        } else {
            // Any other result, including other request codes, posts a login countdown event.
            EventBus.getDefault().post(new CountDownLoginEvent());
        }
    }

    public void selectTab(int index) {
        // Without cached user info no tab changes. The user is sent to login, or an error is
        // logged and user info fetched, and a later tap must try again.
        if (SpUtils.getUserInfo() == null) {
            if (shouldLoginWechat) {
                startActivityForResult(WechatLoginActivity.class, loginRequestCode);
            } else {
                LogBean logBean = new LogBean("error_log");
                logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
                ToastUtil.show("正在获取数据，请稍等..");
                presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.userInfoParams());
            }
            return;
        }

        // Marks exactly one menu item selected, using the same index as the pager.
        for (int i = 0; i < menuList.size(); i++) {
            if (i == index) {
                menuList.get(i).setSelect(true);
            } else {
                menuList.get(i).setSelect(false);
            }
        }
        // Single-tab mode has no menu adapter.
        if (menuAdapter != null) {
            menuAdapter.replaceData(menuList);
            menuAdapter.notifyDataSetChanged();
        }

        viewPager.setCurrentItem(index);
    }

    private void requestCalendarPermission() {
        String[] perms = new String[]{
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
        };
        // On a grant, the reminders are added through onPermissionsGranted's final else branch.
        if (EasyPermissions.hasPermissions(context, perms)) {
            addCalendarReminders();
        } else {
            EasyPermissions.requestPermissions((Activity) context, getResources().getString(R.string.sys_write_permission), REQUEST_CALENDAR, perms);
        }
    }

    private void addCalendarReminders() {
        // Skipped once the flag is stored. The provider inserts run on a new thread.
        if (!SpUtils.get("addCalendar", false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = true;

                    try {
                        // Removes earlier events with the same title first, so a retry after a
                        // failure does not add duplicates.
                        CalendarUtils.deleteEvents(context, "趣小喵还有余额未提现");

                        for (int i = 1; i <= 30; i++) {
                            // i days ahead. The int product 30 × 86,400 = 2,592,000 fits; the
                            // 1000L makes the final 2,592,000,000 ms a long.
                            long dayOffset = i * 24 * 60 * 60 * 1000L;
                            Calendar calendar = Calendar.getInstance();
                            // Only hour and minute are set, so the seconds and milliseconds of the
                            // current time carry into each event time.
                            calendar.set(Calendar.MINUTE, 30);
                            calendar.set(Calendar.HOUR_OF_DAY, 7);
                            long insertResult = CalendarUtils.addEvent(context, "趣小喵还有余额未提现", "快来领取存钱罐奖励吧！" + calendarUrl, calendar.getTimeInMillis() + dayOffset, 5);
                            // Only the first insert of each day is checked for failure; the others
                            // ignore their results.
                            if (insertResult == -1) {
                                isSuccess = false;
                            }

                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.set(Calendar.HOUR_OF_DAY, 12);
                            calendar1.set(Calendar.MINUTE, 30);
                            CalendarUtils.addEvent(context, "趣小喵还有余额未提现", "快来领取存钱罐奖励吧！" + calendarUrl, calendar1.getTimeInMillis() + dayOffset, 5);

                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.set(Calendar.MINUTE, 30);
                            calendar2.set(Calendar.HOUR_OF_DAY, 16);
                            CalendarUtils.addEvent(context, "趣小喵还有余额未提现", "快来领取存钱罐奖励吧！" + calendarUrl, calendar2.getTimeInMillis() + dayOffset, 5);

                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.set(Calendar.HOUR_OF_DAY, 21);
                            calendar3.set(Calendar.MINUTE, 30);
                            CalendarUtils.addEvent(context, "趣小喵还有余额未提现", "快来领取存钱罐奖励吧！" + calendarUrl, calendar3.getTimeInMillis() + dayOffset, 5);

                            Calendar calendar4 = Calendar.getInstance();
                            calendar4.set(Calendar.MINUTE, 30);
                            calendar4.set(Calendar.HOUR_OF_DAY, 21);
                            CalendarUtils.addEvent(context, "趣小喵还有余额未提现", "快来领取存钱罐奖励吧！" + calendarUrl, calendar4.getTimeInMillis() + dayOffset, 5);
                        }
                    } catch (Exception e) {
                        isSuccess = false;
                    }

                    // the flag is stored only once the reminders are added, so a failure tries again
                    if (isSuccess) {
                        SpUtils.put("addCalendar", true);
                        LogBean logBean = new LogBean("calendar_succe");
                        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                        logBean.setScene(calendarScene);
                        EventBus.getDefault().post(logBean);
                    }
                }
            }).start();

            // Posted right away, while the thread may still be inserting events.
            EventBus.getDefault().post(new CloseCalendarDialogEvent());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void requestPinWidget() {
        // Asks the launcher to pin the app widget, only where the platform supports pinning.
        // Success is reported through a broadcast PendingIntent built from an intent aimed at this
        // activity's class.
        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(context, MyAppWidgetProvider.class);
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent pinnedWidgetCallbackIntent = new Intent().setClass(context, MainActivity.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(
                    context,
                    0,
                    pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == noticeShowWhat) {
                noticeTicks++;
                if (noticeTicks >= noticeTime) {
                    noticeTicks = 0;
                    showNoticeRoll();
                } else {
                    noticeHandler.removeCallbacksAndMessages(null);
                    if (noticeTime > 0) {
                        noticeHandler.sendEmptyMessageDelayed(noticeShowWhat, 1000);
                    }
                }
            } else if (msg.what == noticeHideWhat) {
                noticeShownTicks++;
                if (noticeShownTicks >= 3) {
                    noticeShownTicks = 0;
                    hideNoticeBar();
                } else {
                    noticeHandler.removeCallbacksAndMessages(null);
                    if (noticeTime > 0) {
                        noticeHandler.sendEmptyMessageDelayed(noticeHideWhat, 1000);
                    }
                }
            }
        }
    };

    private void showNoticeRoll() {
        // Returning here leaves nothing scheduled, so the loop stays stopped until onResume or
        // hideNoticeBar restarts it.
        if (ListUtils.isEmpty(redemptionRecords) || ListUtils.isEmpty(noticeTips) || isDestroyed()) {
            return;
        }

        Random random = new Random();
        // The record (avatar and name) and the tip (text and amount) are chosen independently at
        // random.
        int index = random.nextInt(redemptionRecords.size());
        String avatar = redemptionRecords.get(index).getWxAvatarImg();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.load(context, avatar, mIvNotifyHead);
        }
        mTvNotifyName.setText(redemptionRecords.get(index).getUserName());
        int tipIndex = random.nextInt(noticeTips.size());
        FeatureListBean.LaunchConfig.NoticeTip noticeTip = noticeTips.get(tipIndex);
        mTvNotifyContent.setText(noticeTip.getTip());
        mTvNotifyNumber.setText(noticeTip.getAmount());

        // Slides in from one bar height above over 1 s. The hide countdown starts only after the
        // slide ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mClNotify.getHeight(), 0);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);

        mClNotify.setVisibility(View.VISIBLE);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mClNotify.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticeHandler.removeCallbacksAndMessages(null);
                noticeHandler.sendEmptyMessageDelayed(noticeHideWhat, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mClNotify.startAnimation(set);
    }

    private void hideNoticeBar() {
        // Clears the pending hide tick so it cannot start a second slide-out.
        noticeHandler.removeCallbacksAndMessages(null);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mClNotify.getHeight());
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the bar's height for the next slide-in, and it
                // is the state onResume checks.
                mClNotify.setVisibility(View.INVISIBLE);
                noticeHandler.removeCallbacksAndMessages(null);
                if (noticeTime > 0) {
                    noticeHandler.sendEmptyMessageDelayed(noticeShowWhat, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mClNotify.startAnimation(set);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops both tick loops and hides the bar. onResume then restarts the notice loop and the
        // luck countdown from zero.
        inBackground = true;
        luckHandler.removeCallbacksAndMessages(null);
        noticeHandler.removeCallbacksAndMessages(null);
        noticeTicks = 0;
        mClNotify.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("HandlerLeak")
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // animStep counts the steps of the flying reward animation. Steps 0 to 5 each send
            // one pocket and one gold icon, 150 ms apart. After step 5 the next message waits 1000
            // ms. At index 6 the views are cleared, the reward dialog is dismissed and the index
            // goes back to 0. From first step to dismissal: 5 × 150 + 1000 = 1750 ms.
            if (animStep > 5) {
                if (!ListUtils.isEmpty(leftPocketViews)) {
                    for (ImageView imageView : leftPocketViews) {
                        imageView.clearAnimation();
                    }
                    leftPocketViews.clear();
                }

                if (!ListUtils.isEmpty(rightGoldViews)) {
                    for (ImageView imageView : rightGoldViews) {
                        imageView.clearAnimation();
                    }
                    rightGoldViews.clear();
                }

                if (rewardResultDialog != null && rewardResultDialog.isShowing()) {
                    rewardResultDialog.dismiss();
                }

                animStep = 0;
                return;
            }
            if (leftPocketsActive) {
                // An icon animates only while its list holds an entry for this step.
                if (!ListUtils.isEmpty(leftPocketViews) && leftPocketViews.size() > animStep) {
                    final ImageView pocket = leftPocketViews.get(animStep);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(1000);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(0);

                    // Shrinks the pocket to 20% while moving it by minus its own x and y, toward
                    // its parent's top-left corner, over 1 s.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, -pocket.getX(), 0, -pocket.getY());
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setDuration(1000);
                    translateAnimation.setRepeatCount(0);

                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(scaleAnimation);
                    set.addAnimation(translateAnimation);

                    pocket.setVisibility(View.VISIBLE);
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            pocket.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            pocket.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    pocket.startAnimation(set);
                }
            }

            if (goldsActive) {
                if (!ListUtils.isEmpty(rightGoldViews) && rightGoldViews.size() > animStep) {
                    final ImageView gold = rightGoldViews.get(animStep);
                    ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation2.setDuration(1000);
                    scaleAnimation2.setRepeatMode(Animation.REVERSE);
                    scaleAnimation2.setRepeatCount(0);

                    // The gold icon moves toward x = halfScreenWidth at the top of its parent.
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(0, halfScreenWidth - gold.getX(), 0, -gold.getY());
                    translateAnimation2.setRepeatMode(Animation.REVERSE);
                    translateAnimation2.setDuration(1000);
                    translateAnimation2.setRepeatCount(0);

                    AnimationSet set2 = new AnimationSet(true);
                    set2.addAnimation(scaleAnimation2);
                    set2.addAnimation(translateAnimation2);

                    gold.setVisibility(View.VISIBLE);
                    set2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            gold.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            gold.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    gold.startAnimation(set2);
                }
            }

            animStep++;
            animHandler.sendEmptyMessageDelayed(0, animStep != 6 ? 150 : 1000);
        }
    };

    /**
     * Step counter shared with animHandler. It goes back to 0 only at the final step, which also
     * dismisses the reward dialog.
     */
    public int animStep = 0;

    @SuppressLint("HandlerLeak")
    public Handler luckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With the switch off, or today's cap reached, the loop stops without rescheduling;
            // only resetLuckTimer starts it again.
            if (!luckSwitch) {
                return;
            }

            int luckDialogTimes = SpUtils.get(DateUtils.getToday() + "luckDialogTimes", 0);
            // For example, with luckNumber 3 and 3 reward reports today, no tick runs until the
            // date key changes.
            if (luckDialogTimes >= luckNumber) {
                return;
            }

            luckTicks++;
            // At luckTime ticks the popup shows, unless the application blocks it, in which case
            // counting restarts from zero. The popup itself schedules no further tick.
            if (luckTicks >= luckTime) {
                if (MvpApplication.getApp().luckPopBlocked) {
                    resetLuckTimer();
                } else {
                    showRandomLuckDialog();
                }
            } else {
                luckHandler.removeCallbacksAndMessages(null);
                luckHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Set on the first claim tap to block repeats; cleared only when the ad or the claim fails.
     */
    public boolean rewardClicking;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied storage or phone request still moves the chain on to the invite dialog or the
        // newcomer packet. A denied calendar request does nothing.
        if (requestCode == REQUEST_PERMISSIONS) {
            if ((invitedPopSwitch) && (SpUtils.getUserInfo() == null || !SpUtils.getUserInfo().isInviteBind()) && !SpUtils.get("showInviter", false)) {
                showInviteBindDialog();
            } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
                showNewcomerRewardDialog();
            }

            LogBean logBean = new LogBean("authorized_click");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("取消");
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        } else if (requestCode == WithdrawFragment.REQUEST_CODE) {
            // The withdraw page's location request is handed back to the fragment through an
            // event.
            EventBus.getDefault().post(new RequestLocationPermissionsEvent());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if ((invitedPopSwitch) && (SpUtils.getUserInfo() == null || !SpUtils.getUserInfo().isInviteBind()) && !SpUtils.get("showInviter", false)) {
                showInviteBindDialog();
            } else if ((redPacketSwitch) && !SpUtils.get("showNewComerPocket", false)) {
                showNewcomerRewardDialog();
            }

            LogBean logBean = new LogBean("authorized_click");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("确定");
            presenter.UpdateLog("https://collector.example/events/app", ApiParamUtils.logParams(logBean));
        } else if (requestCode == WithdrawFragment.REQUEST_CODE) {
            EventBus.getDefault().post(new RequestLocationPermissionsEvent());
        } else {
            // Any other request code, including REQUEST_CALENDAR, leads here.
            addCalendarReminders();
        }
    }
}
