/*
 * Keeps one process-wide application object that other classes reach through its static getters.
 * onCreate stores the instance, notes the launch time, counts started activities, registers with
 * EventBus and pre-initialises Umeng; initSdk completes the Umeng start and announces it with
 * SdkInitSuccess. Logs posted while no screen subscribes come back as NoSubscriberEvent and wait
 * in pendingLogs until retryPendingLogs posts them again. The remaining fields are plain shared
 * state that other classes set and read through the public fields or the setters and getters.
 */
package com.valvara.quxiaomiao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.event.SdkInitSuccess;
import com.valvara.quxiaomiao.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reachable from anywhere, it holds the app-wide state (page tracking for the
 * logs, flags, the ad and risk config from the feature data) and starts the SDKs.
 */
public class MvpApplication extends Application {

    /** Placeholder, like the other SDK ids in the code. */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Set in onCreate before anything else can read it; all three static getters return null until
     * then.
     */
    private static MvpApplication instance;

    // Page and popup names that the page logs use as referer and result.
    public String currentPageId = "";
    /**
     * These strings start empty rather than null, so log code can use them before any page is
     * recorded; a setter given null does bring null back.
     */
    public String currentPageTitle = "";
    public String lastPageId = "";
    public String lastPageTitle = "";
    public String outPageId = "";
    public String outPageTitle = "";
    public String pageUrl = "";
    public String lastTitle = "";
    public String pageTitle = "";
    public String pageReferer = "";
    public String secondPageTitle = "";
    public String currentPopup = "";
    public String referrer = "";
    public String launchScene = "";
    /**
     * Has a getter but no setter; it changes only through the public field.
     */
    public int accountPageFlag;
    /** Activities started and not yet stopped. */
    public int activityCount;
    /** Process start, in milliseconds. */
    public long launchTime;

    /**
     * All flags start false; the fields are public as well as behind setters, so writes can come
     * from either path.
     */
    public boolean rewardShown;
    public boolean luckPopBlocked;
    public boolean appEndLogSent;
    public boolean bannerEnabled;
    public boolean waitingBaseInfo;
    public boolean umengInitialized;
    public boolean adClickEnabled;

    // Ad config.
    public int sleepAdWaitTime;
    /**
     * The ad numbers start at 0, and the download objects and keyWords at null, until something
     * sets them, so readers meet the unset case.
     */
    public int stayAdRemainTime;
    public boolean sleepAdContinuous;
    public boolean stayAdContinuous;
    public boolean downloadSwitch;
    public int downloadStartTime;
    public FeatureListBean.AdConfig.RewardAutoDownload csjDownload;
    public FeatureListBean.AdConfig.RewardAutoDownload bdDownload;
    public FeatureListBean.AdConfig.RewardAutoDownload ksDownload;
    public FeatureListBean.AdConfig.RewardAutoDownload ylhDownload;
    public FeatureListBean.AdConfig.RewardAutoDownload sigmobDownload;
    public List<String> keyWords;
    public boolean gesture;
    public boolean tipLinks;

    // Risk checks switched on by the config; AccountUtils.isRestricted applies them.
    public boolean riskDevelopers;
    /**
     * All risk flags default to false, so no check applies until one is turned on.
     */
    public boolean riskSimLack;
    public boolean riskUsbDebug;
    public boolean riskSimulator;

    /** Logs posted on EventBus while no screen was subscribed to upload them. */
    public final List<LogBean> pendingLogs = new ArrayList<>();

    public static MvpApplication getInstance() {
        return instance;
    }

