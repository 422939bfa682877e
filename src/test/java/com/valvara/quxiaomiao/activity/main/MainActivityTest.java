/*
 * Tests MainActivity under Robolectric, from a splash launch through the startup popup chain, tab
 * ads, page jumps, shortcuts, EventBus events, invite binding and the newcomer reward dialogs.
 * launch() starts the splash, accepts the privacy dialog and captures the intent the splash sends
 * toward MainActivity. It then rewrites the cached "FeatureBean" config in SpUtils and starts
 * MainActivity with that intent, so each test's config edits are in place before the activity
 * reads them. The small helpers read the newest dialog's views, drain started services and fetch
 * the latest toast.
 */
package com.valvara.quxiaomiao.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.anythink.nativead.api.ATNativeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.CollectCardActivity;
import com.valvara.quxiaomiao.activity.DrawPhoneActivity;
import com.valvara.quxiaomiao.activity.HundredActivity;
import com.valvara.quxiaomiao.activity.NewcomerHundredActivity;
import com.valvara.quxiaomiao.activity.ShortCutActivity;
import com.valvara.quxiaomiao.activity.SplashActivity;
import com.valvara.quxiaomiao.entry.event.ChangeMainPage;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.fragment.WithdrawFragment;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.service.ForeSecondService;
import com.valvara.quxiaomiao.service.ForeService;
import com.valvara.quxiaomiao.service.LocalForeSecondGroundService;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Launches the app from its splash as a new user who accepts the privacy dialog; before MainActivity
     * starts, merges the given JSON objects into the cached config sections (section name, JSON or null to drop
     * the section, ...).
     */
    private MainActivity launch(String... edits) {
        // Delegates with an empty splash intent, so no extras reach MainActivity.
        return launch(new Intent(), edits);
    }

    private MainActivity launch(Intent splash, String... edits) {
        start(SplashActivity.class, splash);
        // The gated tap is used because the privacy button, per the helper's rule, refuses a tap
        // within a second of the previous one.
        tapGated(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // A one-element array lets the polling lambda hand the found intent out; started intents
        // for other classes are skipped.
        Intent[] next = new Intent[1];
        runUntil("MainActivity asked", () -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) next[0] = i;
            return next[0] != null;
        });
        // Each config section holds a "value" string that is itself JSON, so it is parsed twice:
        // once for the bean, once per section.
        JsonObject bean = JsonParser.parseString(SpUtils.get("FeatureBean", "")).getAsJsonObject();
        // Edits come in pairs of section name and JSON, so k steps by two and k + 1 is always
        // read.
        for (int k = 0; k < edits.length; k += 2) {
            // A null JSON drops the whole section, as toPageJumpsWithoutAnAdConfig does with
            // "adConfig".
            if (edits[k + 1] == null) {
                bean.remove(edits[k]);
                continue;
            }
            JsonObject section = bean.getAsJsonObject(edits[k]);
            JsonObject value = JsonParser.parseString(section.get("value").getAsString()).getAsJsonObject();
            // A shallow merge: only the edit's top-level keys replace those in the value, so
            // {"upgradeSwitch":false} turns off the upgrade popup and keeps every other
            // launchConfig key.
            JsonParser.parseString(edits[k + 1]).getAsJsonObject().entrySet().forEach(e -> value.add(e.getKey(), e.getValue()));
            section.addProperty("value", value.toString());
        }
        // Written back before MainActivity starts; writing it after would leave the activity
        // reading the unedited config.
        SpUtils.put("FeatureBean", bean.toString());
        // Starting with the captured intent carries the splash's extras such as toPage and from.
        return start(MainActivity.class, next[0]);
    }

    /** Taps a control that the app refuses within a second (of real time) of the last such tap. */
    private void tapGated(View v) {
        try {
            // Sleeps in real time, not on the test clock, since the gate counts real time; every
            // gated tap costs a second of wall time.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of tapping early.
            throw new AssertionError(e);
        }
        v.performClick();
    }

    private View inDialog(int id) {
        return latestDialog().findViewById(id);
    }

    private void click(int id) {
        inDialog(id).performClick();
        // The 100 ms run lets work the click posted take place before the next assertion.
        run(100);
    }

    /** The services started or bound since the last call, in order. */
    private List<String> services() {
        List<String> r = new ArrayList<>();
        // Drains the shadow's queue, so a second call returns only services started after the
        // first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            r.add(i.getComponent().getClassName());
        }
        return r;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void popupChainRunsUpgradePermissionInviteNewcomerThenGuide() {
        MainActivity main = launch();
        // Gives the upgrade popup, the first in the chain, time to appear.
        run(1200);
        assertEquals("新版本1.1.0：提现更快", ((TextView) inDialog(R.id.dlg_message)).getText().toString());
        click(R.id.dlg_cancel);

        // The permission prompt: confirming starts the foreground services and asks the system.
        assertTrue(main.permissionDialog.isShowing());
        // Drains earlier services so the next call sees only those the confirm starts.
        services();
        click(R.id.dialogCertain);
        List<String> started = services();
        assertEquals(Arrays.asList(ForeService.class.getName(), ForeSecondService.class.getName(),
                LocalForeSecondGroundService.class.getName()), started.subList(started.size() - 3, started.size()));
        String[] perms = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Grants and delivers the result by hand; a fresh int array is all zeros, which equals
        // PERMISSION_GRANTED for every permission.
        shadowOf(app).grantPermissions(perms);
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS, perms, new int[perms.length]);
        run(100);

        // The invite bind: an empty code, then a code from the stand-in's list.
        assertTrue(main.bindDialog.isShowing());
        // An empty code only toasts; the dialog stays open for another try.
        click(R.id.iv_bind);
        assertEquals("请输入邀请码", toast());
        ((EditText) inDialog(R.id.et_code)).setText("QXM001");
        click(R.id.iv_bind);
        runUntil("bound", () -> "绑定成功".equals(toast()));

        // The newcomer packet counts down and claims itself; the reward dialog follows.
        run(300);
        assertTrue(main.newcomerDialog.isShowing());
        assertTrue(main.countdownText.getText().toString().endsWith("秒后自动领取"));
        // Waits until the countdown ends and the packet claims itself, replacing its dialog with
        // the reward dialog.
        runUntil("reward shown", () -> inDialog(R.id.dlg_gold) != null);
        assertFalse(main.newcomerDialog.isShowing());
        assertEquals("金币 +11888", ((TextView) inDialog(R.id.dlg_gold)).getText().toString());
        assertEquals("红包 +20元", ((TextView) inDialog(R.id.dlg_packet)).getText().toString());
        click(R.id.dlg_claim);

        // The guide overlay leads to the benefit tab.
        assertEquals(View.VISIBLE, main.mClGuide.getVisibility());
        main.mClGuide.performClick();
        run(100);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.mClGuideBottom.getVisibility());

        // A tap on the layer hands the guide on to the withdraw page's step, and the next one ends it there.
        main.mClGuideBottom.performClick();
        run(100);
        assertEquals(2, main.viewPager.getCurrentItem());
        WithdrawFragment withdraw = (WithdrawFragment) main.fragments.get(2);
        assertEquals(View.VISIBLE, withdraw.mIvGuideDialog.getVisibility());
        main.mClGuideBottom.performClick();
        run(100);
        // Closing the withdraw page's guide ends the guide and saves has_show_guide, which later
        // launches check.
        withdraw.guideView.findViewById(R.id.cl_guide).performClick();
        run(100);
        assertEquals(View.GONE, main.mClGuideBottom.getVisibility());
        assertTrue(SpUtils.get("has_show_guide", false));
        // Tabs still switch once the guide has ended.
        tapTab(main, 3);
        assertEquals(3, main.viewPager.getCurrentItem());

        // The next launch goes through its popups without the guide.
        MainActivity again = start(MainActivity.class, new Intent());
        run(1200);
        click(R.id.dlg_cancel);
        assertEquals(View.GONE, again.mClGuide.getVisibility());
    }

    @Test
    public void permissionConfirmClosesThePromptWhenNothingFollowsIt() {
        // Upgrade, invite and packet switched off make the permission prompt the last popup, so
        // confirming must close it alone.
        MainActivity main = launch("launchConfig", "{\"upgradeSwitch\":false,\"invited_pop_switch\":false,\"redPacketSwitch\":false}");
        assertTrue(main.permissionDialog.isShowing());
        click(R.id.dialogCertain);
        String[] perms = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS, perms, new int[perms.length]);
        run(100);
        assertFalse(main.permissionDialog.isShowing());
        tapTab(main, 2);
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void permissionConfirmWithoutUserInfoGoesOnToTheInvite() {
        // Permissions are already granted and UserInfo is emptied, so confirming moves straight to
        // the invite with no result delivered.
        MainActivity main = launch("launchConfig", "{\"upgradeSwitch\":false}");
        // the permissions were granted before, and no user info is cached yet (the splash does not wait for it
        // when WeChat login is required)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SpUtils.put("UserInfo", "");
        click(R.id.dialogCertain);
        assertTrue(main.bindDialog.isShowing());
    }

    /** The startup popups and the newcomer packet switched off, so only the guide overlay comes. */
    private static final String QUIET = "{\"upgradeSwitch\":false,\"permissionsPop\":false,\"invited_pop_switch\":false,"
            + "\"redPacketSwitch\":false}";

    /**
     * The item view is looked up through the RecyclerView's holder at the adapter position; 300 ms
     * lets the tab switch and any tab ad start.
     */
    private void tapTab(MainActivity main, int position) {
        main.bottomMenu.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(300);
    }

    @Test
    public void tabAdsCountPerDayUntilTheirCap() {
        MainActivity main = launch("launchConfig", QUIET);
        run(100);
        // The default tab config has four tabs.
        assertEquals(4, main.bottomMenu.getAdapter().getItemCount());
        String today = DateUtils.getToday();
        // The home tab's ad also needs today's sign flag.
        tapTab(main, 1);
        tapTab(main, 0);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(0, (int) SpUtils.get(today + "HomePage", 0));
        SpUtils.put(today + "_isShowSign", true);
        // Indexed by tab position; tab 1 has no counter (null) and the loop skips it.
        String[] pages = {"HomePage", null, "AccountPage", "welfarePage"};
        for (int position : new int[]{0, 2, 3}) {
            // Three taps per tab with the ad run each time, yet each counter ends at 2: the third
            // tap on a tab is not counted.
            for (int n = 0; n < 3; n++) {
                tapTab(main, position);
                runAd();
            }
            assertEquals(position, main.viewPager.getCurrentItem());
            // Counters are keyed by today's date followed by the page name.
            assertEquals(2, (int) SpUtils.get(today + pages[position], 0));
        }
    }

    @Test
    public void toPageAndShortcutJumpToTheirTabs() {
        MainActivity main = launch(new Intent().putExtra("toPage", "withdraw").putExtra("from", "test"), "launchConfig", QUIET);
        // The withdraw counter reaching 1 shows the toPage jump also played the withdraw tab's ad.
        runUntil("jumped to withdraw, its ad counted", () -> SpUtils.get(DateUtils.getToday() + "AccountPage", 0) == 1);
        assertEquals(2, main.viewPager.getCurrentItem());

        // The launcher opens the second shortcut while the main screen runs: it goes through the splash.
        Intent shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(1).getIntent();
        start(ShortCutActivity.class, shortcut);
        follow(SplashActivity.class);
        Intent[] next = new Intent[1];
        // Here every started intent is stored, and polling stops at the first one for
        // MainActivity.
        runUntil("MainActivity asked again", () -> (next[0] = nextStarted()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // The intent goes to the running activity through its controller's newIntent, as the
        // system does for an activity already open; the shortcut leads to tab 3.
        controllers.stream().filter(c -> c.get() == main).findFirst().get().newIntent(next[0]);
        run(100);
        assertEquals(3, main.viewPager.getCurrentItem());
    }

    @Test
    public void toPageJumpsWithoutAnAdConfig() {
        // With adConfig removed the toPage jump must still reach tab 2.
        MainActivity main = launch(new Intent().putExtra("toPage", "withdraw"), "launchConfig", QUIET, "adConfig", null);
        run(1000);
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void singleTabHidesTheBottomBarAndStillJumps() {
        String one = "{\"tabConfig\":[{\"name\":\"提现\",\"tag\":\"withdraw\"}],"
                + "\"upgradeSwitch\":false,\"permissionsPop\":false,\"invited_pop_switch\":false,\"redPacketSwitch\":false}";
        // A single-tab config hides the bottom menu, and the pager holds one page.
        MainActivity main = launch(new Intent().putExtra("toPage", "withdraw"), "launchConfig", one);
        assertEquals(View.GONE, main.bottomMenu.getVisibility());
        assertEquals(1, main.pagerAdapter.getCount());
        runUntil("jumped, its ad counted", () -> SpUtils.get(DateUtils.getToday() + "AccountPage", 0) == 1);
    }

    @Test
    public void changeMainPageEventsOpenTabsOrScreens() {
        MainActivity main = launch("launchConfig", QUIET);
        run(100);
        // Asserting right after post shows the event is handled before post returns.
        EventBus.getDefault().post(new ChangeMainPage(1));
        assertEquals(1, main.viewPager.getCurrentItem());
        // Index 4 is past the four tabs and is ignored; the pager stays on tab 1.
        EventBus.getDefault().post(new ChangeMainPage(4));
        assertEquals(1, main.viewPager.getCurrentItem());
        ChangeMainPage last = new ChangeMainPage(0);
        // With last set, the index is ignored and the last tab (3) opens.
        last.last = true;
        EventBus.getDefault().post(last);
        assertEquals(3, main.viewPager.getCurrentItem());
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        assertEquals(2, main.viewPager.getCurrentItem());
        // Tags that are not tabs open their screens.
        Class<?>[] screens = {NewcomerHundredActivity.class, HundredActivity.class, DrawPhoneActivity.class, CollectCardActivity.class};
        // Tags and screens pair by index as they stand: "hundred" with NewcomerHundredActivity,
        // "newcomerHundred" with HundredActivity, then drawPhone and collect.
        String[] tags = {"hundred", "newcomerHundred", "drawPhone", "collect"};
        for (int k = 0; k < tags.length; k++) {
            EventBus.getDefault().post(new ChangeMainPageWithTag(tags[k]));
            assertEquals(screens[k].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bindCodeIsCheckedByTheServerAndClosingFollowsThePacketSwitch() {
        // Invite on and packet off, so after binding nothing should follow.
        MainActivity main = launch("launchConfig", "{\"upgradeSwitch\":false,\"permissionsPop\":false,\"redPacketSwitch\":false}");
        assertTrue(main.bindDialog.isShowing());
        ((EditText) inDialog(R.id.et_code)).setText("NOPE");
        click(R.id.iv_bind);
        // The server's refusal toasts the code back and keeps the dialog open.
        runUntil("bind refused", () -> "邀请码不存在：NOPE".equals(toast()));
        assertTrue(main.bindDialog.isShowing());
        ((EditText) inDialog(R.id.et_code)).setText("QXM002");
        click(R.id.iv_bind);
        runUntil("bound", () -> "绑定成功".equals(toast()));
        // With the packet switched off, nothing follows the bind.
        assertFalse(main.bindDialog.isShowing());
        // With the packet off the newcomer dialog is never created, so the field stays null.
        assertNull(main.newcomerDialog);
    }

    /** The chain without upgrade, permission prompt and invite; redPacketFlow 2 shows the reward dialog at once. */
    private static final String FLOW2 = "{\"upgradeSwitch\":false,\"permissionsPop\":false,\"invited_pop_switch\":false,"
            + "\"redPacketFlow\":2}";

    @Test
    public void newcomerRewardDialogCountsUpShowsItsNativeAdAndFliesOut() {
        // FLOW2 skips the earlier popups, and redPacketFlow 2 opens the reward dialog at once.
        MainActivity main = launch("launchConfig", FLOW2);
        AlertDialog dialog = main.rewardResultDialog;
        assertTrue(dialog.isShowing());
        TextView coins = dialog.findViewById(R.id.tv_coins_number);
        run(900);
        // substring(1) strips the leading "+"; after 900 ms the count-up must be partway, strictly
        // between 0 and 11888.
        int counted = Integer.parseInt(coins.getText().toString().substring(1));
        assertTrue(counted > 0 && counted < 11888);
        // A further 1500 ms lets the count-up finish at the full amount.
        run(1500);
        assertEquals("+11888", coins.getText().toString());
        assertEquals("+20", ((TextView) dialog.findViewById(R.id.tv_reward_number)).getText().toString());
        ATNativeView ad = dialog.findViewById(R.id.fl_ad_contain);
        assertEquals("奖励弹窗信息流", ((TextView) ad.getChildAt(0)).getText().toString());

        tapGated(dialog.findViewById(R.id.iv_get_reward));
        assertTrue(main.loadingDialog.isShowing());
        // The loading dialog field is cleared when the claim answer arrives.
        runUntil("claimed", () -> main.loadingDialog == null);
        assertTrue(SpUtils.get("showNewComerPocket", false));
        // After the claim the dialog stays up for its fly-out animation, then closes.
        assertTrue(dialog.isShowing());
        runUntil("flown out", () -> !dialog.isShowing());
        // The guide overlay follows the reward dialog.
        assertEquals(View.VISIBLE, main.mClGuide.getVisibility());
    }

    @Test
    public void claimFailureDropsTheLoadingDialog() {
        MainActivity main = launch("launchConfig", FLOW2);
        String base = ApiConstants.BaseUrl;
        // The base URL is swapped so the claim request fails; finally restores it for the retry
        // and for later tests.
        ApiConstants.BaseUrl = "https://api.app.example:1";
        try {
            tapGated(main.rewardResultDialog.findViewById(R.id.iv_get_reward));
            assertTrue(main.loadingDialog.isShowing());
            runUntil("failed", () -> main.loadingDialog == null);
        } finally {
            ApiConstants.BaseUrl = base;
        }
        // A failed claim keeps the reward dialog and leaves showNewComerPocket unset.
        assertTrue(main.rewardResultDialog.isShowing());
        assertFalse(SpUtils.get("showNewComerPocket", false));
        // the claim can be tapped again
        tapGated(main.rewardResultDialog.findViewById(R.id.iv_get_reward));
        runUntil("claimed", () -> SpUtils.get("showNewComerPocket", false));
    }

    @Test
    public void newcomerPacketWithItsAdShowsTheRewardOnceTheAdCloses() {
        // showNewcomerReward puts an ad before the packet's reward.
        MainActivity main = launch("launchConfig", "{\"upgradeSwitch\":false,\"permissionsPop\":false,\"invited_pop_switch\":false,"
                + "\"showNewcomerReward\":true}");
        // Tapping the packet image starts the report and the ad together.
        main.newcomerView.findViewById(R.id.iv_bg).performClick();
        // The report's answer arrives while the ad plays; its close shows the reward.
        runUntil("reward shown", () -> inDialog(R.id.dlg_gold) != null);
        assertFalse(main.newcomerDialog.isShowing());
        assertEquals("金币 +11888", ((TextView) inDialog(R.id.dlg_gold)).getText().toString());
        click(R.id.dlg_claim);
        assertEquals(View.VISIBLE, main.mClGuide.getVisibility());
    }

    @Test
    public void aSecondNewcomerClaimOfTheSameUserOnlyToasts() {
        // Newcomer packet on with its default flow; the tap below claims it.
        MainActivity main = launch("launchConfig", "{\"upgradeSwitch\":false,\"permissionsPop\":false,\"invited_pop_switch\":false}");
        main.newcomerView.findViewById(R.id.iv_bg).performClick();
        runUntil("reward shown", () -> inDialog(R.id.dlg_gold) != null);
        click(R.id.dlg_claim);
        // The same user on a new install: the packet is offered again and the server grants nothing.
        SpUtils.put("showNewComerPocket", false);
        MainActivity again = start(MainActivity.class, new Intent());
        again.newcomerView.findViewById(R.id.iv_bg).performClick();
        runUntil("already claimed", () -> "您已领取过新人红包".equals(toast()));
        assertFalse(again.newcomerDialog.isShowing());
        // Counted over every dialog ever shown: only the first claim produced a reward dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dlg_gold) != null).count());
    }

    @Test
    public void reportedRewardDoubledByAnAdMergesTheTwoReports() {
        MainActivity main = launch("launchConfig", QUIET);
        // A posted report makes MainActivity show its reward, here 500 coins.
        EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", "0", "{}", "看视频"));
        runUntil("reward shown", () -> inDialog(R.id.dlg_gold) != null);
        assertEquals("金币 +500", ((TextView) inDialog(R.id.dlg_gold)).getText().toString());
        // Doubling plays an ad, reports again and shows one dialog summing both reports (1000)
        // with its double button hidden.
        click(R.id.dlg_double);
        // The ad plays, the action is reported again, and the dialog shows both reports together.
        runUntil("doubled", () -> inDialog(R.id.dlg_gold) != null && inDialog(R.id.dlg_double).getVisibility() == View.GONE);
        assertEquals("金币 +1000", ((TextView) inDialog(R.id.dlg_gold)).getText().toString());
        click(R.id.dlg_claim);
        // A later report starts afresh: 500 coins and the double button shown again.
        EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", "0", "{}", "看视频"));
        runUntil("plain reward", () -> inDialog(R.id.dlg_gold) != null && inDialog(R.id.dlg_double).getVisibility() == View.VISIBLE);
        assertEquals("金币 +500", ((TextView) inDialog(R.id.dlg_gold)).getText().toString());
    }
}
