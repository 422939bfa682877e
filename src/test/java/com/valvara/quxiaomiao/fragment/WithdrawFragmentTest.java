package com.valvara.quxiaomiao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.SplashActivity;
import com.valvara.quxiaomiao.activity.WithdrawActivity;
import com.valvara.quxiaomiao.activity.main.MainActivity;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The withdraw page, as the withdraw tab of MainActivity (and WithdrawActivity) after a first launch. */
public class WithdrawFragmentTest extends AppTestBase {
    /**
     * The activity under test, set by openWithdrawTab or by the test itself; skipGuide and the tab
     * assertions read it, so it must be set before they run.
     */
    private MainActivity main;

    /** First launch: privacy accepted, MainActivity started. */
    private Intent launch() {
        // The splash shows the privacy dialog; its positive button accepts, and the splash then
        // asks for MainActivity, which is taken from the started intents rather than launched.
        start(SplashActivity.class, new Intent());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        // A one-element array, because the lambda can only write to an effectively final holder.
        Intent[] next = new Intent[1];
        runUntil("MainActivity asked for", () -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /**
     * Waits for the stored user info before switching tabs, so that the tab's requests have a user
     * to send.
     */
    private WithdrawFragment openWithdrawTab() {
        main = start(MainActivity.class, launch());
        runUntil("user info", () -> SpUtils.getUserInfo() != null);
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        runAd(); // the tab's own ad
        // In the default tab config the withdraw page is the third fragment; the only-tab test
        // picks the same entry from tabConfig.
        WithdrawFragment f = (WithdrawFragment) main.fragments.get(2);
        // The page is ready only once all of its requests have answered: three coin items, the
        // rolling notice, the ten-day challenge and the current task.
        runUntil("page data", () -> f.coinsAdapter != null && f.coinsAdapter.getData().size() == 3 && f.currentRollText != null && f.tenBean != null && f.currentTask != null);
        return f;
    }

    /** Skips the withdraw guide from the bottom guide, then comes back to the tab (float icons need the guide done). */
    private void skipGuide(WithdrawFragment f) {
        // The bottom guide opens the withdraw guide, and tapping its layout dismisses it without
        // the auto-claim. The page then moves away, so the tab is selected again and its ad run.
        main.mClGuideBottom.performClick();
        run(100);
        f.guideView.findViewById(R.id.cl_guide).performClick();
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        runAd();
    }

    /** Rewards as the app's other screens report them, then the user info refresh they lead to. */
    private void earn(String action, int times) {
        // Each post is one reward report. The 1.5 s wait lets the reports reach the backend before
        // the user info is fetched again.
        for (int k = 0; k < times; k++) EventBus.getDefault().post(new ReportEvent(action, "", ""));
        run(1500);
        refreshUser();
    }

    /** Records the logs the app posts on the event bus. */
    public static class Logs {
        /**
         * Filled on the main thread by the bus; read only after unregistering.
         */
        final List<LogBean> seen = new ArrayList<>();

        /**
         * EventBus finds subscriber methods by this annotation and needs them public, hence the
         * public static class.
         */
        @Subscribe
        public void on(LogBean log) { seen.add(log); }
    }

    private void refreshUser() {
        EventBus.getDefault().post(new RefreshUserInfoBean());
        run(1000);
    }

    /**
     * The total is stored as a string and parsed on each call, so it always reflects the last
     * refresh.
     */
    private static int gold() {
        return Integer.parseInt(SpUtils.getUserInfo().getGoldCoinTotal());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Captured at construction; the default locale is JVM-wide and would otherwise leak from the
     * German-locale test into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Confirming the binding dialog answers with a WeChat account; the page then replays the tap
     * that opened the dialog.
     */
    private static void bindWechat(WithdrawFragment f) {
        assertTrue(f.bindingDialog.isShowing());
        f.bindingView.findViewById(R.id.iv_confirm).performClick();
    }

    @Test
    public void loadsItemsConditionsTaskAndNoticeThenGuideClaimsByItself() {
        // A new user starts with 0 coins, so the 3000-coin condition shows 0, and the task needs
        // one withdrawal for its 1000-coin bonus.
        WithdrawFragment f = openWithdrawTab();
        assertEquals(3, f.packetAdapter.getData().size());
        assertEquals("到达3000元宝可提现，当前有0元宝", f.mTvCondition.getText().toString());
        assertEquals("红包满30元可提现\n今日观看广告5次\n", f.mTvPocketConditionTips.getText().toString());
        assertEquals("0/1", f.mTvWithdrawProgress.getText().toString());
        assertEquals("次可额外获得1000元宝", f.mtvWithdrawTaskReward.getText().toString());
        assertTrue(f.currentRollText.endsWith("元到账~"));
        // The float icons stay invisible until the guide is done.
        assertEquals(View.INVISIBLE, f.mIvFloat1.getVisibility());

        main.mClGuideBottom.performClick();
        run(100);
        assertTrue(f.guideDialog.isShowing());
        // guideTime 5: the countdown taps "claim", whose video reports watch_videos_for_coins
        runUntil("auto claim", () -> gold() == 500);
        // After claiming, the guide hands control back to the main tab rather than staying on
        // withdraw.
        assertFalse(f.guideDialog.isShowing());
        assertEquals("main", main.tabConfigs.get(main.viewPager.getCurrentItem()).getTag());
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        run(500);
        assertEquals(View.VISIBLE, f.mIvFloat1.getVisibility());

        // the rolling notice stops with the page
        assertTrue(f.rollHandler.hasCallbacks(f.rollRunnable));
        // Destroying the last started controller's activity must remove the pending roll callback;
        // a callback left pending would keep posting against a dead page.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        assertFalse(f.rollHandler.hasCallbacks(f.rollRunnable));
    }

    @Test
    public void coinWithdrawBindsWechatChecksLocationDeductsThenRebateAndReturn() throws InterruptedException {
        // Coins come from reports, not requests: the newcomer packet plus three chests add up to
        // 12488, and the two-chest piggy test gives 400.
        WithdrawFragment f = openWithdrawTab();
        // a locale that writes a decimal comma: the coin value still follows each change
        Locale.setDefault(Locale.GERMANY);
        earn("newcomer_red_packet", 1);
        earn("openChest", 3);
        assertEquals(12488, gold());
        // 12488 coins at 10000 per yuan is 1.2488, shown rounded to two places with a dot even
        // under a decimal-comma locale.
        assertEquals("1.25", f.mTvCoinsValue.getText().toString());
        f.mIvCoinsWithdraw.performClick();
        bindWechat(f);
        // the bound user info replays the tap, which stops at the location check
        runUntil("location check", () -> f.locationDialog != null && f.locationDialog.isShowing());
        assertFalse(SpUtils.getUserInfo().getWechatAccount().isEmpty());
        f.locationView.findViewById(R.id.dialogCertain).performClick();
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(perms);
        // The permission answer goes to the activity with the fragment's request code and is
        // handed on to the pending coin withdrawal.
        main.onRequestPermissionsResult(WithdrawFragment.REQUEST_CODE, perms, new int[]{0, 0});
        runUntil("success dialog", () -> f.successDialog != null && f.successDialog.isShowing());
        // The preselected item is the 0.3-yuan one, which costs the 3000 coins named in the
        // condition.
        assertEquals("0.3", text(f.successView, R.id.tv_number));
        f.successView.findViewById(R.id.tv_confirm).performClick();
        // the first withdrawal completes task wt1 (1000 coins): the rebate dialog
        runUntil("rebate dialog", () -> f.returnDialog != null && f.returnDialog.isShowing());
        assertEquals("1000", text(f.returnDialogView, R.id.tv_number));
        assertEquals("再提现2次，可额外获得1红包", text(f.returnDialogView, R.id.tv_return_tips));
        f.returnDialogView.findViewById(R.id.tv_confirm).performClick();
        runUntil("rebate closed", () -> !f.returnDialog.isShowing());
        refreshUser();
        // 3000 coins leave for the withdrawal and the 1000-coin task rebate comes back: 12488 -
        // 3000 + 1000 = 10488.
        assertEquals(12488 - 3000 + 1000, gold());

        // the 1-yuan item (3 videos done today, 500 coins back)
        f.coinsAdapter.getOnItemClickListener().onItemClick(f.coinsAdapter, null, 1);
        assertEquals("Lv.1(观看广告3/5)", f.mTvWithdrawPocketTips.getText().toString());
        f.mIvCoinsWithdraw.performClick();
        runUntil("success dialog after the video", () -> f.successDialog.isShowing() && "1".equals(text(f.successView, R.id.tv_number)));
        f.successView.findViewById(R.id.tv_confirm).performClick();
        run(100);
        assertTrue(f.returnDialog.isShowing());
        assertEquals("500", text(f.returnDialogView, R.id.tv_number));
        Thread.sleep(1000); // its confirm ignores taps within 1 s (wall clock) of the rebate dialog's
        f.returnDialogView.findViewById(R.id.tv_confirm).performClick();
        // The 1-yuan item costs 10000 coins and returns 500: 10488 - 10000 + 500 = 988.
        runUntil("return closed, coins refreshed", () -> !f.returnDialog.isShowing() && gold() == 10488 - 10000 + 500);
    }

    @Test
    public void redPacketWithdrawDeductsThePacketAndRefusalsTakeTheirBranches() {
        WithdrawFragment f = openWithdrawTab();
        // With no red packet balance the tap opens the insufficient-balance tips dialog instead of
        // binding.
        f.mIvPocketWithdraw.performClick();
        assertTrue(f.tipsDialog.isShowing());
        assertEquals("余额不足", text(f.tipsView, R.id.dialogTitle));
        f.tipsView.findViewById(R.id.iv_close).performClick();

        earn("newcomer_red_packet", 1);
        earn("lucket_packet", 20);
        // The newcomer packet plus twenty lucky packets bring the red packet balance to 30 yuan,
        // the withdrawal threshold, which sets canRedeem.
        assertEquals("30", SpUtils.getUserInfo().getRedPackTotalValue());
        assertTrue(f.canRedeem);
        f.mIvPocketWithdraw.performClick();
        bindWechat(f);
        runUntil("bound", () -> !SpUtils.getUserInfo().getWechatAccount().isEmpty());
        // a double tap: the second request is over today's quota (20034), a toast
        f.mIvPocketWithdraw.performClick();
        f.mIvPocketWithdraw.performClick();
        runUntil("success dialog", () -> f.successDialog != null && f.successDialog.isShowing());
        run(500);
        assertEquals("30", text(f.successView, R.id.tv_number));
        assertEquals("每天30个名额，今日名额已满", ShadowToast.getTextOfLatestToast());
        // The refused second request only toasts; the failure dialog is kept for other refusal
        // codes.
        assertFalse(f.failureDialog != null && f.failureDialog.isShowing());
        refreshUser();
        assertEquals("0", SpUtils.getUserInfo().getRedPackTotalValue());
        // The withdrawal empties the red packet balance, and coins hold the newcomer packet, 300
        // per lucky packet and the 1000-coin task rebate.
        assertEquals(11888 + 20 * 300 + 1000, gold());

        // unmet conditions refused by the server (20031) open the failure dialog with its reason
        f.presenter.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption",
                ApiParamUtils.getWithdrawParams(f.redemptionTaskCode, "g5", "1", "0", f.cashRuleText));
        runUntil("failure dialog", () -> f.failureDialog != null && f.failureDialog.isShowing());
        assertTrue(text(f.failureDialogView, R.id.dialogSecondTitle).startsWith("提现条件未满足：gold_remind_ge"));
    }

    @Test
    public void watchAdButtonsShareTheDayCap() {
        // Three coin videos and two red-packet videos use up a day cap of five that both buttons
        // share.
        WithdrawFragment f = openWithdrawTab();
        for (int k = 0; k < 3; k++) {
            f.mIvCoinsWatchAd.performClick();
            runAd();
        }
        for (int k = 0; k < 2; k++) {
            f.mIvPacketWatchAd.performClick();
            runAd();
        }
        // the red-packet video pays a red packet (30 cents), not coins
        assertEquals("红包 +0.3元", ((TextView) latestDialog().findViewById(R.id.dlg_packet)).getText().toString());
        assertEquals(View.GONE, latestDialog().findViewById(R.id.dlg_gold).getVisibility());
        refreshUser();
        // Only the coin videos pay coins, 500 each; the red packet total is kept in cents, so 2 ×
        // 30 = 60.
        assertEquals(3 * 500, gold());
        assertEquals("60", SpUtils.getUserInfo().getRedPackTotal());
        // cashAdLimit 5 reached: each button now goes to cashAdLimitJump (benefit) without a video
        f.mIvPacketWatchAd.performClick();
        run(1500);
        assertEquals("benefit", main.tabConfigs.get(main.viewPager.getCurrentItem()).getTag());
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        run(500);
        f.mIvCoinsWatchAd.performClick();
        run(1500);
        assertEquals("benefit", main.tabConfigs.get(main.viewPager.getCurrentItem()).getTag());
        refreshUser();
        // The capped taps paid nothing, so the coins still hold the 1500 from the coin videos.
        assertEquals(3 * 500, gold());
    }

    @Test
    public void piggyClaimAfterThreeVideosMovesTheBankIntoCoinsThenCalendarPrompt() {
        WithdrawFragment f = openWithdrawTab();
        // The float icons need the guide done, so the guide is skipped instead of claimed, which
        // keeps the coin total free of its 500.
        skipGuide(f);
        earn("openChest", 2);
        f.mIvFloat1.performClick();
        TextView claim = f.piggyView.findViewById(R.id.tv_get_reward);
        // The bank holds 40 after two chests, shown next to its value in yuan.
        assertEquals("40≈0元", text(f.piggyView, R.id.tv_piggy_value));
        assertEquals("完成3次打卡后领取\n(0/3)", claim.getText().toString());
        for (int k = 0; k < 3; k++) {
            claim.performClick();
            runAd();
        }
        assertEquals("立即领取", claim.getText().toString());
        claim.performClick();
        // Each video advances the check-in count; after three, the claim moves the bank into coins
        // and the button turns to the next-day label.
        runUntil("claimed", () -> "明日领取".equals(claim.getText().toString()));
        // The 400 coins from the two chests plus the 40 from the bank.
        assertEquals(400 + 40, gold());

        // closing without calendar access offers the reminder, which asks for the permission
        f.piggyView.findViewById(R.id.iv_close).performClick();
        run(100);
        assertTrue(f.calendarDialog.isShowing());
        f.calendarView.findViewById(R.id.tv_confirm).performClick();
        run(100);
        assertFalse(f.calendarDialog.isShowing());
        // Confirming the reminder starts the system permission request instead of writing to the
        // calendar.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
    }

    @Test
    public void withdrawActivityShowsTenChallengeAndCashLotteryAfterBinding() {
        openWithdrawTab();
        skipGuide((WithdrawFragment) main.fragments.get(2));
        // The favorite tab hosts MainFragment, whose red-packet withdraw link opens
        // WithdrawActivity with its own WithdrawFragment.
        EventBus.getDefault().post(new ChangeMainPageWithTag("favorite"));
        run(500);
        ((MainFragment) main.fragments.get(1)).mTvPocketWithDraw.performClick();
        WithdrawActivity activity = follow(WithdrawActivity.class);
        WithdrawFragment f = (WithdrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        runUntil("page data", () -> f.tenBean != null && f.drawCashBean != null);

        f.mIvFloat2.performClick();
        assertEquals("立即挑战", text(f.tenDialogView, R.id.tv_confirm));
        // Float 2 opens the ten-day challenge with no day done yet; confirming only closes the
        // dialog.
        assertEquals("累计完成 0 天", text(f.tenDialogView, R.id.tv_finish_day));
        f.tenDialogView.findViewById(R.id.tv_confirm).performClick();
        assertFalse(f.tenDialog.isShowing());

        f.mIvFloat3.performClick();
        // The first tap on float 3 asks for the WeChat binding; only a second tap opens the
        // lottery.
        bindWechat(f);
        runUntil("bound", () -> !f.bindingDialog.isShowing());
        assertFalse(SpUtils.getUserInfo().getWechatAccount().isEmpty());
        f.mIvFloat3.performClick();
        assertEquals("0/3", text(f.drawCashView, R.id.tv_progress));
        for (int k = 0; k < 3; k++) {
            f.lotteryIconRight.performClick();
            runAd();
        }
        runUntil("draw offered", () -> f.confirmImage.getVisibility() == View.VISIBLE);
        // Registered only around the draw, so the logs recorded belong to it.
        Logs recorder = new Logs();
        EventBus.getDefault().register(recorder);
        f.confirmImage.performClick();
        runUntil("prize", () -> f.rewardText != null);
        EventBus.getDefault().unregister(recorder);
        // the lottery's success log carries the prize
        assertEquals(f.rewardText, recorder.seen.stream().filter(l -> l.getXwhat().equals("activities_cash_succe")).findFirst().get().result);
        refreshUser();
        // The prize text is in yuan and the red packet total in cents, so 0.3 would be compared
        // with 30.
        assertEquals(Math.round(Double.parseDouble(f.rewardText) * 100), Long.parseLong(SpUtils.getUserInfo().getRedPackTotal()));
        f.confirmImage.performClick();
        run(1000);
        // A second draw on the same day is refused with a toast.
        assertEquals("今日抽奖机会已用完，请明日再来", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawActivityHandsTheLocationAnswerOnToItsCoinWithdrawal() {
        main = start(MainActivity.class, launch());
        runUntil("user info", () -> SpUtils.getUserInfo() != null);
        // The newcomer packet alone is enough for the 0.3-yuan coin item.
        earn("newcomer_red_packet", 1);
        EventBus.getDefault().post(new ChangeMainPageWithTag("favorite"));
        run(500);
        ((MainFragment) main.fragments.get(1)).mTvMoneyWithDraw.performClick();
        WithdrawActivity activity = follow(WithdrawActivity.class);
        WithdrawFragment f = (WithdrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        runUntil("page data", () -> f.coinsAdapter != null && f.coinsAdapter.getData().size() == 3);
        f.mIvCoinsWithdraw.performClick();
        bindWechat(f);
        runUntil("location check", () -> f.locationDialog != null && f.locationDialog.isShowing());
        f.locationView.findViewById(R.id.dialogCertain).performClick();
        // Takes the permissions the activity actually requested, so the answer matches what the
        // location dialog asked for.
        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        // The answer goes to WithdrawActivity, which must hand it to the fragment's pending
        // withdrawal; the location dialog is closed as well.
        activity.onRequestPermissionsResult(WithdrawFragment.REQUEST_CODE, perms, new int[]{0, 0});
        runUntil("success dialog", () -> f.successDialog != null && f.successDialog.isShowing());
        assertFalse(f.locationDialog.isShowing());
        assertEquals("0.3", text(f.successView, R.id.tv_number));
    }

    @Test
    public void withdrawTabLoadsWhenNoConfigIsStored() {
        main = start(MainActivity.class, launch());
        runUntil("user info", () -> SpUtils.getUserInfo() != null);
        // a later splash stored a config answer that it could not read
        SpUtils.put("FeatureBean", "");
        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        runAd();
        WithdrawFragment f = (WithdrawFragment) main.fragments.get(2);
        // Without a readable config the tab must still load its items and task.
        runUntil("page data", () -> f.coinsAdapter.getData().size() == 3 && f.currentTask != null);
    }

    @Test
    public void withdrawAsTheOnlyTabLoadsOnceItsViewExists() {
        Intent next = launch();
        // a config with the withdraw tab alone: it is the pager's first page, made visible before its view
        JsonObject feature = JsonParser.parseString(SpUtils.get("FeatureBean", "")).getAsJsonObject();
        JsonObject launchConfig = feature.getAsJsonObject("launchConfig");
        // The tab config is itself a JSON string inside launchConfig.value, so it is parsed,
        // edited and written back as a string.
        JsonObject value = JsonParser.parseString(launchConfig.get("value").getAsString()).getAsJsonObject();
        JsonArray tabs = new JsonArray();
        tabs.add(value.getAsJsonArray("tabConfig").get(2));
        value.add("tabConfig", tabs);
        launchConfig.addProperty("value", value.toString());
        SpUtils.put("FeatureBean", feature.toString());
        main = start(MainActivity.class, next);
        // With a single tab, the withdraw page is fragment 0 and becomes visible before its view
        // exists.
        WithdrawFragment f = (WithdrawFragment) main.fragments.get(0);
        runUntil("page data", () -> f.coinsAdapter != null && f.coinsAdapter.getData().size() == 3 && f.currentRollText != null && f.tenBean != null && f.currentTask != null);
        assertNotNull(f.currentTask);
        // The load that was deferred until the view existed has run and set isDataReady.
        assertTrue(f.isDataReady);
    }
}
