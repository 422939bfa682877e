/*
 * Drives SplashActivity through the privacy dialog on first launch, a returning launch from a
 * shortcut, the attribution requests, a denied permission, risk logs, the jump to MainActivity and
 * a restricted device. record swaps in a proxy view and a presenter subclass. This lets each test
 * read, in order, which view callbacks and log uploads happened, while the real ones still run.
 * config builds a server-style feature config, and click presses a button of the latest
 * AlertDialog and then lets 100 ms pass.
 */
package com.valvara.quxiaomiao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.main.MainActivity;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.mvp.Contrant.SplashContract;
import com.valvara.quxiaomiao.mvp.base.CacheKeys;
import com.valvara.quxiaomiao.mvp.presenter.SplashPresenter;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.SpUtils;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTestBase {

    /** Gives the splash a presenter that notes each log sent ("log <xwhat>") and each answer (callback name). */
    private static List<String> record(SplashActivity splash) {
        List<String> seen = new ArrayList<>();
        // Every IV call is added to seen under its method name, with the arguments appended only
        // for HttpRequestFailure, then passed on to the splash itself.
        SplashContract.IV view = (SplashContract.IV) Proxy.newProxyInstance(SplashContract.IV.class.getClassLoader(),
                new Class<?>[]{SplashContract.IV.class}, (p, m, args) -> {
                    seen.add(m.getName() + (m.getName().equals("HttpRequestFailure") ? Arrays.toString(args) : ""));
                    return m.invoke(splash, args);
                });
        // Installed after start, so anything the presenter did during setup is not recorded.
        splash.presenter = new SplashPresenter(view) {
            @Override
            public void UpdateLog(String url, Map<String, Object> params) {
                // xwhat may arrive as a quoted JSON string; removing the quotes makes a quoted
                // launch read as log launch.
                seen.add("log " + String.valueOf(params.get("xwhat")).replace("\"", ""));
                super.UpdateLog(url, params);
            }
        };
        return seen;
    }

    private AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(button).performClick();
        run(100);
        return dialog;
    }

    /** The feature config as the server sends it: Base64 of the sections, each value a JSON string. */
    private static String config(String launchConfig) {
        // Each section's value is itself a JSON string; adConfig is the empty object.
        String json = GsonUtil.toJson(Map.of("launchConfig", Map.of("value", launchConfig), "adConfig", Map.of("value", "{}")));
        // NO_WRAP keeps the Base64 on a single line.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void firstLaunchAcceptsPrivacyThenOpensMain() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        List<String> seen = record(splash);
        assertTrue(latestDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        // Accepting stores that the first use is over, and stores today as the install day.
        assertFalse(SpUtils.get(CacheKeys.FirstUseKey, true));
        assertEquals(DateUtils.getToday(), SpUtils.get("appInstallTime", ""));
        follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("GetIpInfoSuccess", "GetActivateTimeSuccess", "GetUserInfoSuccess",
                "GetDataSuccess", "log page_view", "log appinstall", "log launch", "log feature_report")));
        // No request may fail on this first launch.
        assertFalse(seen.toString(), seen.toString().contains("HttpRequestFailure"));
        assertTrue(SpUtils.get("FeatureBean", "").contains("launchConfig"));
        assertNotNull(SpUtils.getUserInfo());
        // the activate-time and the user-info launch logs count the day once
        assertEquals(1, (int) SpUtils.get("launchDays", 0));
    }

    @Test
    public void refusingPrivacyThenRetryExits() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        List<String> seen = record(splash);
        // The first refusal closes the privacy dialog and shows a second one; refusing that one
        // below ends the activity.
        AlertDialog privacy = click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(privacy.isShowing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertTrue(splash.isDestroyed());
        // nothing is requested and no page_out is logged before the privacy terms are accepted
        assertEquals("[]", seen.toString());
    }

    @Test
    public void retryAcceptanceGoesOnLikeAcceptance() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        List<String> seen = record(splash);
        click(DialogInterface.BUTTON_NEGATIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        // Accepting on the second dialog stores the same first-use flag that accepting the first
        // would.
        assertFalse(SpUtils.get(CacheKeys.FirstUseKey, true));
        runUntil("ip info", () -> seen.contains("GetIpInfoSuccess") && seen.contains("log page_view"));
    }

    @Test
    public void returningLaunchFromShortcutUsesCachedTimerAndCarriesToPage() {
        // A returning user: the first-use flag skips the privacy dialog, and the cached config is
        // plain JSON, not Base64.
        SpUtils.put(CacheKeys.FirstUseKey, false);
        SpUtils.put("FeatureBean", GsonUtil.toJson(Map.of("launchConfig",
                Map.of("value", "{\"loadingTimeMax\":2,\"adLoading\":1,\"prompt\":\"稍等\"}"))));
        // ShortCutActivity passes toPage and from on to the splash, and MainActivity is expected
        // to receive both.
        start(ShortCutActivity.class, new Intent().putExtra("toPage", "withdraw").putExtra("from", "领红包"));
        SplashActivity splash = follow(SplashActivity.class);
        assertNull(latestDialog());
        assertEquals("稍等", splash.mTvTips.getText().toString());
        // minLoadingTime matches adLoading's value of 1.
        assertEquals(1, splash.minLoadingTime);
        runUntil("splash ad", () -> splash.adShowing);
        // Measured on the looper's clock, which run and runUntil move.
        long t0 = SystemClock.uptimeMillis();
        MainActivity main = follow(MainActivity.class);
        // the 2 s timer runs twice: it asks for user info, then takes the jump the ad asked for
        assertTrue(SystemClock.uptimeMillis() - t0 < 6000);
        assertEquals("withdraw", main.getIntent().getStringExtra("toPage"));
        assertEquals("领红包", main.getIntent().getStringExtra("from"));
    }

    @Test
    public void jlSourceGoesThroughAttributionToConversion() {
        // An LTE network type is expected to appear as 4G in the stored base info.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        List<String> seen = record(splash);
        click(DialogInterface.BUTTON_POSITIVE);
        runUntil("conversion and config", () -> seen.contains("UpdateAndroidIdSuccess") && seen.contains("GetDataSuccess"));
        // The monitor log's answer has to arrive before the attribution answer.
        assertTrue(seen.indexOf("GetMonitorLogSuccess") < seen.indexOf("GetAttributionSuccess"));
        assertTrue(seen.contains("log callback"));
        String baseInfo = SpUtils.get("device_baseInfo", "");
        // channel ids from the attribution answer; the first source of the day and CSITE from the monitor's
        assertTrue(baseInfo, baseInfo.contains("\"channel_ad_id\":\"7001\"") && baseInfo.contains("\"first_utm_source\":\"jl_standin\"")
                && baseInfo.contains("\"CSITE\":\"抖音\"") && baseInfo.contains("\"network\":\"4G\""));
    }

    @Test
    public void deniedPermissionShowsTipThenBothButtonsExit() {
        // Each pass starts a new splash; the first pass checks the positive button, the second the
        // negative.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            SplashActivity splash = start(SplashActivity.class, new Intent());
            // The denial is handed to the activity directly, with the request code it uses.
            splash.onRequestPermissionsResult(SplashActivity.PERMISSION_REQUEST_CODE,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(app.getString(R.string.sys_permission_fail), ShadowToast.getTextOfLatestToast());
            click(button);
            assertTrue(splash.isFinishing());
            Intent next = nextStarted();
            // Only the positive button opens the system's application settings; the negative
            // starts nothing.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "com.android.settings.ManageApplications" : null,
                    next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void riskLogIsSentThenExits() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        List<String> seen = record(splash);
        // Of the logs posted on the bus, only advertising_show and risk become uploads here, and
        // only risk ends the splash.
        EventBus.getDefault().post(new LogBean("page_view"));
        EventBus.getDefault().post(new LogBean("advertising_show"));
        assertFalse(splash.isFinishing());
        EventBus.getDefault().post(new LogBean("risk"));
        assertEquals("[log advertising_show, log risk]", seen.toString());
        assertTrue(splash.isFinishing());
    }

    /** The jump waits for user info, is taken once, and an undecodable config still starts the timer. */
    @Test
    public void jumpWaitsForUserInfoAndHappensOnce() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // An ad dismissed before user info has loaded starts nothing.
        splash.adListener.onAdDismissed();
        run(100);
        assertNull(nextStarted());
        // A body that is not Base64 still counts as loaded and still starts the loading timer.
        splash.GetDataSuccess("not base64!");
        assertTrue(splash.dataLoaded);
        assertNotNull(splash.loadingTimer);
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent it found for the check below.
        runUntil("jump", () -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // A second dismissal after the jump starts nothing.
        splash.adListener.onAdDismissed();
        run(100);
        assertNull(nextStarted());
    }

    @Test
    public void restrictedDeviceStaysOnSplash() {
        // With development settings on and riskConfig.developers true in the config, the device
        // counts as restricted.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        splash.GetDataSuccess(config("{\"riskConfig\":{\"developers\":true}}"));
        assertTrue(splash.isRestricted);
        runUntil("user info", () -> splash.userInfoLoaded);
        splash.adListener.onAdDismissed();
        // Six seconds with user info loaded and the ad dismissed still bring no jump and no
        // finish.
        run(6000);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }
}
