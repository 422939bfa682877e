/*
 * Tests MainFragment, the favorite tab at index 1, for a new user reached through a full launch.
 * openFavorite starts the splash, accepts the privacy dialog, follows to MainActivity, opens tab 1
 * and only then registers this test on EventBus. The LogBean events that follow are kept in logs
 * as "xwhat:result" strings for assertions, and the @After method unregisters. Helpers find the
 * showing reward dialog, read texts, and deliver touches through the activity window, as the idle
 * check of the luck popup needs.
 */
package com.valvara.quxiaomiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.SplashActivity;
import com.valvara.quxiaomiao.activity.WithdrawActivity;
import com.valvara.quxiaomiao.activity.main.MainActivity;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The favorite tab (MainFragment) of a new user, reached from the app's launch. */
public class MainFragmentTest extends AppTestBase {
    /**
     * Set by openFavorite; tab and touch use it, so they must run after it.
     */
    private MainActivity main;
    /**
     * Filled by onLog; kept per test instance.
     */
    private final List<String> logs = new ArrayList<>();

    /**
     * Registered only after openFavorite's navigation, so launch-time logs are never collected.
     */
    @Subscribe
    public void onLog(LogBean log) {
        logs.add(log.xwhat + ":" + log.result);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Launches the app as a new user, accepts the privacy dialog, then taps the favorite tab. */
    private MainFragment openFavorite() {
        // The privacy button is clicked directly here; the 100 ms run lets the splash go on before
        // following to MainActivity.
        start(SplashActivity.class, new Intent());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        main = follow(MainActivity.class);
        // The 500 ms run lets MainActivity lay out its bottom menu, whose holder tab() looks up.
        run(500);
        tab(1);
        // Registered after the tab switch so only logs of the fragment's own actions count.
        EventBus.getDefault().register(this);
        return (MainFragment) main.fragments.get(1);
    }

    /** Taps a bottom tab of MainActivity. */
    private void tab(int position) {
        main.bottomMenu.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(100);
        // A drawn frame would end the pager's scroll to the tab; frames are not drawn here.
        main.viewPager.computeScroll();
    }

    /** Runs until a reward dialog is showing and returns it. */
    private Dialog rewardDialog() {
        Dialog[] found = new Dialog[1];
        runUntil("reward dialog", () -> {
            // Every showing dialog with a claim button is checked and the last match in the list
            // is kept, so after a double the newer dialog is returned.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.dlg_claim) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A finger on the page's balance row, delivered through the window as the host does. */
    private void touch(MainFragment f, int action) {
        int[] at = new int[2];
        // The touch lands one pixel inside the balance view's top-left corner in window
        // coordinates.
        f.mTvCoins.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Dispatched through the activity, not the view, so touch tracking at the window level
        // sees it; down and event time are the same instant.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 1, at[1] + 1, 0));
    }

    private static String today(String key) {
        // Per-day counters are keyed with today's date first, e.g. today plus "openChestTimes".
        return DateUtils.getToday() + key;
    }

    @Test
    public void balancesAnimateToTheRefreshedUserInfo() {
        MainFragment f = openFavorite();
        assertEquals("0", f.mTvCoins.getText().toString());
        f.mIvCountDown.performClick();
        rewardDialog().findViewById(R.id.dlg_claim).performClick();
        runUntil("coins counting up", () -> !f.mTvCoins.getText().toString().equals("0"));
        // Sampled on the first change, the count-up must be partway, strictly between 0 and 200.
        int mid = Integer.parseInt(f.mTvCoins.getText().toString());
        assertTrue(mid > 0 && mid < 200);
        // A further 1200 ms lets it reach 200; the pocket stays at 0.00, its integer and decimal
        // parts shown apart.
        run(1200);
        assertEquals("200", f.mTvCoins.getText().toString());
        assertEquals("0", f.mTvPocketInteger.getText().toString());
        assertEquals("00", f.mTvPocketDecimal.getText().toString());
    }

    @Test
    public void withdrawButtonOpensWithdrawAfterTheAd() {
        MainFragment f = openFavorite();
        f.mTvPocketWithDraw.performClick();
        // Nothing starts at the tap itself: WithdrawActivity opens only after the ad.
        assertNull(nextStarted());
        follow(WithdrawActivity.class);
        assertTrue(logs.contains("advertising_show:standin_home_cash"));
        assertTrue(logs.stream().anyMatch(l -> l.startsWith("to_cash_click")));
    }

    /** The ad's failure leads to WithdrawActivity as its close does: a double tap opens it twice. */
    @Test
    public void withdrawOpensOnAdFailureAndOnClose() {
        MainFragment f = openFavorite();
        f.mTvPocketWithDraw.performClick();
        // Both withdraw buttons tapped back to back: one ad shows and the other fails, and each
        // path starts WithdrawActivity.
        f.mTvMoneyWithDraw.performClick();
        runAd();
        int started = 0;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (WithdrawActivity.class.getName().equals(i.getComponent().getClassName())) started++;
        }
        assertEquals(2, started);
        // Only the one ad that showed logs advertising_show.
        assertEquals(1, logs.stream().filter(l -> l.startsWith("advertising_show")).count());
    }

    @Test
    public void tagStripPagerShowsTheSelectedDramaPage() {
        MainFragment f = openFavorite();
        // With no tags the strip is empty and the pager holds only the selected drama page.
        assertEquals(0, f.tagAdapter.getData().size());
        assertEquals(1, f.viewPager.getAdapter().getCount());
        SelectedDramaFragment page = (SelectedDramaFragment) f.fragments.get(0);
        assertTrue(page.isResumed());
        assertEquals(main.getString(R.string.screen_selected_drama),
                ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void chestRewardDoubledByAnAd() {
        MainFragment f = openFavorite();
        f.mIvCountDown.performClick();
        Dialog first = rewardDialog();
        assertTrue(text(first, R.id.dlg_gold).contains("200"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.dlg_double).getVisibility());
        first.findViewById(R.id.dlg_double).performClick();
        Dialog doubled = rewardDialog();
        // Shown before the balances were refreshed, the doubled dialog sums both reports.
        assertTrue(text(doubled, R.id.dlg_gold).contains("400"));
        assertEquals(View.GONE, doubled.findViewById(R.id.dlg_double).getVisibility());
        doubled.findViewById(R.id.dlg_claim).performClick();
        runUntil("coins counted up", () -> f.mTvCoins.getText().toString().equals("400"));
    }

    /** A failed ad toasts and reports nothing: a second chest tap before the video, a double during another ad. */
    @Test
    public void failedAdsToastAndReportNothing() {
        MainFragment f = openFavorite();
        ShadowToast.reset();
        f.mIvCountDown.performClick();
        f.mIvCountDown.performClick();
        Dialog first = rewardDialog();
        // The second tap, before the first video, gets exactly one refusal toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("广告点太快咯，请过一会再试"));
        // The counter, read with default 1, stands at 3 after both taps, so the refused tap also
        // counted.
        assertEquals(3, (int) SpUtils.get(today("openChestTimes"), 1));
        ShadowToast.reset();
        // Marks a full-screen ad as playing so the double's ad is refused; finally clears the mark
        // for later tests.
        AdManager.getInstance().setFullScreenAdState(true);
        try {
            first.findViewById(R.id.dlg_double).performClick();
            run(1000);
        } finally {
            AdManager.getInstance().setFullScreenAdState(false);
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("广告点太快咯，请过一会再试"));
        // No reward dialog may be showing after the refusals.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.dlg_claim) != null);
        }
    }

    /** The 2:30 countdown after a reward, and the day cap that the server's zero reward sets. */
    @Test
    public void chestCountdownAndDayCap() {
        MainFragment f = openFavorite();
        f.mIvCountDown.performClick();
        Dialog reward = rewardDialog();
        // Seconds are truncated: 150 s less the first tick's delay reads 02:29.
        assertTrue(f.mTvCountDown.getText().toString().matches("02:(30|29)"));
        assertFalse(f.mIvCountDown.isClickable());
        reward.findViewById(R.id.dlg_claim).performClick();
        // 150 s after the reward, 64.5 s later 85.5 s remain, truncated to 85 and shown as 01:25.
        run(64_500);
        assertEquals("01:25", f.mTvCountDown.getText().toString());
        // 64.5 + 86 = 150.5 s passes the full 150, so the chest is claimable again.
        run(86_000);
        assertEquals("待领取", f.mTvCountDown.getText().toString());
        assertTrue(f.mIvCountDown.isClickable());
        // The server grants openChest 5 times a day; the 6th report brings nothing.
        for (int i = 2; i <= 5; i++) {
            f.mIvCountDown.performClick();
            rewardDialog().findViewById(R.id.dlg_claim).performClick();
            run(100);
        }
        f.mIvCountDown.performClick();
        runUntil("cap toast", () -> "今日宝箱奖励已达到上限".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SpUtils.get(today("openChest"), false));
        // Seven taps in all counted, including this sixth, which got the server's zero reward and
        // set today's openChest flag.
        assertEquals(7, (int) SpUtils.get(today("openChestTimes"), 1));
        f.mIvCountDown.performClick();
        run(500);
        // With the flag set the seventh tap is refused locally and the counter stays at 7.
        assertEquals("今日宝箱领取次数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(7, (int) SpUtils.get(today("openChestTimes"), 1));
    }

    @Test
    public void idleLuckPopupRewardsAfterAVideo() {
        MainFragment f = openFavorite();
        runUntil("luck popup", () -> f.luckDialog != null && f.luckDialog.isShowing());
        View open = f.luckDialogView.findViewById(R.id.iv_open);
        // The open control is looked up under three ids, and the first one found is tapped.
        if (open == null) open = f.luckDialogView.findViewById(R.id.view_open);
        if (open == null) open = f.luckDialogView.findViewById(R.id.iv_confirm);
        open.performClick();
        Dialog reward = rewardDialog();
        assertTrue(text(reward, R.id.dlg_gold).contains("300"));
        assertEquals(View.GONE, reward.findViewById(R.id.dlg_double).getVisibility());
        reward.findViewById(R.id.dlg_claim).performClick();
        runUntil("coins counted up", () -> f.mTvCoins.getText().toString().equals("300"));
        assertEquals("0", f.mTvPocketInteger.getText().toString());
        // The reward adds 300 coins and 0.5 to the pocket, shown as integer 0 and decimal 5.
        assertEquals("5", f.mTvPocketDecimal.getText().toString());
    }

    /**
     * The popup needs luckTime (5 s) without a touch on the shown page, and none shows once today's
     * cap is reached.
     */
    @Test
    public void luckPopupWaitsForIdleAndStopsAtTheDayCap() {
        MainFragment f = openFavorite();
        run(2000);
        // Six seconds on tab 0 give no popup, since the favorite page is not shown.
        tab(0);
        run(6000);
        assertNull(f.luckDialog);
        tab(1);
        run(4000);
        touch(f, MotionEvent.ACTION_DOWN);
        run(3000);
        // Held 3 s, then 4 s idle after release, still under the 5 s luckTime, so no popup yet.
        touch(f, MotionEvent.ACTION_UP);
        run(4000);
        assertNull(f.luckDialog);
        runUntil("luck popup", () -> f.luckDialog != null && f.luckDialog.isShowing());
        f.luckDialogView.findViewById(f.luckDialogView.findViewById(R.id.ic_close) != null ? R.id.ic_close : R.id.tv_close).performClick();
        assertFalse(f.luckDialog.isShowing());
        // Storing 3 for today reaches the day cap, so 8 s more idle bring no new popup.
        SpUtils.put(today("luckDialogTimes"), 3);
        run(8000);
        assertFalse(f.luckDialog.isShowing());
    }
}
