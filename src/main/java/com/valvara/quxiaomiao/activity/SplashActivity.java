/*
 * Drives the launch screen: a first-use privacy dialog, then a chain of presenter requests (IP
 * lookup, OAID and monitor log, optional attribution, remote feature config) while it builds and
 * caches a device info record in SpUtils. Each SplashContract.IV success callback below is one
 * step of that chain and sends the next request. Shared flags (dataLoaded, userInfoLoaded,
 * adShowing, jumped, isRestricted) decide when jumpToMain may open MainActivity. The loading
 * timer, the splash ad listener or the user-info callback can each reach jumpToMain. Many steps
 * also send event logs and update per-day counters in shared preferences.
 */
package com.valvara.quxiaomiao.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.BaseActivity;
import com.valvara.quxiaomiao.activity.common.RiskHandler;
import com.valvara.quxiaomiao.activity.main.MainActivity;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.AttributionResponseBean;
import com.valvara.quxiaomiao.entry.BaseInfoBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.IpBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.MonitorLogBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.event.SdkInitSuccess;
import com.valvara.quxiaomiao.mvp.Contrant.SplashContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.base.CacheKeys;
import com.valvara.quxiaomiao.mvp.presenter.SplashPresenter;
import com.valvara.quxiaomiao.ui.DialogHelper;
import com.valvara.quxiaomiao.util.AccountUtils;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.ConfigUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.LogUtil;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.ResponseUtils;
import com.valvara.quxiaomiao.util.ScreenUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the view for SplashPresenter and as the EasyPermissions callback target; the presenter
 * reports each request result through the IV methods below, and each of them usually starts the
 * next request.
 */
