/*
 * Checks MainActivity's timers, events and logs on a screen reached through a real first launch.
 * launchMain accepts the splash's privacy dialog, waits for the config to be stored, follows the
 * jump to MainActivity, and swaps in a presenter that copies every uploaded log into logs. Once a
 * test registers the recorder, it fills events with everything posted on the bus. DeviceCalendar
 * gives the calendar code a calendar that can be made to fail. leaveBus unregisters the recorder
 * and every started activity, because the default EventBus outlives each test.
 */
package com.valvara.quxiaomiao.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.SplashActivity;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.event.AddCalendarEvent;
import com.valvara.quxiaomiao.entry.event.AddWidgetEvent;
import com.valvara.quxiaomiao.entry.event.CloseCalendarDialogEvent;
import com.valvara.quxiaomiao.entry.event.LogOutEvent;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.ShowNotifyEvent;
import com.valvara.quxiaomiao.entry.event.UpdateUserLevel;
import com.valvara.quxiaomiao.mvp.presenter.MainPresenter;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.MyAppWidgetProvider;
import com.valvara.quxiaomiao.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** MainActivity's idle luck popup, notice bar, back exit, shortcuts, calendar, widget, logout check, user value and logs. */
public class MainActivityMiscTest extends AppTestBase {
    /**
     * Filled by Events.on, and only after a test registers the recorder.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * The params of each UpdateLog call on the swapped presenter, in order; logs sent by the
     * splash are not here.
     */
    private final List<Map<String, Object>> logs = new ArrayList<>();

    private final Events recorder = new Events();

    /** Records what the app posts on the event bus. */
    public class Events {
        /**
         * With EventBus's default event inheritance, a subscriber method for Object receives every
         * event posted while it is registered.
         */
        @Subscribe
        public void on(Object e) { events.add(e); }
    }

