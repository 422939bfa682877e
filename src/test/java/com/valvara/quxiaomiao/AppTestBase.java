/*
 * Gives each test the same setup: a fresh device id, reset static and singleton state, a paused
 * choreographer, and a way to move the app's clock in 50 ms steps. step is the unit that run,
 * runAd, runUntil and follow build on. Each step sleeps briefly in real time so OkHttp's threads
 * can post answers, then idles the looper and destroys finished activities. Every started activity
 * goes into controllers, which teardown destroys after waiting for ApiClient's calls to end.
 */
package com.valvara.quxiaomiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.valvara.quxiaomiao.mvp.base.ApiClient;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.SpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app's own code under Robolectric against the running backend stand-in: a fresh user (device id)
 * for each test, the main looper with its timers, and the network answers that arrive on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Holds every activity started through start; step and destroyStarted both walk this list.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void newUser() {
        app = RuntimeEnvironment.getApplication();
        // Frames run only as the clock moves, so an endless animation cannot hold the looper.
        ShadowChoreographer.setPaused(true);
        // A new random id for each test, so the backend treats each test as a new user.
        SpUtils.put("device_id", "test-" + UUID.randomUUID());
        // Robolectric's MediaPlayer plays nothing unless told the media's length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // As in a new process: no last tap for the (static, wall-clock) fast-click gate, and no ad
        // still under way in AdManager from the previous test, whose looper is gone.
        try {
            Field last = NumberUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            for (Field f : AdManager.class.getDeclaredFields()) {
                // Each remaining instance field of the singleton gets its type's default: false,
                // 0, 0L, or null for any other type.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                Class<?> t = f.getType();
                f.set(AdManager.getInstance(), t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a renamed field, fails setup instead of letting the
            // test run on stale state.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Destroys what the test started, so none of its activities stays subscribed to EventBus in later
     * tests, and lets the requests still under way answer now rather than into the next test.
     */
    @After
    public void destroyStarted() throws Exception {
        drainNetwork();
        for (ActivityController<?> c : controllers) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a teardown fault is not the test's result
            }
        }
        // A second drain lets requests sent while the activities were being destroyed answer
        // before the next test.
        drainNetwork();
    }

    private static void drainNetwork() throws Exception {
        // Reads ApiClient's static CLIENT to watch the dispatcher that carries its calls.
        Field client = ApiClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher d = ((OkHttpClient) client.get(null)).dispatcher();
        // Waits at most 300 × 10 ms, about 3 s of real time, and stops early once no call is
        // running or queued.
        for (int i = 0; i < 300 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        try {
            // Runs what the answers posted to the main looper, without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a teardown fault is not the test's result
        }
    }

    /** Lets the looper, timers and network answers run for the given time of the app's clock. */
    protected void run(long millis) {
        // Rounds up to whole 50 ms steps: run(120) takes steps at 0, 50 and 100, so 150 ms pass.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Lets a rewarded video or interstitial shown now play to its close, and the answers that follow arrive. */
    protected void runAd() {
        // Allows the video's PLAY_MILLIS plus 2.5 s for the close and the requests after it.
        run(ATRewardVideoAd.PLAY_MILLIS + 2500);
    }

    /** Runs until the condition holds, for at most 20 s of the app's clock; fails otherwise. */
    protected void runUntil(String what, BooleanSupplier done) {
        // Allows 400 steps of 50 ms. The check comes before each step, so a condition that already
        // holds returns without moving the clock.
        for (long t = 0; t < 20_000; t += 50) {
            if (done.getAsBoolean()) return;
            step();
        }
        throw new AssertionError("never happened: " + what);
    }

    private void step() {
        try {
            // A short real-time pause in which OkHttp's threads can post their answers to the
            // looper.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The host destroys an activity that has finished.
        for (ActivityController<?> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The next activity that the app asked to start, from any of its activities, or null. */
    protected Intent nextStarted() {
        // Activities are asked in start order, then the application. Each call removes the intent
        // it returns, so an intent is seen only once.
        for (ActivityController<?> c : controllers) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            if (next != null) return next;
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs until the app asks for the activity, then starts it as the host would. */
    protected <T extends Activity> T follow(Class<T> expected) {
        // A one-element array, so the lambda, which may capture only effectively final values, can
        // hand the intent out.
        Intent[] next = new Intent[1];
        runUntil(expected.getSimpleName() + " started", () -> {
            Intent i = nextStarted();
            // An intent for another class is read and dropped, since nextStarted has already
            // removed it.
            if (i != null && expected.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        return start(expected, next[0]);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