public class SplashActivity extends BaseActivity implements SplashContract.IV, EasyPermissions.PermissionCallbacks {
    public static final int PERMISSION_REQUEST_CODE = 123;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.tv_json)
    public TextView mTvJson;
    /**
     * Created in createPresenter; every network request in this class goes through it and answers
     * in the matching Success or Failure callback.
     */
    public SplashPresenter presenter;
    public ObjectAnimator progressAnimator;
    public String splashAdId;
    public String splashAdName;
    /**
     * Set by GetIpInfoSuccess; later copied into each device info record for ip, city, province,
     * country and, as a fallback, the carrier name.
     */
    public IpBean ipInfo;
    /**
     * True only when this launch showed the first-use privacy dialog; on such launches
     * GetUserInfoSuccess jumps straight to the main page and GetDataSuccess may skip the splash
     * ad.
     */
    public boolean showedLoginDialog;
    /**
     * Taken from the config's start-ad continuous flag; when true, the first ready or dismissed
     * callback shows one more splash ad and clears the flag, so the following callback requests
     * the jump instead.
     */
    public boolean adPending;

    /**
     * Opens MainActivity at most once. It needs userInfoLoaded (real user info, or the
     * login-required shortcut set in GetDataSuccess) and a clear jumped flag. While isRestricted
     * is true it returns before setting jumped, so later callers get the same refusal;
     * isRestricted only changes in GetDataSuccess.
     */
    private void jumpToMain() {
        LogUtil.log("CBQTest", "jumpPage");
        if (userInfoLoaded && !jumped) {
            if (!isRestricted) {
                jumped = true;
            } else {
                return;
            }
            // A non-empty toPage extra is forwarded together with the from extra; otherwise the
            // inherited bundle field is passed as it already stands.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("toPage"))) {
                bundle = new Bundle();
                bundle.putString("toPage", getIntent().getStringExtra("toPage"));
                bundle.putString("from", getIntent().getStringExtra("from"));
            }
            startActivity(MainActivity.class, bundle);
            // Finishing removes the splash from the back stack, so Back on the main page does not
            // come back here.
            finish();
        }
    }

    public CountDownTimer loadingTimer;
    @BindView(R.id.container)
    public ConstraintLayout mSplashContainer;
    @BindView(R.id.progress)
    public ProgressBar progressBar;

    /**
     * Set from the monitor log response and mapped to a channel label again in
     * GetAttributionSuccess, which only runs after GetMonitorLogSuccess.
     */
    public String channelMediaId;
    /**
     * Set once an attribution response with code 0 and a parsable track url has been handled.
     */
    public boolean attributionDone;
    /**
     * Guards jumpToMain so MainActivity starts once, even though the timer, the ad listener and
     * the user-info callback can all call it.
     */
    public boolean jumped;

    /**
     * Runs the progress bar animation and a one-second CountDownTimer, both lasting maxLoadingTime
     * seconds. Each tick counts elapsed seconds in nowTime and tries the jump once the minimum
     * time has passed, data is loaded and no ad covers the screen.
     */
    private void startLoadingTimer() {
        int max = 100;
        // Animates the bar from 1 to 100. With maxLoadingTime 5 the fill takes 5000 ms and moves
        // fast at first, then slows near the end because of the decelerate interpolator.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 1, max);
        progressAnimator.setDuration((long) maxLoadingTime * 1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        loadingTimer = new CountDownTimer((long) maxLoadingTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // nowTime is never reset, so after a restart it keeps counting from the earlier
                // cycle. With minLoadingTime 3 the check passes on the tick where nowTime reaches
                // 3, provided dataLoaded is set and adShowing is false.
                nowTime++;
                if (nowTime >= minLoadingTime && dataLoaded&&!adShowing) {
                    jumpToMain();
                    // Stops only this timer; jumpToMain may still refuse when user info is missing
                    // or the account is restricted.
                    loadingTimer.cancel();
                }
                LogUtil.log(TAG, "onTick nowTime:" + nowTime + "minLoadingTime" + minLoadingTime + " maxLoadingTime:" + maxLoadingTime);
            }

            @Override
            public void onFinish() {
                // When user info has not arrived within the window, the bar is forced full and the
                // user-info request is sent again, because jumpToMain cannot succeed without it.
                if (!userInfoLoaded) {
                    progressAnimator.cancel();
                    progressBar.setProgress(max);
                    presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
                    LogUtil.log(TAG, "onTick onFinish");
                } else if (jumpRequested) {
                    jumpToMain();
                }
                // the timer keeps restarting itself until the page is left
                startLoadingTimer();
            }
        };

        loadingTimer.start();
    }

    public int progressMax = 100;
    /**
     * Seconds counted by the loading timer's ticks across all cycles.
     */
    public int nowTime = 0;
    /**
     * Minimum seconds before the tick check may jump. On launches after the first it is replaced
     * by adLoadingTime, and later by the remote adLoading value in GetDataSuccess.
     */
    public int minLoadingTime = 3;
    /**
     * Length in seconds of each timer cycle and of the progress animation; a cached config value
     * of 0 keeps this default.
     */
    public int maxLoadingTime = 5;
    /**
     * Minimum wait for launches after the first, read from the cached launch config in initData.
     */
    public int adLoadingTime = 3;
    /**
     * Tip text shown under the bar; replaced by the cached config prompt when a launch config is
     * cached.
     */
    public String loadingPrompt = "正在飞快加载中！";
    public final String TAG = "SplashActivity";
    public String promptTimeoutText = "网络拥挤，正在加速，请稍后~";
    public String unusedText;
    public boolean unusedFlag;
    public boolean sdkInitialized = true;
    /**
     * Set at the end of GetDataSuccess whether or not the config parsed; the tick check waits for
     * it.
     */
    public boolean dataLoaded;
    /**
     * Set in recordStartTime; GetActivateTimeSuccess measures the elapsed launch time from it.
     */
    public long startTimeMillis;
    /**
     * Config flag. When true, GetDataSuccess treats user info as loaded, so the jump need not wait
     * for the user-info request.
     */
    public boolean shouldLoginWechat;
    /**
     * Shared by every showSplashAd call in this class. onAdShow blocks the tick jump. Ready and
     * dismissed callbacks either chain one more ad or ask for the jump.
     */
    public AdManager.AdStateListener adListener = new AdManager.AdStateListener() {
        @Override
        public void onAdReady() {
            if (adPending) {
                adPending = false;
                AdManager.getInstance().showSplashAd(SplashActivity.this, "启动页", "StarPage", mSplashContainer, adListener, false);
            } else {
                // jumpRequested lets the timer's onFinish retry the jump if this call is refused
                // for missing user info.
                jumpRequested = true;
                jumpToMain();
            }
        }

        @Override
        public void onAdShow() {
            // Never set back to false, so from here on only the ad callbacks, onFinish or user
            // info can trigger the jump, not the tick check.
            adShowing=true;
        }

        @Override
        public void onAdDismissed() {
            if (adPending) {
                adPending = false;
                AdManager.getInstance().showSplashAd(SplashActivity.this, "启动页", "StarPage", mSplashContainer, adListener, false);
            } else {
                jumpRequested = true;
                jumpToMain();
            }
        }
    };
    /**
     * Set by GetUserInfoSuccess, or forced from shouldLoginWechat in GetDataSuccess; jumpToMain
     * requires it.
     */
    public boolean userInfoLoaded;
    public boolean jumpRequested;
    public String unusedName;
    public int userInfoCount = 1;
    /**
     * Set in onResume; onStop reports time on the page from it.
     */
    public long resumeTimeMillis;
    public boolean adShowing;
    /**
     * Set once in GetDataSuccess from AccountUtils; while it is true, jumpToMain does nothing.
     */
    public boolean isRestricted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void createPresenter() {
        // The activity is passed as the view, so every presenter result comes back to the
        // callbacks in this class.
        presenter = new SplashPresenter(this);
    }

    /**
     * Prepares the page before any network call. It applies the cached launch config and records
     * the referrer, then shows the tip. On first use it shows the privacy dialog; otherwise it
     * goes straight to requireSomePermission. Last, it updates the launch counters. Network work
     * only starts in requireSomePermission, so on first use nothing is requested until the user
     * accepts.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void initData() {
        // FeatureBean holds the decoded config saved by an earlier GetDataSuccess, so this launch
        // uses the last run's values; on a fresh install nothing is cached and the defaults stay.
        String featureJson = SpUtils.get("FeatureBean", "");
        FeatureListBean featureBean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
        if (!TextUtils.isEmpty(featureJson) && featureBean != null && featureBean.getLaunchConfig() != null) {
            FeatureListBean.LaunchConfig.Data launchConfig = GsonUtil.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            if (launchConfig != null) {
                // Zero means unset. For example, a cached loadingTimeMin of 0 and loadingTimeMax
                // of 8 give minLoadingTime 3 and maxLoadingTime 8.
                minLoadingTime = launchConfig.getLoadingTimeMin() == 0 ? minLoadingTime : launchConfig.getLoadingTimeMin();
                maxLoadingTime = launchConfig.getLoadingTimeMax() == 0 ? maxLoadingTime : launchConfig.getLoadingTimeMax();

                // Unlike the two times, these three values are copied as given, without a zero or
                // empty check.
                promptTimeoutText = launchConfig.getPromptTimeOut();
                loadingPrompt = launchConfig.getPrompt();
                adLoadingTime = launchConfig.getAdLoading();
            }
        }
        readReferrer();
        // readReferrer is read again here; its value is stored on the application only if no
        // referrer is stored there yet.
        if (TextUtils.isEmpty(MvpApplication.getInstance().getReferrer())) {
            MvpApplication.getInstance().setReferrer(readReferrer());
        }
        // Marks base info as pending. GetMonitorLogSuccess or GetAttributionSuccess clears it once
        // a device info record has been saved.
        MvpApplication.getInstance().setWaitingBaseInfo(true);

        LogUtil.log(TAG, "initData minLoadingTime" + minLoadingTime + " maxLoadingTime:" + maxLoadingTime);
        mTvTips.setText(loadingPrompt);
        // FirstUseKey defaults to true, so a fresh install shows the privacy dialog; it turns
        // false only after acceptance here or in the retry dialog.
        if (SpUtils.get(CacheKeys.FirstUseKey, true)) {
            showedLoginDialog = true;
            DialogHelper.getInstance().showPrivacyDialog(this, ConfigUtils.getString(R.string.dialog_title), ConfigUtils.getString(R.string.dialog_content),
                    ConfigUtils.getString(R.string.dialog_link), ConfigUtils.getString(R.string.dialog_refuse),  () -> {
                        // When NumberUtil.isFastClick reports a rapid repeat tap, only a toast is
                        // shown and none of the acceptance steps run.
                        if(NumberUtil.isFastClick()){
                            ToastUtil.show("数据加载中");
                        }else {
                            // Install date, install time text and the start-of-day timestamp are
                            // saved before FirstUseKey is cleared; later logs compare
                            // appInstallTime with today to tag same-day users.
                            SpUtils.put("appInstallTime", DateUtils.getToday());
                            SpUtils.put("appInstallTimeString", DateUtils.getNowTime());
                            // The start of today: 14:37:22 becomes 00:00:00.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            SpUtils.put("installTime", calendar.getTime().getTime());
                            SpUtils.put(CacheKeys.FirstUseKey, false);
                            // Network startup begins only after acceptance.
                            requireSomePermission();
                        }
                    } , () -> showRetryDialog(), false);
        } else {
            // Returning users wait adLoadingTime seconds. With adLoading 2 in the cached config,
            // the tick check can jump once nowTime reaches 2.
            minLoadingTime = adLoadingTime;
            requireSomePermission();
        }
        // Per-day launch count under a key built from today's date plus launch; the third launch
        // today stores 3.
        String todayLaunchKey = DateUtils.getToday() + "launch";
        int todayLaunchCount =  SpUtils.get(todayLaunchKey, 0);
        SpUtils.put(todayLaunchKey, todayLaunchCount + 1);
        long currentTimestamp = System.currentTimeMillis();
        // LastLaunchTime receives the previous LaunchTime before LaunchTime is overwritten. On the
        // very first launch the default makes both equal the current timestamp.
        long lastLaunchTime =  SpUtils.get("LaunchTime", currentTimestamp);
        SpUtils.put("LastLaunchTime", lastLaunchTime);
        SpUtils.put("LaunchTime", currentTimestamp);

    }

    /**
     * Second chance after the privacy dialog is refused. Accepting repeats the first-use
     * bookkeeping of the main dialog and continues startup; refusing finishes the activity.
     */
    private void showRetryDialog() {
        DialogHelper.getInstance().showConfirmDialog(SplashActivity.this, ConfigUtils.getString(R.string.dialog_again_title), ConfigUtils.getString(R.string.dialog_again_content),
                ConfigUtils.getString(R.string.dialog_refuse_exit), () -> {
                    SpUtils.put("appInstallTime", DateUtils.getToday());
                    SpUtils.put("appInstallTimeString", DateUtils.getNowTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    SpUtils.put("installTime", calendar.getTime().getTime());
                    SpUtils.put(CacheKeys.FirstUseKey, false);
                    requireSomePermission();
                }, this::finish, false);
    }

    @Override
    public void recordStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }


    /**
     * Reads Activity's private mReferrer field by reflection. It returns an empty string when the
     * field is missing or cannot be accessed on the running platform.
     */
    private String readReferrer() {
        try {
            Field f = Activity.class.getDeclaredField("mReferrer");
            f.setAccessible(true);
            return (String) f.get(SplashActivity.this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return "";
    }



    /**
     * Starts the network chain. It initialises SDKs through the application and requests IP info,
     * then user info when a token is stored or the activation time otherwise, and logs a page
     * view. It also runs again through the annotation when permissions for request code 123 are
     * granted.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void requireSomePermission() {
        MvpApplication.getInstance().initSdk();
        presenter.GetIpInfo(ApiConstants.BaseUrl + "/user/geo/ipInfo", ApiParamUtils.getCommonParams());
        // A stored token means a known user, so user info is fetched right away and can unlock the
        // jump early.
        if (SpUtils.getToken() != null) {
            presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
        } else {
            presenter.GetActivateTime(ApiConstants.BaseUrl + "/iap/app/iaa/user/activateTime", ApiParamUtils.getCommonParams());
        }

        LogBean logBean = new LogBean("page_view");
        logBean.setPage_id("StarPage");
        logBean.setPage_title("启动页");
        logBean.setReferer(MvpApplication.getInstance().getLastPageId());
        logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
        String appInstallTime=SpUtils.get("appInstallTime","");
        // The scene tells whether the install date equals today, so first-day sessions can be told
        // apart.
        logBean.setScene(appInstallTime.equals(DateUtils.getToday())?"当天":"非当天");

        presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
        MvpApplication.getInstance().setCurrentPageTitle("启动页");
        MvpApplication.getInstance().setCurrentPageId("StarPage");
    }


    /**
     * Handles the activation time for users without a token. It sends a one-time install log, then
     * a launch log with the install time, the activation time and the launch-day count.
     */
    @Override
    public void GetActivateTimeSuccess(String response) {
        // ReportInstallKey sends the install log only once per install; the server activation time
        // is cached at the same moment.
        if (!SpUtils.get(CacheKeys.ReportInstallKey, false)) {
            SpUtils.put(CacheKeys.ReportInstallKey, true);
            LogBean logBean = new LogBean("appinstall");
            logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
            SpUtils.put("appInstallTimeServiceString",response);
            logBean.setLaunch_type(response);
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
        }
        LogBean logBean = new LogBean("launch");
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
        logBean.setLaunch_type(response);
        logBean.setScene(MvpApplication.getInstance().getLaunchScene());
        // A few lines below, this elapsed-time result is replaced by the launch-day count, which
        // is the value actually sent.
        logBean.setResult(System.currentTimeMillis() - startTimeMillis + "");
        logBean.setReferer("1");
         int launchDays= SpUtils.get("launchDays", 0);
        // The per-day flag defaults to true, so launchDays rises once per calendar day. Starting
        // from 0, two launches today and one tomorrow give 2.
        if(SpUtils.get(DateUtils.getToday()+"launchDay", true)){
            SpUtils.put(DateUtils.getToday()+"launchDay", false);
            launchDays++;
            SpUtils.put("launchDays", launchDays);
        }

        logBean.setResult(launchDays+"");
        String appInstallTime=SpUtils.get("appInstallTime","");
        logBean.setLaunch_source(appInstallTime.equals(DateUtils.getToday())?"当天":"非当天");
        presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
    }


    /**
     * Handles the attribution answer. With code 0 and a parsable track url, it reports a
     * conversion and builds and caches the device info record from the track url query and the
     * response ids. In both branches it then ends the base-info wait, requests the remote config
     * and logs the outcome.
     */
    @Override
    public void GetAttributionSuccess(String response) {
        LogUtil.log("CBQTest", "GetAttributionSuccess");
      LogUtil.log(TAG, "" );
        AttributionResponseBean attributionResponseBean = null;
        Uri trackUri = null;
        // Any exception while parsing the response or its track url sends control to the else
        // branch with a null bean.
        try {
            attributionResponseBean = GsonUtil.getGson().fromJson(response, AttributionResponseBean.class);
            trackUri= Uri.parse(attributionResponseBean.getAction_track_url());
        } catch (Exception e) {
            attributionResponseBean = null;
        }
        if (trackUri != null && attributionResponseBean != null && attributionResponseBean.getCode() == 0) {
            String clickid = attributionResponseBean.getCallback_url();
            String encodeclickid = clickid;
            Uri uri = null;
            // The click id is the callback_param query value of the callback url. If parsing
            // throws, the whole url is used; if the url lacks that parameter, the id becomes null.
            try {
                uri = Uri.parse(clickid);
            } catch (Exception e) {
            }
            if(uri!=null){
                encodeclickid=uri.getQueryParameter("callback_param");
            }
            presenter.UpdateAndroidId("https://analytics.oceanengine.com/api/v2/conversion", ApiParamUtils.getConversionParams(encodeclickid));
            attributionDone = true;
            BaseInfoBean baseInfoBean = new BaseInfoBean();
            baseInfoBean.setPlatform("android");
            baseInfoBean.setPlatform_version("");
            baseInfoBean.setOs("android");

            // The version is sent without dots, so 1.0.0 becomes 100.
            baseInfoBean.setApp_version("1.0.0".replace(".", ""));


            baseInfoBean.setScreen_width(ScreenUtils.getScreenWidth(this));
            baseInfoBean.setScreen_height(ScreenUtils.getScreenHeight(this));
            baseInfoBean.setBrand(Build.BRAND.toLowerCase(Locale.ROOT));
            baseInfoBean.setModel(Build.MODEL);
            baseInfoBean.setDevice_id(ApiParamUtils.getDeviceId());
            baseInfoBean.setDevice_type("phone");

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is checked first; only when no Wi-Fi label was set does the mobile network
            // type choose 2G to 5G.
            if (connMgr != null && connMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                baseInfoBean.setNetwork("WIFI");
            }
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (TextUtils.isEmpty(baseInfoBean.getNetwork())) {
                    try{
                        int networkType = telephonyManager.getNetworkType();
                        // Types not listed here leave network empty, and any exception from the
                        // lookup is swallowed the same way.
                        switch (networkType) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: {
                                baseInfoBean.setNetwork("2G");
                                break;
                            }

                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSPAP: {
                                baseInfoBean.setNetwork("3G");
                                break;
                            }
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_IWLAN: {
                                baseInfoBean.setNetwork("4G");
                                break;
                            }

                            case TelephonyManager.NETWORK_TYPE_NR: {
                                baseInfoBean.setNetwork("5G");
                                break;
                            }
                        }
                    }catch(Exception e){

                    }

                }
                baseInfoBean.setCarrier_name(telephonyManager.getNetworkOperatorName());
            }
            if (ipInfo != null) {
                baseInfoBean.setIp(ipInfo.getIp());
                baseInfoBean.setCity(ipInfo.getCity());
                baseInfoBean.setProvince(ipInfo.getProvince());
                baseInfoBean.setCountry(ipInfo.getCountry());
                // The carrier from the IP lookup is used only when the telephony operator name is
                // empty.
                if (TextUtils.isEmpty(baseInfoBean.getCarrier_name())) {
                    baseInfoBean.setCarrier_name(ipInfo.getCarrierName());
                }
            }

            baseInfoBean.setIs_login(1);

            baseInfoBean.setIcon_state(1);
            baseInfoBean.setMenubar_state("1");
            baseInfoBean.setSession_id("1");

            // UTM fields come from the track url query; a query of utm_source=x gives utm_source
            // x.
            baseInfoBean.setUtm_medium(trackUri.getQueryParameter("utm_medium"));

            baseInfoBean.setUtm_campaign(trackUri.getQueryParameter("utm_campaign"));
            baseInfoBean.setUtm_source(trackUri.getQueryParameter("utm_source"));

            baseInfoBean.setUnion_site(trackUri.getQueryParameter("union_site"));

            // channelMediaId was set in GetMonitorLogSuccess, which runs before attribution is
            // requested.
            baseInfoBean.setCSITE(mapMediaIdToChannel(channelMediaId));

            baseInfoBean.setChannel_ad_id(attributionResponseBean.getCid());
            baseInfoBean.setChannel_campaign_id(attributionResponseBean.getPromotion_id());
            baseInfoBean.setChannel_adgroup_id(attributionResponseBean.getProject_id());
            baseInfoBean.setChannel_click_id(attributionResponseBean.getCallback_url());


            // The first value seen each day sticks. Each key is today's date plus a suffix and is
            // written only while empty. Campaign A in the morning and B later keeps
            // first_utm_campaign A while utm_campaign is B.
            String savedata = (String)
                    SpUtils.get(DateUtils.getToday()+"campaign", "");
            if (savedata.equals("")) {
                SpUtils.put(DateUtils.getToday()+"campaign", trackUri.getQueryParameter("utm_campaign"));
            }


            baseInfoBean.setFirst_utm_campaign(SpUtils.get(DateUtils.getToday()+"campaign", ""));

            savedata = (String)
                    SpUtils.get( DateUtils.getToday()+"medium", "");
            if (savedata.equals("")) {
                SpUtils.put(DateUtils.getToday()+"medium", trackUri.getQueryParameter("utm_medium"));
            }

            baseInfoBean.setFirst_utm_medium(SpUtils.get(DateUtils.getToday()+"medium", ""));

            savedata = (String)
                    SpUtils.get( DateUtils.getToday()+"source", "");
            if (savedata.equals("")) {
                SpUtils.put(DateUtils.getToday()+"source", trackUri.getQueryParameter("utm_source"));
            }

            baseInfoBean.setFirst_utm_source(SpUtils.get(DateUtils.getToday()+"source", ""));

            savedata= (String)
                    SpUtils.get(DateUtils.getToday()+"channel_ad_id","");
            if (savedata.equals("")){
                SpUtils.put(DateUtils.getToday()+"channel_ad_id",attributionResponseBean.getCid());
            }
            baseInfoBean.setFirst_channel_ad_id(SpUtils.get(DateUtils.getToday()+"channel_ad_id",""));

            savedata=SpUtils.get(DateUtils.getToday()+"channel_campaign_id","");
            if (savedata.equals("")){
                SpUtils.put(DateUtils.getToday()+"channel_campaign_id",attributionResponseBean.getPromotion_id());
            }
            baseInfoBean.setFirst_channel_campaign_id(SpUtils.get(DateUtils.getToday()+"channel_campaign_id",""));

            savedata=SpUtils.get(DateUtils.getToday()+"channel_adgroup_id","");
            if (savedata.equals("")){
                SpUtils.put(DateUtils.getToday()+"channel_adgroup_id",attributionResponseBean.getProject_id());
            }
            baseInfoBean.setFirst_channel_adgroup_id(SpUtils.get(DateUtils.getToday()+"channel_adgroup_id",""));


            baseInfoBean.setFrom_app("com.fq.fanqiequkan");

            // Stored as JSON under device_baseInfo, replacing the record that GetMonitorLogSuccess
            // saved earlier.
            SpUtils.put("device_baseInfo", GsonUtil.toJson(baseInfoBean));
            SpUtils.put("utm_campaign", baseInfoBean.getUtm_campaign());
            LogUtil.log(TAG,"baseInfo===>"+GsonUtil.toJson(baseInfoBean));

            // Ends the wait started in initData and notifies the application before the config
            // request.
            MvpApplication.getInstance().setWaitingBaseInfo(false);
            MvpApplication.getInstance().onBaseInfoReady();
            // Asks for launch, ad, rule and activity config; the answer arrives in GetDataSuccess,
            // which starts the timer and the jump path.
            presenter.GetData(ApiConstants.BaseUrl + "/ab/app/var/v2/varList",ApiParamUtils.getFeatureParams("launchConfig,adConfig,ruleConfig,activitiesConfig"));
            LogBean updateLogBean = new LogBean("callback");
            updateLogBean.setResult("巨量引擎");
            updateLogBean.setScene(attributionResponseBean.getMessage());
            updateLogBean.setException(attributionResponseBean.getCode()+"");
            updateLogBean.setCtm_field_1(response);//接口数据
            updateLogBean.setCtm_field_2(attributionResponseBean.getCallback_url());//转化上报 url
            updateLogBean.setCtm_field_3(encodeclickid);
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(updateLogBean));
        } else {
            // Without a usable attribution, no conversion or record is sent, but the flow still
            // moves on to the config request so the splash can continue.
            MvpApplication.getInstance().setWaitingBaseInfo(false);

            MvpApplication.getInstance().onBaseInfoReady();
            presenter.GetData(ApiConstants.BaseUrl + "/ab/app/var/v2/varList",ApiParamUtils.getFeatureParams("launchConfig,adConfig,ruleConfig,activitiesConfig"));
            LogBean updateLogBean = new LogBean("callback");
            updateLogBean.setResult("监测链接接口");
            if(attributionResponseBean!=null){
                updateLogBean.setScene(attributionResponseBean.getMessage());
                updateLogBean.setException(attributionResponseBean.getCode()+"");
            }
            updateLogBean.setCtm_field_1(response);//接口数据
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(updateLogBean));

        }
        // Launches whose from extra is appwidget also send a screen_start log tagged by the
        // same-day install check.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("appwidget")) {
            LogBean logBean = new LogBean("screen_start");
            String appInstallTime=SpUtils.get("appInstallTime","");
            logBean.setReferer(appInstallTime.equals(DateUtils.getToday())?"当天":"非当天");
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
        }
    }

    @Override
    public void UpdateAndroidIdSuccess() {

    }

    /**
     * Applies the remote config and decides how the splash ends. It caches the decoded response
     * for the next launch and pushes ad, download and risk settings into AdManager, DialogHelper
     * and the application. It then sets dataLoaded, starts the loading timer, and either shows a
     * splash ad or runs the jump path without one.
     */
    @Override
    public void GetDataSuccess(String response) {
        response = ResponseUtils.decode(response);
        // Saved before parsing so initData on the next launch can read launch times and prompts
        // from it.
        SpUtils.put("FeatureBean", response);


        FeatureListBean featureBean = GsonUtil.getGson().fromJson(response, FeatureListBean.class);
        boolean splashAd=false;
        boolean loginAdSwitch=false;
        if (!TextUtils.isEmpty(response) && featureBean != null) {
            // All parsing sits in one try. On an exception the message is logged and splashAd,
            // loginAdSwitch and shouldLoginWechat keep the values they already had.
            try {
                String launchConfig = featureBean.getLaunchConfig().getName();
                String adConfig = featureBean.getAdConfig().getName();
                LogBean logBean = new LogBean();
                logBean.setXwhat("feature_report");
                logBean.setElement_name("launchConfig,adConfig");
                logBean.setEvent_duration(1);
                logBean.setResult(launchConfig + "," + adConfig);
                presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
                FeatureListBean.AdConfig.Data featureAd = GsonUtil.getGson().fromJson(featureBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                // Reward, sleep, stay, splash and start-ad settings are applied only when the
                // reward video list is present.
                if (featureAd != null && featureAd.getRewardVideoAd()!=null) {
                    AdManager.getInstance().setCacheAdList(featureAd.getRewardVideoAd());
                    MvpApplication.getInstance().setSleepAdWaitTime(featureAd.getSleepAd().getWaittime());
                    MvpApplication.getInstance().setStayAdRemainTime(featureAd.getStayAd().getRemaintime());
                    MvpApplication.getInstance().setSleepAdContinuous(featureAd.getSleepAd().isContinuousAd());
                    MvpApplication.getInstance().setStayAdContinuous(featureAd.getStayAd().isContinuousAd());
                    AdManager.getInstance().setSplashAds(featureAd.getSplashAd());
                    if (!ListUtils.isEmpty(featureAd.getSplashAd())) {
                        splashAdId = featureAd.getSplashAd().get(0).getAdid();
                        splashAdName = featureAd.getSplashAd().get(0).getAdname();
                    }
                    adPending = featureAd.getStartAd().isContinuousAd();
                }
                // Download, keyword, frequency and gesture settings need only a parsed ad config,
                // not a reward list.
                if (featureAd != null) {
                    MvpApplication.getInstance().setDownloadSwitch(featureAd.isDownloadSwitch());
                    MvpApplication.getInstance().setDownloadStartTime(featureAd.getStartTime());
                    MvpApplication.getInstance().setCsjDownload(featureAd.getCsjDownload());
                    MvpApplication.getInstance().setBdDownload(featureAd.getBdDownload());
                    MvpApplication.getInstance().setKsDownload(featureAd.getKsDownload());
                    MvpApplication.getInstance().setYlhDownload(featureAd.getYlhDownload());
                    MvpApplication.getInstance().setSigmobDownload(featureAd.getSigmobDownload());
                    MvpApplication.getInstance().setKeyWords(featureAd.getKeyWords());
                    AdManager.getInstance().setFrequency(featureAd.getFrequency());
                    MvpApplication.getInstance().setGesture(featureAd.isGesture());
                    MvpApplication.getInstance().setTipLinks(featureAd.isTipLinks());
                }

                if (featureAd != null && featureAd.getPlacard_adid() != null) {
                    AdManager.getInstance().setSlotInfo(featureAd.getPlacard_adid().getAdid(), featureAd.getPlacard_adid().getAdname(), featureAd.getPlacard_adid().getAdvancenumber());
                }
                FeatureListBean.LaunchConfig.Data launchConfigData = GsonUtil.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                if (launchConfigData != null) {
                    // Overrides the minimum wait set in initData with the freshly fetched
                    // adLoading value.
                    minLoadingTime = launchConfigData.getAdLoading();

                    if (launchConfigData.getRiskConfig() != null) {
                        MvpApplication.getInstance().setRiskDevelopers(launchConfigData.getRiskConfig().isDevelopers());
                        MvpApplication.getInstance().setRiskSimLack(launchConfigData.getRiskConfig().isSimLack());
                        MvpApplication.getInstance().setRiskUsbDebug(launchConfigData.getRiskConfig().isUsbdebug());
                        MvpApplication.getInstance().setRiskSimulator(launchConfigData.getRiskConfig().isSimulator());
                    }

                    AdManager.getInstance().setAdLimitTips(launchConfigData.getAdLimitTips());
                    AdManager.getInstance().setAdNumberLimit(launchConfigData.getAdNumberLimit());
                    AdManager.getInstance().setAdInterval(launchConfigData.getAdInterval());
                    AdManager.getInstance().setAdDeducted(launchConfigData.isAdDeductedSwitch());
                    AdManager.getInstance().setCashThreshold(launchConfigData.getCashThreshold());
                    AdManager.getInstance().setLaunchConfig(launchConfigData.getValue());
                    DialogHelper.getInstance().setRewardCloseSwitch(launchConfigData.isRewardCloseSwitch());
                    DialogHelper.getInstance().setRewardCloseTime(launchConfigData.getRewardCloseTime());
                    splashAd=launchConfigData.isScreenAdSwitch();
                    shouldLoginWechat = launchConfigData.isShouldLoginWechat();
                    loginAdSwitch=launchConfigData.isLoginAdSwtich();
                }

            } catch (Exception e) {
                LogUtil.log(TAG, e.getMessage());
            }
        }
        // Set even when parsing failed, so the tick check does not wait for data forever.
        dataLoaded=true;
        // When login is required, user info is not awaited: a shouldLoginWechat of true sets
        // userInfoLoaded to true.
        if(!userInfoLoaded){
            userInfoLoaded=shouldLoginWechat;
        }
        // Checked once here; a restricted account keeps jumpToMain from starting MainActivity for
        // the rest of this page.
        isRestricted=AccountUtils.isRestricted(context);
        startLoadingTimer();
        // Preloads a reward video on first launch when login is not required and the login ad
        // switch is on.
        if(showedLoginDialog&&!shouldLoginWechat&&loginAdSwitch){
            AdManager.getInstance().loadRewardVideo(SplashActivity.this,"","","",null,true,false);
        }
        // First launch with splash ads off: adShowing blocks the tick check, and the jump comes
        // from GetUserInfoSuccess or, when login is required, directly. Every other case shows the
        // splash ad and lets adListener ask for the jump.
        if(showedLoginDialog&&!splashAd){
            adShowing=true;
            if(!shouldLoginWechat){
                presenter.GetUserInfo(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/userInfo", ApiParamUtils.getUserInfoParams());
            }else{
                jumpToMain();
            }
            }else {
            AdManager.getInstance().showSplashAd(SplashActivity.this, "启动页", "StarPage", mSplashContainer, adListener, false);
        }
        LogUtil.log(TAG, "GetDataSuccess dataString==>" + response);
    }

    /**
     * Maps a user value flag to a label for the launch log. 0, 1 and 2 have fixed labels; any
     * other value is sent as its digits, so 7 gives 7.
     */
    public String valueFlagToText(int valueFlag) {
        switch (valueFlag) {
            case 0:
                return "高价值";
            case 1:
                return "低价值";
            case 2:
                return "普通";
            default:
                return String.valueOf(valueFlag);
        }
    }

    @Override
    public void GetDataFailure() {

    }


    /**
     * Saves the IP info and the WebView default user agent, then asks the analytics SDK for the
     * OAID. The monitor log request is sent from that callback, once the OAID and user agent are
     * both at hand.
     */
    @Override
    public void GetIpInfoSuccess(IpBean ipBean) {
        LogUtil.log("CBQTest", "GetIpInfoSuccess");
        ipInfo = ipBean;
        LogUtil.log(TAG, "success");
        System.getProperty("http.agent");
        String ua = WebSettings.getDefaultUserAgent(this);
        SpUtils.put("ua", ua);
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Stored so the ad SDK's custom controller in GetMonitorLogSuccess can read it.
                SpUtils.put("oaid", oaid);
                MvpApplication.getInstance().onOaidReady();
                presenter.GetMonitorLog("https://monitor.log.example/monitor/app/log/getMonitorLog", ApiParamUtils.getMonitorLogParams(ipBean.getIp(), oaid, ua));
            }
        });
    }

    /**
     * Reports any request failure to analytics as an Error_Event carrying the code and message.
     */
    @Override
    public void HttpRequestFailure(String code, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", msg);
        MobclickAgent.onEventObject(this, "Error_Event", map);
    }

    @Override
    public void UpdateLogSuccess(String response) {

    }


    /**
     * Turns a numeric media id into a channel label by range checks tested in order. The first
     * match wins, and an id that matches no rule is returned unchanged. For 40050, the first three
     * tests fail and the 40001 to 40099 test matches. 10000 is caught by the first test, so the
     * second range only serves 10001 to 10099.
     */
    public String mapMediaIdToChannel(String mediaId) {
        int id = NumberUtil.parseInt(mediaId);
        if ((id > 0 && id <= 10000) || (id >= 80000 && id <= 110001)) {
            return "今日头条";
        }
        if (id >= 10000 && id < 10100) {
            return "西瓜视频";
        }
        if (id > 30000 && id < 30100) {
            return "火山小视频";
        }
        if (id > 40000 && id < 40100) {
            return "抖音";
        }
        if (id > 26000 && id < 26100) {
            return "番茄小说";
        }
        if (id == 800000000) {
            return "穿山甲开屏广告";
        }
        if (id == 900000000) {
            return "穿山甲网盟非开屏广告";
        }
        if (id == 33013) {
            return "通投广告位";
        }
        if (id == 38016) {
            return "搜索";
        }

        return mediaId;
    }




    /**
     * Starts the ad SDK and builds the device info record from device data, IP info and the
     * monitor log's UTM and channel ids, then caches it. Next it picks the follow-up request by
     * utm source: attribution, or straight to the config request.
     */
    @Override
    public void GetMonitorLogSuccess(MonitorLogBean monitorLogBean) {
        WindAds ads = WindAds.sharedAds();
        WindAdOptions options= new WindAdOptions("YOUR_SIGMOB_APP_ID",
                "YOUR_SIGMOB_APP_KEY");
        // The custom controller refuses phone-state access and gives the SDK the stored OAID as
        // its device id, with a fixed default when none is stored.
        options.setCustomController(new WindCustomController(){
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }
            @Override
            public String getDevImei() {
                return SpUtils.get("oaid","0000000000000");
            }
        });
        ads.start(new OnStartListener() {
            @Override
            public void onStartSuccess() {

            }

            @Override
            public void onStartFail(String error) {
            }
        });
        LogUtil.log("CBQTest", "GetMonitorLogSuccess");
        BaseInfoBean baseInfoBean = new BaseInfoBean();
        baseInfoBean.setPlatform("android");
        baseInfoBean.setPlatform_version("");
        baseInfoBean.setOs("android");

        baseInfoBean.setApp_version("1.0.0".replace(".", ""));


        baseInfoBean.setScreen_width(ScreenUtils.getScreenWidth(this));
        baseInfoBean.setScreen_height(ScreenUtils.getScreenHeight(this));
        baseInfoBean.setBrand(Build.BRAND.toLowerCase(Locale.ROOT));
        baseInfoBean.setModel(Build.MODEL);
        baseInfoBean.setDevice_id(ApiParamUtils.getDeviceId());
        baseInfoBean.setDevice_type("phone");

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null && connMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            baseInfoBean.setNetwork("WIFI");
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (TextUtils.isEmpty(baseInfoBean.getNetwork())) {
                try {
                    int networkType = telephonyManager.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                            baseInfoBean.setNetwork("2G");
                            break;
                        }

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            baseInfoBean.setNetwork("3G");
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN: {
                            baseInfoBean.setNetwork("4G");
                            break;
                        }

                        case TelephonyManager.NETWORK_TYPE_NR: {
                            baseInfoBean.setNetwork("5G");
                            break;
                        }
                    }
                }catch (Exception e){

                }

            }
            baseInfoBean.setCarrier_name(telephonyManager.getNetworkOperatorName());
        }
        if (ipInfo != null) {
            baseInfoBean.setIp(ipInfo.getIp());
            baseInfoBean.setCity(ipInfo.getCity());
            baseInfoBean.setProvince(ipInfo.getProvince());
            baseInfoBean.setCountry(ipInfo.getCountry());
            if (TextUtils.isEmpty(baseInfoBean.getCarrier_name())) {
                baseInfoBean.setCarrier_name(ipInfo.getCarrierName());
            }
        }

        // Kept in a field so GetAttributionSuccess can map it to the channel label again.
        channelMediaId = monitorLogBean.getChannelMediaId();

        baseInfoBean.setIs_login(1);

        baseInfoBean.setIcon_state(1);
        baseInfoBean.setMenubar_state("1");
        baseInfoBean.setSession_id("1");

        baseInfoBean.setUtm_medium(monitorLogBean.getUtmMedium());

        baseInfoBean.setUtm_campaign(monitorLogBean.getUtmCampaign());
        baseInfoBean.setUtm_source(monitorLogBean.getUtmSource());

        baseInfoBean.setChannel_ad_id(monitorLogBean.getChannelAdId());
        baseInfoBean.setChannel_campaign_id(monitorLogBean.getChannelCampaignId());
        baseInfoBean.setChannel_adgroup_id(monitorLogBean.getChannelAdgroupId());
        baseInfoBean.setChannel_click_id(monitorLogBean.getChannelClickId());
        // Only this path sets channel_media_id on the record.
        baseInfoBean.setChannel_media_id(monitorLogBean.getChannelMediaId());

        baseInfoBean.setCSITE(mapMediaIdToChannel(monitorLogBean.getChannelMediaId()));



        // Same first-of-day rule as in GetAttributionSuccess: each first_ field keeps the earliest
        // value seen today.
        String savedata = (String)
                SpUtils.get(DateUtils.getToday()+"campaign", "");
        if (savedata.equals("")) {
            SpUtils.put(DateUtils.getToday()+"campaign", monitorLogBean.getUtmCampaign());
        }

        baseInfoBean.setFirst_utm_campaign(SpUtils.get(DateUtils.getToday()+"campaign", ""));

        savedata = (String)
                SpUtils.get(DateUtils.getToday()+"medium", "");
        if (savedata.equals("")) {
            SpUtils.put(DateUtils.getToday()+"medium", monitorLogBean.getUtmMedium());
        }

        baseInfoBean.setFirst_utm_medium(SpUtils.get(DateUtils.getToday()+"medium", ""));

        savedata = (String)
                SpUtils.get(DateUtils.getToday()+"source", "");
        if (savedata.equals("")) {
            SpUtils.put(DateUtils.getToday()+"source", monitorLogBean.getUtmSource());
        }

        baseInfoBean.setFirst_utm_source(SpUtils.get(DateUtils.getToday()+"source", ""));

        savedata= (String)
                SpUtils.get(DateUtils.getToday()+"channel_ad_id","");
        if (savedata.equals("")){
            SpUtils.put(DateUtils.getToday()+"channel_ad_id",monitorLogBean.getChannelAdId());
        }
        baseInfoBean.setFirst_channel_ad_id(SpUtils.get(DateUtils.getToday()+"channel_ad_id",""));

        savedata=SpUtils.get(DateUtils.getToday()+"channel_campaign_id","");
        if (savedata.equals("")){
            SpUtils.put(DateUtils.getToday()+"channel_campaign_id",monitorLogBean.getChannelCampaignId());
        }
        baseInfoBean.setFirst_channel_campaign_id(SpUtils.get(DateUtils.getToday()+"channel_campaign_id",""));

        savedata=SpUtils.get(DateUtils.getToday()+"channel_adgroup_id","");
        if (savedata.equals("")){
            SpUtils.put(DateUtils.getToday()+"channel_adgroup_id",monitorLogBean.getChannelAdgroupId());
        }
        baseInfoBean.setFirst_channel_adgroup_id(SpUtils.get(DateUtils.getToday()+"channel_adgroup_id",""));


        baseInfoBean.setFrom_app("com.fq.fanqiequkan");

        // Saved before branching, so a later attribution success may replace it with its own
        // record.
        SpUtils.put("device_baseInfo", GsonUtil.toJson(baseInfoBean));
        SpUtils.put("utm_campaign", baseInfoBean.getUtm_campaign());
        LogUtil.log(TAG,"baseInfo===>"+GsonUtil.toJson(baseInfoBean));

        // A utm source that contains jl or equals -1 goes to attribution; a source of jl_ad does,
        // while abc goes straight to the config request.
        boolean isJl=monitorLogBean.getUtmSource().contains("jl")||monitorLogBean.getUtmSource().equals("-1");
        if (isJl) {
            presenter.GetAttribution("https://analytics.oceanengine.com/sdk/app/attribution", ApiParamUtils.getAttributionParams());
        } else {
            // Other sources end the base-info wait here and log the source in the exception field.
            MvpApplication.getInstance().setWaitingBaseInfo(false);
            MvpApplication.getInstance().onBaseInfoReady();

            presenter.GetData(ApiConstants.BaseUrl + "/ab/app/var/v2/varList",ApiParamUtils.getFeatureParams("launchConfig,adConfig,ruleConfig,activitiesConfig"));
            LogBean updateLogBean = new LogBean("callback");
            updateLogBean.setResult("监测链接接口");
            updateLogBean.setScene("非巨量来源");
            updateLogBean.setException(monitorLogBean.getUtmSource()+"");
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(updateLogBean));
        }
    }

    /**
     * Caches the user info and marks it loaded. It then sends a launch log with the launch-day
     * count, the average reward eCPM, the login day count, the value label and the creation time,
     * and on a first launch it jumps.
     */
    @Override
    public void GetUserInfoSuccess(UserInfoBean userInfoBean) {
        LogUtil.log("CBQTest", "GetUserInfoSuccess");
        SpUtils.put("UserInfo", GsonUtil.toJson(userInfoBean));


        // The server creation time replaces any activation time cached by GetActivateTimeSuccess.
        SpUtils.put("appInstallTimeServiceString",userInfoBean.getCreateTime());
        userInfoLoaded = true;

        LogBean logBean = new LogBean("launch");
        logBean.setScene("1");
        logBean.setReferer("1");
        int launchDays= SpUtils.get("launchDays", 0);
        if(SpUtils.get(DateUtils.getToday()+"launchDay", true)){
            SpUtils.put(DateUtils.getToday()+"launchDay", false);
            launchDays++;
            SpUtils.put("launchDays", launchDays);
        }
        logBean.setResult(launchDays+"");
        String appInstallTime=SpUtils.get("appInstallTime","");
        logBean.setLaunch_source(appInstallTime.equals(DateUtils.getToday())?"当天":"非当天");

        int rewardTimesKeyNum = SpUtils.get("rewardTimes", 0);
        String ecpm = "0";
        // The average uses integer division: a total of 1250 over 4 rewards gives 312, and with no
        // rewards it stays 0.
        if (rewardTimesKeyNum > 0) {
            int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);
            ecpm = (rewardEcpmTotal / rewardTimesKeyNum + "");
        }
        logBean.setElement_name(ecpm);
        int loginTimes = SpUtils.get("loginTimes", 0);
        // loginTimes rises once per day through a per-day flag.
        if(!SpUtils.get(DateUtils.getToday()+"isLogin", false)){
            loginTimes++;
            SpUtils.put(DateUtils.getToday()+"isLogin", true);
            SpUtils.put("loginTimes", loginTimes);
        }
        logBean.setAd_type(loginTimes + "");

        logBean.setAd_style(valueFlagToText(userInfoBean.getValueFlag()));
        logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
        logBean.setLaunch_type(userInfoBean.getCreateTime());
        presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));
        LogUtil.log(TAG, "GetUserInfoSuccess");
        userInfoCount++;
        // Only first launches jump from here; other launches depend on the timer or the ad
        // listener once userInfoLoaded is true.
        if (showedLoginDialog) {
                jumpToMain();
        }
    }

    /**
     * EventBus handler on the main thread; when SDK init is reported, it shows the splash ad with
     * the shared listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SdkInitSuccess(SdkInitSuccess callBack) {
        sdkInitialized = true;
        AdManager.getInstance().showSplashAd(SplashActivity.this, "启动页", "StarPage", mSplashContainer, adListener, false);
    }

    /**
     * Receives logs posted on the bus and forwards ad show, click, apply, fill and risk events to
     * the log endpoint; a risk event then exits the app through RiskHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLogSuccess(LogBean logBean) {
        if (logBean != null && (logBean.getXwhat().equals("advertising_show") || logBean.getXwhat().equals("ad_click") || logBean.getXwhat().equals("advertising_apply") || logBean.getXwhat().equals("advertising_fill") || logBean.getXwhat().equals("risk"))) {
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(logBean));

            if (logBean.getXwhat().equals("risk")) {
                RiskHandler.getInstance().exitApp(context);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the layout inflates with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // When the launcher brings a running task to the front, this splash finishes at once, so
        // the existing screens show and no second startup runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Counts destroys, then cancels the animator and the timer so the self-restarting timer
        // stops with the page, and records the splash as the last page for the next page's logs.
        int destroyTimes = SpUtils.get("destroyTimes", 0) + 1;
        SpUtils.put("destroyTimes", destroyTimes);
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        MvpApplication.getInstance().setLastPageId("StarPage");
        MvpApplication.getInstance().setLastPageTitle("启动页");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which calls the granted or denied callbacks and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial a toast and a dialog appear. Confirming opens the system app settings and then
        // exits; dismissing exits directly.
        showToast(R.string.sys_permission_fail);
        DialogHelper.getInstance().showTipDialog(context, R.string.sys_toast, R.string.sys_permission_open, () -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
            startActivity(intent);
            RiskHandler.getInstance().exitApp(context);
        }, () -> RiskHandler.getInstance().exitApp(context), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only after first use is accepted does a page_out log go out, with the milliseconds since
        // onResume: resumed at 1000 and stopped at 4500 gives 3500. A non-zero account page flag
        // then sets the account page as last page.
        if (!SpUtils.get(CacheKeys.FirstUseKey, true)) {
            LogBean updateLogBean = new LogBean("page_out");
            updateLogBean.setPage_id("StarPage");
            updateLogBean.setPage_title("启动页");
            updateLogBean.setReferer("");
            updateLogBean.setResult("");
            updateLogBean.setElement_name(System.currentTimeMillis() - resumeTimeMillis + "");
            presenter.UpdateLog("https://api.log.example/log/app", ApiParamUtils.getLogParams(updateLogBean));
            if(MvpApplication.getInstance().getAccountPageFlag()!=0) {
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }
        }

    }


}
