/*
 * Decides for each ad request whether it may run and which AnyThink unit it uses, then drives the
 * SDK's load and show cycle through one anonymous listener per request. A request first passes its
 * gates (probability draw, interval, daily count, busy flags), then logs apply, fill and show, and
 * ends in failed, ended or closed, which clear the busy flag and call every name the callback
 * interface has for that event. The setters must run before requests, because the gates read these
 * fields at call time. Refused requests report through post, so their callbacks never run inside
 * the caller's call.
 */
package com.valvara.quxiaomiao.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The app's ad logic over the AnyThink SDK: which ad unit a request uses, whether it may show now,
 * and which callbacks follow. Callbacks may be null and always arrive later on the main thread.
 * Each show request ends in exactly one of failure or close. Rules:
 * <ul>
 * <li>Rewarded videos use the config's rewardVideoAd list (an int argument picks the entry, the
 * first when out of range; without a list, the caller's placement id). At most one per adInterval
 * seconds; with AdDeductedSwitch on, at most AdNumberLimit a day (counted under today +
 * "adNumber"), past which AdLimitTips is shown. Each reward adds to "rewardTimes" and
 * "rewardEcpmTotal".</li>
 * <li>Interstitial, full-screen and native ads show with their placement's probability (percent);
 * interstitials at most one per `frequency` seconds.</li>
 * <li>A request while a full-screen ad is under way fails as too fast (a double tap).</li>
 * <li>Splash ads take the splashAd entries in turn, so a continuous (second) splash uses the next
 * one; a call while a splash is under way is ignored.</li>
 * </ul>
 * Every request posts LogBeans advertising_apply, advertising_fill and advertising_show on
 * EventBus; a click on a native ad posts ad_click.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Source of every probability draw for interstitial, splash and native ads.
     */
    private final Random random = new Random();
    private List<FeatureListBean.AdConfig.CommonCacheAd> rewardAds;
    private List<FeatureListBean.AdConfig.CommonCacheAd> splashAds;
    private int frequency;
    private int adInterval;
    private int adNumberLimit;
    private boolean adDeducted;
    private String adLimitTips;
    private FeatureListBean.LaunchConfig.Value launchValue;

    /**
     * Set when a rewarded video or interstitial starts and cleared in ended or closed; while set,
     * both kinds are refused.
     */
    private boolean fullScreenBusy;
    /**
     * Set for a splash that won its draw and cleared on no-ad or dismiss; while set, showSplashAd
     * returns at once without calling the listener.
     */
    private boolean splashBusy;
    /**
     * Wall-clock ms of the last rewarded play start; with adInterval it spaces rewarded videos.
     */
    private long lastRewardShow;
    /**
     * Wall-clock ms of the last interstitial show, compared against frequency.
     */
    private long lastInterstitialShow;
    /**
     * Counts splash calls that reached entry selection; its remainder by the list size picks the
     * next entry.
     */
    private int splashCount;
    /**
     * A rewarded ad loaded ahead by loadRewardVideo, with its unit id in preloadedId; showReward
     * takes it only when it is ready and the ids match.
     */
    private ATRewardVideoAd preloaded;
    private String preloadedId;
    /**
     * Kept in a field so the listener can call show on it; splashBusy keeps a newer splash from
     * replacing it before then.
     */
    private ATSplashAd splash;
    /**
     * One native loader per adid: a new load replaces the old one, and a failed load or a show
     * removes it.
     */
    private final Map<String, ATNative> natives = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * One ad's outcome. Implementers name each event differently, so AdManager calls every name of
     * an event: failure onAdFailed(), onShowFailed(); reward (before close) onRewarded(),
     * onRewardVerified(), onReward(), onAdClosed(); close (ecpm, extraData) onAdClosed(String,
     * String), onClose, onAdComplete, onAdFailed(String, String).
     * onAdFailed(String, String) is dispatched as close: its bodies count the view or report the
     * earned reward, like onAdClosed(String, String) elsewhere. onAdClosed() is in the reward group:
     * its one body sets the per-ad flag that every other caller sets in its reward method.
     */
    public interface RewardCallback {
        default void onAdFailed() {}
        default void onShowFailed() {}
        default void onAdClosed(String ecpm, String extraData) {}
        default void onClose(String ecpm, String extraData) {}
        default void onAdComplete(String ecpm, String extraData) {}
        default void onAdFailed(String ecpm, String extraData) {}
        default void onRewarded() {}
        default void onRewardVerified() {}
        default void onReward() {}
        default void onAdClosed() {}
    }

    /** A rewarded video's outcome; every failure is reported as onTooFrequent. */
    public interface RewardVideoListener {
        default void onTooFrequent() {}
        default void onAdClose(String ecpm, String extraData) {}
        default void onRewarded() {}
    }

    /** A splash's outcome: onAdReady when no splash shows (nothing to wait for). */
    public interface AdStateListener {
        default void onAdReady() {}
        default void onAdShow() {}
        default void onAdDismissed() {}
    }

    /** A native ad's load result. */
    public interface AdShowCallback {
        default void onLoaded() {}
        default void onFail() {}
    }

    /** Rewarded-video units: the config's rewardVideoAd list. */
    public void setCacheAdList(List<FeatureListBean.AdConfig.CommonCacheAd> ads) {
        rewardAds = ads;
    }

    /** Splash units: the config's splashAd list (may be null). */
    public void setSplashAds(List<FeatureListBean.AdConfig.CommonCacheAd> ads) {
        splashAds = ads;
    }

    /** Minimum seconds between two interstitial or full-screen ads (the ad config's frequency). */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /** The placard ad unit: no screen shows a placard ad, so nothing is kept. */
    public void setSlotInfo(String adid, String adname, int advancenumber) {
    }

    /** AdLimitTips: shown when the daily rewarded-video limit is reached. */
    public void setAdLimitTips(String adLimitTips) {
        this.adLimitTips = adLimitTips;
    }

    /** AdNumberLimit: rewarded videos a day while AdDeductedSwitch is on; 0 means no limit. */
    public void setAdNumberLimit(int adNumberLimit) {
        this.adNumberLimit = adNumberLimit;
    }

    /** adInterval: minimum seconds between two rewarded videos. */
    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    /** AdDeductedSwitch: rewarded videos count against the daily limit. */
    public void setAdDeducted(boolean adDeducted) {
        this.adDeducted = adDeducted;
    }

    /** cashThreshold: a withdraw rule; no ad rule uses it. */
    public void setCashThreshold(int cashThreshold) {
    }

    /** The launch config's value; its ecpm is reported with every closed ad (no bidding here). */
    public void setLaunchConfig(FeatureListBean.LaunchConfig.Value value) {
        launchValue = value;
    }

    /** Sets or clears the mark of a full-screen ad under way; while set, the next one is refused as a double tap. */
    public void setFullScreenAdState(boolean busy) {
        fullScreenBusy = busy;
    }

    /**
     * Shows a rewarded video, or with preload set and no callback only loads one for a later show.
     * The last flag is false at every call site and unused.
     */
    public void loadRewardVideo(Activity activity, String scene, String page, String placementId, RewardCallback cb, boolean preload, boolean unused) {
        // Preloading always uses entry 0 of the list (or placementId) and replaces any earlier
        // preloaded ad.
        if (preload && cb == null) {
            String[] unit = rewardUnit(0, placementId);
            preloaded = new ATRewardVideoAd(activity, unit[0]);
            preloadedId = unit[0];
            preloaded.load();
        } else {
            // With a callback, preload is ignored and the ad is shown now.
            showReward(activity, scene, page, rewardUnit(0, placementId), cb);
        }
    }

    public void showRewardVideo(Activity activity, String scene, String page, String placementId, RewardCallback cb, boolean preload, boolean unused) {
        loadRewardVideo(activity, scene, page, placementId, cb, preload, unused);
    }

    public void showRewardVideo(Activity activity, String scene, String page, String placementId, int index, RewardVideoListener listener) {
        // Adapts the listener: every failure reaches onTooFrequent, the reward reaches onRewarded,
        // and of the close names only onAdClosed(String, String) reaches onAdClose; a null
        // listener means no callbacks at all.
        showReward(activity, scene, page, rewardUnit(index, placementId), listener == null ? null : new RewardCallback() {
            @Override
            public void onAdFailed() {
                listener.onTooFrequent();
            }

            @Override
            public void onRewarded() {
                listener.onRewarded();
            }

            @Override
            public void onAdClosed(String ecpm, String extraData) {
                listener.onAdClose(ecpm, extraData);
            }
        });
    }

    /** A rewarded video (the reward doubles or unlocks something); index picks the rewardVideoAd entry. */
    public void showRewardVideo(Activity activity, String scene, String page, String placementId, int index, RewardCallback cb) {
        showReward(activity, scene, page, rewardUnit(index, placementId), cb);
    }

    public void showDoubleRewardVideo(Activity activity, String scene, String page, String placementId, int index, RewardCallback cb) {
        showRewardVideo(activity, scene, page, placementId, index, cb);
    }

    /** An interstitial; advancenumber and the last flag are unused. */
    public void showInterstitial(Activity activity, String adid, String adname, String scene, String page, int probability, int advancenumber, RewardCallback cb, boolean unused) {
        // nextInt(100) yields 0 to 99, so probability 30 passes on 0 to 29, 0 never passes and 100
        // always does. With frequency 60, a request within 60000 ms of the last show is refused;
        // the long multiply keeps large settings from overflowing.
        if (random.nextInt(100) >= probability || fullScreenBusy || System.currentTimeMillis() - lastInterstitialShow < frequency * 1000L) {
            post(() -> failed(cb));
            return;
        }
        // Marked busy before the load, so a second request while this one is loading is refused.
        fullScreenBusy = true;
        Map<String, String> info = info(adid, adname, scene, page, "interstitial");
        log("advertising_apply", info);
        ATInterstitial ad = new ATInterstitial(activity, adid);
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                log("advertising_fill", info);
                // The interstitial is shown as soon as it loads; nothing is kept for later.
                ad.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                ended(cb, error);
            }

            @Override
            public void onInterstitialAdShow() {
                // The interval counts from the show, not the request, so a load that fails does
                // not start it.
                lastInterstitialShow = System.currentTimeMillis();
                log("advertising_show", info);
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                ended(cb, error);
            }

            @Override
            public void onInterstitialAdClose() {
                closed(cb, info);
            }
        });
        ad.load();
    }

    public void showFullScreenAd(Activity activity, String adid, String adname, String scene, String page, int probability, int advancenumber, RewardCallback cb, boolean unused) {
        showInterstitial(activity, adid, adname, scene, page, probability, advancenumber, cb, unused);
    }

    /** The 6th flag is false at every call site and unused. */
    public void showSplashAd(Activity activity, String pageTitle, String pageId, ViewGroup container, AdStateListener listener, boolean unused) {
        if (splashBusy) {
            return;
        }
        // Entries rotate even when the draw below fails: with two entries successive calls pick 0,
        // 1, 0. A null or empty list means no splash.
        FeatureListBean.AdConfig.CommonCacheAd entry = splashAds == null || splashAds.isEmpty() ? null : splashAds.get(splashCount++ % splashAds.size());
        if (entry == null || random.nextInt(100) >= entry.getProbability()) {
            // No entry or a lost draw reports onAdReady so the caller can go on at once;
            // splashBusy stays clear.
            post(() -> {
                if (listener != null) {
                    listener.onAdReady();
                }
            });
            return;
        }
        splashBusy = true;
        Map<String, String> info = info(entry.getAdid(), entry.getAdname(), pageTitle, pageId, "splash");
        log("advertising_apply", info);
        splash = new ATSplashAd(activity, entry.getAdid(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                log("advertising_fill", info);
                // Shown into the caller's container as soon as it loads.
                splash.show(activity, container);
            }

            @Override
            public void onNoAdError(AdError error) {
                LogUtil.log(TAG, "splash: " + error.getDesc());
                // Cleared before the listener runs, so the listener can start another splash.
                splashBusy = false;
                if (listener != null) {
                    listener.onAdReady();
                }
            }

            @Override
            public void onAdShow() {
                log("advertising_show", info);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdDismiss() {
                splashBusy = false;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
        splash.loadAd();
    }

    /** Loads a native ad for a later showNativeAd of the same adid; the last flag is unused. */
    public void loadNativeAd(Activity activity, String adid, String adname, String scene, String page, int probability, AdShowCallback cb, boolean unused) {
        // The same percent draw as for interstitials; a lost draw only reports onFail and logs
        // nothing.
        if (random.nextInt(100) >= probability) {
            post(() -> {
                if (cb != null) {
                    cb.onFail();
                }
            });
            return;
        }
        Map<String, String> info = info(adid, adname, scene, page, "native");
        log("advertising_apply", info);
        natives.put(adid, new ATNative(activity, adid, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                log("advertising_fill", info);
                if (cb != null) {
                    cb.onLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                natives.remove(adid);
                if (cb != null) {
                    cb.onFail();
                }
            }
        }));
        natives.get(adid).makeAdRequest();
    }

    /** Renders the native ad loaded for adid into view: its name, clickable. */
    public void showNativeAd(Activity activity, ATNativeView view, String placementName, String adid, String adname, String scene, String page) {
        // Removing the loader makes each load serve one show; the loader is removed even when it
        // yields no ad, and a show with no loader, no ad or no view does nothing.
        ATNative loader = natives.remove(adid);
        NativeAd ad = loader == null ? null : loader.getNativeAd();
        if (ad == null || view == null) {
            return;
        }
        Map<String, String> info = info(adid, adname, scene, page, placementName);
        ad.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeView v) {
                log("advertising_show", info);
            }

            @Override
            public void onAdClicked(ATNativeView v) {
                log("ad_click", info);
            }
        });
        // The rendered content is a single centred TextView holding adname.
        TextView content = new TextView(activity);
        content.setGravity(Gravity.CENTER);
        content.setText(adname);
        ad.renderAdContainer(view, content);
    }

    /** {adid, adname}: the rewardVideoAd entry at index (else the first), or placementId without a list. */
    private String[] rewardUnit(int index, String placementId) {
        // A list of two with index 3 falls back to entry 0; with no list, the unit is placementId
        // and its name is empty.
        if (rewardAds == null || rewardAds.isEmpty()) {
            return new String[]{placementId, ""};
        }
        FeatureListBean.AdConfig.CommonCacheAd ad = rewardAds.get(index >= 0 && index < rewardAds.size() ? index : 0);
        return new String[]{ad.getAdid(), ad.getAdname()};
    }

    private void showReward(Activity activity, String scene, String page, String[] unit, RewardCallback cb) {
        // The daily key holds today's date, so each new day starts its count from zero.
        String dayKey = DateUtils.getToday() + "adNumber";
        // Busy, or within adInterval seconds of the last play start (adInterval 30 refuses
        // anything within 30000 ms), fails without a toast.
        if (fullScreenBusy || System.currentTimeMillis() - lastRewardShow < adInterval * 1000L) {
            post(() -> failed(cb));
            return;
        }
        // With limit 5 and 5 plays counted today the request fails after showing AdLimitTips if it
        // is non-empty; a limit of 0 or the switch off skips the check.
        if (adDeducted && adNumberLimit > 0 && SpUtils.get(dayKey, 0) >= adNumberLimit) {
            if (!TextUtils.isEmpty(adLimitTips)) {
                ToastUtil.show(adLimitTips);
            }
            post(() -> failed(cb));
            return;
        }
        fullScreenBusy = true;
        Map<String, String> info = info(unit[0], unit[1], scene, page, "reward");
        log("advertising_apply", info);
        // The preloaded ad is used only if it is ready and was loaded for this same unit id; it is
        // then cleared so it serves one show.
        boolean ready = preloaded != null && preloaded.isAdReady() && TextUtils.equals(preloadedId, unit[0]);
        ATRewardVideoAd ad = ready ? preloaded : new ATRewardVideoAd(activity, unit[0]);
        if (ready) {
            preloaded = null;
        }
        ATRewardVideoListener listener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                log("advertising_fill", info);
                ad.show(activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                ended(cb, error);
            }

            @Override
            public void onRewardedVideoAdPlayStart() {
                lastRewardShow = System.currentTimeMillis();
                // The day count rises at play start, so a video that starts counts toward the
                // limit whether or not it rewards.
                SpUtils.put(dayKey, SpUtils.get(dayKey, 0) + 1);
                log("advertising_show", info);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error) {
                ended(cb, error);
            }

            @Override
            public void onReward() {
                SpUtils.put("rewardTimes", SpUtils.get("rewardTimes", 0) + 1);
                // Each reward adds the launch config's ecpm (0 without a config) to the running
                // total.
                SpUtils.put("rewardEcpmTotal", SpUtils.get("rewardEcpmTotal", 0) + ecpm());
                if (cb != null) {
                    // All four reward names fire in this order, before the SDK reports the close.
                    cb.onRewarded();
                    cb.onRewardVerified();
                    cb.onReward();
                    cb.onAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                closed(cb, info);
            }
        };
        ad.setAdListener(listener);
        if (ready) {
            // A ready preload gets no load call, so the loaded step is run directly to log the
            // fill and show the ad.
            listener.onRewardedVideoAdLoaded();
        } else {
            ad.load();
        }
    }

    private int ecpm() {
        return launchValue == null ? 0 : launchValue.getEcpm();
    }

    private void failed(RewardCallback cb) {
        if (cb != null) {
            // Both failure names are called; onAdFailed() is the one the RewardVideoListener
            // adapter forwards.
            cb.onAdFailed();
            cb.onShowFailed();
        }
    }

    /** A started request failed in the SDK. */
    private void ended(RewardCallback cb, AdError error) {
        LogUtil.log(TAG, error.getCode() + " " + error.getDesc());
        // Clearing busy lets the next full-screen request run after an SDK failure.
        fullScreenBusy = false;
        failed(cb);
    }

    private void closed(RewardCallback cb, Map<String, String> info) {
        // Busy is cleared before the callbacks, so a close callback may start the next ad.
        fullScreenBusy = false;
        if (cb != null) {
            String ecpm = String.valueOf(ecpm());
            // The close callbacks receive ecpm as text and the request info serialised by
            // GsonUtil.
            String extra = GsonUtil.toJson(info);
            cb.onAdClosed(ecpm, extra);
            cb.onClose(ecpm, extra);
            cb.onAdComplete(ecpm, extra);
            cb.onAdFailed(ecpm, extra);
        }
    }

    private static Map<String, String> info(String adid, String adname, String pageTitle, String pageId, String format) {
        // LinkedHashMap keeps the keys in insertion order: adid, adname, page_title, page_id,
        // format.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("adid", adid);
        info.put("adname", adname);
        info.put("page_title", pageTitle);
        info.put("page_id", pageId);
        info.put("format", format);
        return info;
    }

    private static void log(String xwhat, Map<String, String> info) {
        // Info keys map to LogBean fields: adid to result, adname to element_name, the rest by
        // name; subscribers on the default EventBus receive it.
        LogBean bean = new LogBean(xwhat);
        bean.setResult(info.get("adid"));
        bean.setElement_name(info.get("adname"));
        bean.setPage_title(info.get("page_title"));
        bean.setPage_id(info.get("page_id"));
        bean.setAd_type(info.get("format"));
        EventBus.getDefault().post(bean);
    }

    private static void post(Runnable r) {
        // A fresh main-looper Handler defers the runnable, so refusal callbacks arrive after the
        // request call has returned.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