    public static MvpApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        launchTime = System.currentTimeMillis();
        // Counts up on start and down on stop. When one screen opens another, the new one starts
        // before the old one stops, so the count goes 1, 2, then 1 and reaches 0 only when no
        // screen of the app is visible.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // This registration is what lets onNoSubscriber run: EventBus wraps any event that found
        // no subscriber in a NoSubscriberEvent, and this object subscribes to that.
        EventBus.getDefault().register(this);
        // Collects nothing before the privacy dialog is accepted; initSdk completes it.
        UMConfigure.preInit(this, UMENG_APP_KEY, channel());
    }

    /** Called once the privacy dialog is accepted: starts Umeng, then posts SdkInitSuccess. */
    public void initSdk() {
        // The flag makes repeat calls return at once, so Umeng is initialised and SdkInitSuccess
        // posted a single time, unless setUmengInitialized(false) clears the flag.
        if (umengInitialized) {
            return;
        }
        UMConfigure.init(this, UMENG_APP_KEY, channel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // The flag is set only after init returns, so if init throws, the next call tries again.
        umengInitialized = true;
        EventBus.getDefault().post(new SdkInitSuccess());
    }

    private String channel() {
        // Reads the stored channel and falls back to "official" when none is stored; preInit and
        // init both call this, so they agree as long as the stored value does not change in
        // between.
        return SpUtils.get("channel", "official");
    }

    /** device_baseInfo is stored; its readers take it from SpUtils, so nothing waits here. */
    public void onBaseInfoReady() {
    }

    /** The oaid is stored; its readers take it from SpUtils, so nothing waits here. */
    public void onOaidReady() {
    }

    /** Keeps a posted LogBean that no subscriber took. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoSubscriber(NoSubscriberEvent event) {
        // Other event types that found no subscriber are ignored; only LogBean instances are kept,
        // in posting order.
        if (event.originalEvent instanceof LogBean) {
            pendingLogs.add((LogBean) event.originalEvent);
        }
    }

    /** Posts the kept logs again, for the screen that has just subscribed to upload them. */
    public void retryPendingLogs() {
        // The list is copied and cleared before reposting, because a log that still finds no
        // subscriber comes straight back through onNoSubscriber. When posting on the main thread
        // that happens during this loop, and the copy keeps it from changing the list being
        // iterated; such a log lands in pendingLogs again for a later retry.
        List<LogBean> logs = new ArrayList<>(pendingLogs);
        pendingLogs.clear();
        for (LogBean log : logs) {
            EventBus.getDefault().post(log);
        }
    }

    public String getCurrentPageId() { return currentPageId; }
    public void setCurrentPageId(String currentPageId) { this.currentPageId = currentPageId; }
    public String getCurrentPageTitle() { return currentPageTitle; }
    public void setCurrentPageTitle(String currentPageTitle) { this.currentPageTitle = currentPageTitle; }
    public String getLastPageId() { return lastPageId; }
    public void setLastPageId(String lastPageId) { this.lastPageId = lastPageId; }
    public String getLastPageTitle() { return lastPageTitle; }
    public void setLastPageTitle(String lastPageTitle) { this.lastPageTitle = lastPageTitle; }
    public String getOutPageId() { return outPageId; }
    public void setOutPageId(String outPageId) { this.outPageId = outPageId; }
    public String getOutPageTitle() { return outPageTitle; }
    public void setOutPageTitle(String outPageTitle) { this.outPageTitle = outPageTitle; }
    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
    public String getLastTitle() { return lastTitle; }
    public void setLastTitle(String lastTitle) { this.lastTitle = lastTitle; }
    public String getPageTitle() { return pageTitle; }
    public String getPageReferer() { return pageReferer; }
    public String getSecondPageTitle() { return secondPageTitle; }
    public void setSecondPageTitle(String secondPageTitle) { this.secondPageTitle = secondPageTitle; }
    public void setCurrentPopup(String currentPopup) { this.currentPopup = currentPopup; }
    /**
     * setLastPopupName writes the same field as setCurrentPopup; there is no separate last-popup
     * value.
     */
    public void setLastPopupName(String popupName) { setCurrentPopup(popupName); }
    public String getReferrer() { return referrer; }
    public void setReferrer(String referrer) { this.referrer = referrer; }
    public int getAccountPageFlag() { return accountPageFlag; }
    /**
     * activityCount and launchTime have getters only; they are written by the lifecycle callbacks
     * and by onCreate.
     */
    public int getActivityCount() { return activityCount; }
    public String getLaunchScene() { return launchScene; }
    public long getLaunchTime() { return launchTime; }

    public boolean isRewardShown() { return rewardShown; }
    public void setRewardShown(boolean rewardShown) { this.rewardShown = rewardShown; }
    public boolean isAppEndLogSent() { return appEndLogSent; }
    public void setAppEndLogSent(boolean appEndLogSent) { this.appEndLogSent = appEndLogSent; }
    public boolean isBannerEnabled() { return bannerEnabled; }
    public void setWaitingBaseInfo(boolean waitingBaseInfo) { this.waitingBaseInfo = waitingBaseInfo; }
    public void setUmengInitialized(boolean umengInitialized) { this.umengInitialized = umengInitialized; }
    public void setAdClickEnabled(boolean adClickEnabled) { this.adClickEnabled = adClickEnabled; }

    public void setSleepAdWaitTime(int sleepAdWaitTime) { this.sleepAdWaitTime = sleepAdWaitTime; }
    public void setStayAdRemainTime(int stayAdRemainTime) { this.stayAdRemainTime = stayAdRemainTime; }
    public void setSleepAdContinuous(boolean sleepAdContinuous) { this.sleepAdContinuous = sleepAdContinuous; }
    public void setStayAdContinuous(boolean stayAdContinuous) { this.stayAdContinuous = stayAdContinuous; }
    public void setDownloadSwitch(boolean downloadSwitch) { this.downloadSwitch = downloadSwitch; }
    public void setDownloadStartTime(int downloadStartTime) { this.downloadStartTime = downloadStartTime; }
    public void setCsjDownload(FeatureListBean.AdConfig.RewardAutoDownload csjDownload) { this.csjDownload = csjDownload; }
    public void setBdDownload(FeatureListBean.AdConfig.RewardAutoDownload bdDownload) { this.bdDownload = bdDownload; }
    public void setKsDownload(FeatureListBean.AdConfig.RewardAutoDownload ksDownload) { this.ksDownload = ksDownload; }
    public void setYlhDownload(FeatureListBean.AdConfig.RewardAutoDownload ylhDownload) { this.ylhDownload = ylhDownload; }
    public void setSigmobDownload(FeatureListBean.AdConfig.RewardAutoDownload sigmobDownload) { this.sigmobDownload = sigmobDownload; }
    public void setKeyWords(List<String> keyWords) { this.keyWords = keyWords; }
    public void setGesture(boolean gesture) { this.gesture = gesture; }
    public void setTipLinks(boolean tipLinks) { this.tipLinks = tipLinks; }

    public void setRiskDevelopers(boolean riskDevelopers) { this.riskDevelopers = riskDevelopers; }
    public void setRiskSimLack(boolean riskSimLack) { this.riskSimLack = riskSimLack; }
    public void setRiskUsbDebug(boolean riskUsbDebug) { this.riskUsbDebug = riskUsbDebug; }
    public void setRiskSimulator(boolean riskSimulator) { this.riskSimulator = riskSimulator; }
}