    /** The event bus outlives the test: leave it without this test's subscribers. */
    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(recorder);
        // Every started activity is unregistered here, whatever state it is in.
        for (ActivityController<?> c : controllers) EventBus.getDefault().unregister(c.get());
    }

    /** First launch as the app does it: the splash stores the config and the user, then opens MainActivity. */
    private MainActivity launchMain() {
        // The splash is started and its privacy dialog accepted, which sets its requests going in
        // real time.
        start(SplashActivity.class, new Intent());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The splash's requests answer in real time; a busy stand-in can be slower than run()'s pace.
        awaitNetwork(() -> !SpUtils.get("FeatureBean", "").isEmpty());
        // The splash is expected to start MainActivity once it has both the config and the user.
        MainActivity main = follow(MainActivity.class);
        // Sees the log uploads the screen sends, which still go to the collector.
        main.presenter = new MainPresenter(main) {
            @Override
            public void UpdateLog(String url, Map<String, Object> params) {
                logs.add(params);
                super.UpdateLog(url, params);
            }
        };
        return main;
    }

    /** Runs the looper at about the wall clock's pace until done, for at most 20 s. */
    private void awaitNetwork(BooleanSupplier done) {
        // Each round sleeps 45 ms and runs one 50 ms step, which sleeps 5 ms more, so both clocks
        // move about 50 ms; 400 rounds bound the wait to about 20 s.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(45);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            run(50);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private static String field(Map<String, Object> log, String key) {
        // Log values may be quoted JSON strings; the quotes are removed, and a missing key reads
        // as the text null.
        return String.valueOf(log.get(key)).replace("\"", "");
    }

    private List<Map<String, Object>> logs(String xwhat) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> l : logs) if (field(l, "xwhat").equals(xwhat)) r.add(l);
        return r;
    }

    private static View luckButton(MainActivity main) {
        // The ids are tried in this order; the first one present in the popup's view is taken as
        // the claim button.
        for (int id : new int[]{R.id.iv_open, R.id.view_open, R.id.iv_confirm}) {
            View v = main.luckDialogView.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no claim button");
    }

    private static boolean luckShowing(MainActivity main) {
        return main.luckDialog != null && main.luckDialog.isShowing();
    }

    @Test
    public void idleLuckPopupClaimsRewardAndStopsAtDayCap() {
        MainActivity main = launchMain();
        String capKey = DateUtils.getToday() + "luckDialogTimes";
        // Today's count is set one below luckNumber, so the single claim below reaches the cap.
        SpUtils.put(capKey, main.luckNumber - 1);
        runUntil("luck popup", () -> luckShowing(main));
        luckButton(main).performClick();
        // Waits, at the network's pace, until today's count equals luckNumber.
        awaitNetwork(() -> SpUtils.get(capKey, 0) == main.luckNumber);
        assertFalse(luckShowing(main));
        // The reward dialog that follows shows 300 in the dlg_gold format.
        assertEquals(main.getString(R.string.dlg_gold, 300), ((TextView) latestDialog().findViewById(R.id.dlg_gold)).getText().toString());
        latestDialog().findViewById(R.id.dlg_claim).performClick();
        // luckTime is in seconds; twice that idle time passes with no new popup once the cap is
        // reached.
        run(main.luckTime * 2000L);
        assertFalse("the day cap is reached", luckShowing(main));
    }

    @Test
    public void luckPopupWaitsForIdleTimeAndClosingDoesNotCount() {
        MainActivity main = launchMain();
        // Each span stops 1 s short of the idle time, so only an idle count that restarts on the
        // touch keeps the popup away through both spans.
        run(main.luckTime * 1000L - 1000);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        run(main.luckTime * 1000L - 1000);
        assertFalse("a touch starts the idle count over", luckShowing(main));
        runUntil("luck popup", () -> luckShowing(main));
        View close = main.luckDialogView.findViewById(R.id.tv_close);
        (close != null ? close : main.luckDialogView.findViewById(R.id.ic_close)).performClick();
        assertFalse(luckShowing(main));
        // Closing leaves today's claim count at 0, and the popup returns after the next idle
        // spell.
        assertEquals(0, (int) SpUtils.get(DateUtils.getToday() + "luckDialogTimes", 0));
        runUntil("luck popup again", () -> luckShowing(main));
    }

    @Test
    public void noticeBarRollsRedemptionRecords() {
        MainActivity main = launchMain();
        // noticeTime is in seconds; 2 s more than that passes, and with no records the bar never
        // shows.
        run(main.noticeTime * 1000L + 2000);
        assertFalse("no records, no bar", main.mClNotify.getVisibility() == View.VISIBLE);
        // After this event the bar is expected to show, at the network's pace.
        EventBus.getDefault().post(new ShowNotifyEvent());
        awaitNetwork(() -> main.mClNotify.getVisibility() == View.VISIBLE);
        assertFalse(main.mTvNotifyName.getText().toString().isEmpty());
        String tip = main.mTvNotifyContent.getText() + "|" + main.mTvNotifyNumber.getText();
        // Either record's tip may come first, so both content-and-amount pairs are accepted.
        assertTrue(tip, tip.equals("刚刚提现到账|0.3元") || tip.equals("看视频提现到账|1元"));
        // The bar is expected to hide and then show again as it rolls through the records.
        runUntil("notice hidden", () -> main.mClNotify.getVisibility() == View.INVISIBLE);
        runUntil("notice shown again", () -> main.mClNotify.getVisibility() == View.VISIBLE);
    }

    @Test
    public void backShowsInstallDialogThenDoublePressExits() {
        MainActivity main = launchMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        int toasts = ShadowToast.shownToastCount();
        // A return of true means the key is consumed; the first press only asks for the install
        // dialog and shows no toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        run(100);
        assertEquals("the first press only asks the install dialog", toasts, ShadowToast.shownToastCount());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.sys_backagain), ShadowToast.getTextOfLatestToast());
        // Moves the last press 2.5 s into the past, so the third press is too late and only toasts
        // again; the fourth, right after it, finishes.
        main.lastBackTime -= 2500;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("too late: asked again", toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        run(100);
        // Exactly one app_end upload follows, carrying the back-exit scene.
        assertEquals(1, logs("app_end").size());
        assertEquals("左滑退出", field(logs("app_end").get(0), "scene"));
    }

    @Test
    public void killedAppLogsAppEndDurationInSeconds() {
        MainActivity main = launchMain();
        // Sets the launch time 90 s in the past; result is in seconds, and the 5 s margin covers
        // the test's own running time.
        MvpApplication.getApp().launchTime = System.currentTimeMillis() - 90_000;
        main.finish();
        run(100);
        // Finishing without the back key gives the other app_end scene.
        assertEquals("杀死APP进程", field(logs("app_end").get(0), "scene"));
        long seconds = Long.parseLong(field(logs("app_end").get(0), "result"));
        assertTrue(seconds + " s", seconds >= 90 && seconds < 95);
    }

    @Test
    public void shortcutsAreBuiltFromConfig() {
        MainActivity main = launchMain();
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // The launch config yields two dynamic shortcuts, in this order.
        assertEquals(2, shortcuts.size());
        assertEquals("dynamic_shortcut_1", shortcuts.get(0).getId());
        assertEquals("领红包", shortcuts.get(0).getShortLabel());
        assertEquals("withdraw", shortcuts.get(0).getIntent().getStringExtra("toPage"));
        assertEquals("benefit", shortcuts.get(1).getIntent().getStringExtra("toPage"));
    }

    @Test
    public void calendarRemindersAskPermissionAndFailWithoutCalendar() {
        MainActivity main = launchMain();
        // Registered after launch, so only events from here on are recorded.
        EventBus.getDefault().register(recorder);
        EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
        // The event alone asks for calendar permissions with REQUEST_CALENDAR.
        assertEquals(MainActivity.REQUEST_CALENDAR, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        shadowOf(app).grantPermissions(perms);
        // The grants are given to the shadow, then the result is delivered by hand with both codes
        // 0, which is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(MainActivity.REQUEST_CALENDAR, perms, new int[]{0, 0});
        assertTrue(events.stream().anyMatch(e -> e instanceof CloseCalendarDialogEvent));
        run(2000);
        // Robolectric has no calendar: nothing is inserted, no success log, and a later request tries again.
        assertFalse(events.stream().anyMatch(e -> e instanceof LogBean && ((LogBean) e).getXwhat().equals("calendar_succe")));
        assertFalse(SpUtils.get("addCalendar", false));

        // A calendar whose provider fails is no success either; one that works takes the reminders, once.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        DeviceCalendar.broken = true;
        EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
        run(2000);
        assertFalse(events.stream().anyMatch(e -> e instanceof LogBean && ((LogBean) e).getXwhat().equals("calendar_succe")));
        assertFalse(SpUtils.get("addCalendar", false));
        DeviceCalendar.broken = false;
        EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
        runUntil("reminders added", () -> events.stream().anyMatch(e -> e instanceof LogBean && ((LogBean) e).getXwhat().equals("calendar_succe")));
        assertTrue(SpUtils.get("addCalendar", false));
        // 30 × 5 = 150 event inserts in all, so the failing attempt inserted none and the working
        // one ran only once.
        assertEquals(30 * 5, DeviceCalendar.events);
    }

    /** The device's calendar, with one calendar: events are counted, or every call fails while broken. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static and volatile, because Robolectric creates the provider instance while the test
         * sets and reads these from outside it.
         */
        static volatile boolean broken;
        static volatile int events;

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (broken) throw new IllegalStateException("calendar provider failed");
            // Returns one calendar with _ID 1, whatever the query asked for.
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1L});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are counted; any other insert gets back a URI
            // ending in the current count.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) events++;
            // The returned URI ends in the count, so the third event gets id 3.
            return ContentUris.withAppendedId(uri, events);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // While broken, deletes fail too, not only queries.
            if (broken) throw new IllegalStateException("calendar provider failed");
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public String getType(Uri uri) { return null; }
    }

    @Test
    public void widgetPinIsRequestedWhenTheLauncherSupportsIt() {
        MainActivity main = launchMain();
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        ComponentName provider = new ComponentName(main, MyAppWidgetProvider.class);
        EventBus.getDefault().post(new AddWidgetEvent());
        // Robolectric's launcher does not support pinning by default, so the event adds no widget.
        assertEquals("unsupported: nothing", 0, manager.getAppWidgetIds(provider).length);
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        EventBus.getDefault().post(new AddWidgetEvent());
        // Once pinning is supported, the same event leaves exactly one widget id for the provider.
        assertEquals(1, manager.getAppWidgetIds(provider).length);
    }

    @Test
    public void idleCheckLogsOutOnlyOnARestrictedDevice() {
        MainActivity main = launchMain();
        EventBus.getDefault().register(recorder);
        // With development settings on alone, no logout has happened 181 s later.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue(SpUtils.getUserInfo() != null);
        String user = SpUtils.get("UserInfo", "");
        // With the app's riskDevelopers flag also set, the next check clears the stored user and
        // posts LogOutEvent.
        MvpApplication.getApp().riskDevelopers = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertNull(SpUtils.getUserInfo());
        assertTrue(events.stream().anyMatch(e -> e instanceof LogOutEvent));
        // a screen that is gone checks no more
        SpUtils.put("UserInfo", user);
        // The stored user is put back and MainActivity, the last controller, is destroyed; three
        // more minutes then leave the user in place.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertNotNull(SpUtils.getUserInfo());
    }

    @Test
    public void userValueIsUploadedAndPendingOneRetriedOnStart() {
        // 0 marks a user value waiting to be sent; -1, as read below, means nothing is pending.
        SpUtils.put("UserValue", 0);
        launchMain();
        awaitNetwork(() -> SpUtils.get("UserValue", -1) == -1);
        // A new level is stored as 1 until its upload answers, and then becomes -1 again.
        EventBus.getDefault().post(new UpdateUserLevel(1));
        assertEquals("kept until delivered", 1, (int) SpUtils.get("UserValue", -1));
        awaitNetwork(() -> SpUtils.get("UserValue", -1) == -1);
        EventBus.getDefault().post(new RefreshUserInfoBean());
        // Refreshed user info is expected to carry the value flag 1.
        awaitNetwork(() -> SpUtils.getUserInfo().getValueFlag() == 1);
    }

    @Test
    public void postedLogsAreForwardedAndRiskExits() {
        MainActivity main = launchMain();
        LogBean log = new LogBean("page_show");
        log.setScene("test");
        EventBus.getDefault().post(log);
        // A posted log reaches the presenter's upload with its scene.
        assertEquals("test", field(logs("page_show").get(0), "scene"));
        assertFalse(main.isFinishing());
        EventBus.getDefault().post(new LogBean("risk"));
        assertEquals(1, logs("risk").size());
        // A risk log is uploaded only once and finishes the screen.
        assertTrue(main.isFinishing());
    }
}
