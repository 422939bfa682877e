/*
 * Exercises AdManager's show rules against the fake ad flow that runAd drives. configure parses
 * the launch and ad config sections with the app's Gson, the same way the server delivers them,
 * and feeds each field to the matching AdManager setter. It also starts one plain Activity to show
 * ads on. Every test installs its rules this way, and a rule-free config is restored around each
 * test because the singleton survives between tests. Each show call gets a recorder callback, and
 * the tests compare the exact sequence of callback aliases fired for a shown ad or a refused one.
 */
package com.valvara.quxiaomiao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.entry.FeatureListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdManager's rules, configured through its setters as SplashActivity.GetDataSuccess does. */
public class AdManagerTest extends AppTestBase {
    /**
     * One rewarded ad at probability 100, so a show always picks it.
     */
    private static final String REWARD_AD = "{\"rewardVideoAd\":[{\"adid\":\"r1\",\"adname\":\"激励\",\"probability\":100}]}";
    private static final List<String> FAILED = Arrays.asList("onAdFailed", "onShowFailed");
    /**
     * The "7" in the callbacks with an argument is the ecpm from the launch config's value.
     */
    private static final List<String> REWARDED_CLOSED = Arrays.asList("onRewarded", "onRewardVerified", "onReward", "onAdClosed",
            "onAdClosed 7", "onClose 7", "onAdComplete 7", "onAdFailed 7");

    private final AdManager ads = AdManager.getInstance();
    private Activity activity;

    /** AdManager lives for the whole run: no rules and no ad under way before and after each test. */
    @Before
    @After
    public void neutral() {
        // Empty sections parse to beans with unset fields, so every setter receives no rule.
        configure("{}", "{}");
        // Clears the flag that marks an ad under way, so a refusal for an ad already showing
        // cannot carry over from the previous test.
        ads.setFullScreenAdState(false);
    }

    /** The launch and ad config sections as the server sends them; opens a screen to show ads on. */
    private void configure(String launch, String ad) {
        FeatureListBean.LaunchConfig.Data l = GsonUtil.getGson().fromJson(launch, FeatureListBean.LaunchConfig.Data.class);
        FeatureListBean.AdConfig.Data a = GsonUtil.getGson().fromJson(ad, FeatureListBean.AdConfig.Data.class);
        ads.setCacheAdList(a.getRewardVideoAd());
        ads.setSplashAds(a.getSplashAd());
        ads.setFrequency(a.getFrequency());
        ads.setAdLimitTips(l.getAdLimitTips());
        ads.setAdNumberLimit(l.getAdNumberLimit());
        ads.setAdInterval(l.getAdInterval());
        ads.setAdDeducted(l.isAdDeductedSwitch());
        ads.setLaunchConfig(l.getValue());
        // Only the first call starts the activity; later calls within a test change the rules and
        // reuse it.
        if (activity == null) activity = start(Activity.class, new Intent());
    }

    /** A callback that records every alias of every event, in order. */
    private static AdManager.RewardCallback recorder(List<String> events) {
        // Every callback appends its name, plus the ecpm where it takes one, so a test can assert
        // both which aliases fire and in what order.
        return new AdManager.RewardCallback() {
            public void onAdFailed() { events.add("onAdFailed"); }
            public void onShowFailed() { events.add("onShowFailed"); }
            public void onAdClosed(String ecpm, String extraData) { events.add("onAdClosed " + ecpm); }
            public void onClose(String ecpm, String extraData) { events.add("onClose " + ecpm); }
            public void onAdComplete(String ecpm, String extraData) { events.add("onAdComplete " + ecpm); }
            public void onAdFailed(String ecpm, String extraData) { events.add("onAdFailed " + ecpm); }
            public void onRewarded() { events.add("onRewarded"); }
            public void onRewardVerified() { events.add("onRewardVerified"); }
            public void onReward() { events.add("onReward"); }
            public void onAdClosed() { events.add("onAdClosed"); }
        };
    }

    @Test
    public void dailyLimitFailsWithTipsAfterRewardedClose() {
        // The limit of one counts from the first video because deduction is switched on.
        configure("{\"AdDeductedSwitch\":true,\"AdNumberLimit\":1,\"AdLimitTips\":\"今日已达上限\",\"value\":{\"ecpm\":7}}", REWARD_AD);
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        ads.showRewardVideo(activity, "scene", "page", "", 0, recorder(first));
        runAd();
        assertEquals(REWARDED_CLOSED, first);
        // The first video stays within the limit, so no tips toast is shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The second show uses the other overload, and the limit check applies to it too.
        ads.showRewardVideo(activity, "scene", "page", "", recorder(second), false, false);
        run(300);
        assertEquals(FAILED, second);
        assertEquals("今日已达上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleTapAndTooFastFailOnceEach() {
        configure("{\"value\":{\"ecpm\":7}}", REWARD_AD);
        List<String> a = new ArrayList<>(), b = new ArrayList<>(), c = new ArrayList<>();
        ads.showRewardVideo(activity, "scene", "page", "", 0, recorder(a));
        // The second call arrives while the first ad is still under way and fails at once, without
        // touching the first.
        ads.showRewardVideo(activity, "scene", "page", "", 0, recorder(b));
        runAd();
        assertEquals(REWARDED_CLOSED, a);
        assertEquals(FAILED, b);
        // A new config asks for 60 s between rewarded videos: the one just closed makes the next too fast.
        ads.setAdInterval(60);
        ads.showRewardVideo(activity, "scene", "page", "", 0, recorder(c));
        run(300);
        assertEquals(FAILED, c);
    }

    @Test
    public void zeroProbabilityFailsAndSplashIsReady() {
        // The only ad configured is a splash entry at probability 0.
        configure("{}", "{\"splashAd\":[{\"adid\":\"s1\",\"adname\":\"开屏\",\"probability\":0}]}");
        List<String> events = new ArrayList<>();
        ads.showInterstitial(activity, "i1", "插屏", "scene", "page", 0, 1, recorder(events), false);
        ads.showSplashAd(activity, "splash", "page", null, new AdManager.AdStateListener() {
            public void onAdReady() { events.add("onAdReady"); }
        }, false);
        run(300);
        // The interstitial reports its two failure callbacks, and the splash listener still
        // reports ready, in call order.
        assertEquals(Arrays.asList("onAdFailed", "onShowFailed", "onAdReady"), events);
    }
}
