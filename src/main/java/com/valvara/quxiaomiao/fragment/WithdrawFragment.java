package com.valvara.quxiaomiao.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.valvara.quxiaomiao.activity.InviterActivity;
import com.valvara.quxiaomiao.activity.SuggestionActivity;
import com.valvara.quxiaomiao.adapter.DrawCashAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.DrawPhoneBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.ui.AutoTextView;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw page. Pick a coins or red packet item, check its redemption conditions, and drive the
 * reward dialogs, the rolling notice and the coin animations. All handlers here are created
 * without a Looper argument, so they run on the thread that built the fragment.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public static final int REQUEST_CODE = 110;
    public String userToken;
    public TenBean tenBean;
    public boolean isRedPacket;
    public FullScreenDialog tipsDialog;
    public int adCount;
    public View tipsView;
    public FullScreenDialog packetRewardDialog;
    public boolean isLoading;
    public View packetRewardView;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public FullScreenDialog bindingDialog;
    public FullScreenDialog drawCashDialog;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public View bindingView;
    public View drawCashView;
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;
    public ProgressBar progressBar;
    public FullScreenDialog tenDialog;
    public TextView progressText;
    public boolean firstLoad;
    public View tenDialogView;
    public ImageView bottomImage;
    public boolean isStopped;
    public int redemptionNum;
    public ImageView confirmImage;
    public boolean calendarShow;
    public FullScreenDialog piggyDialog;
    public TextView progressTips;
    public long lastClickTime;
    public View piggyView;
    public ImageView closeImage;
    public boolean coinsTaskEnabled;
    public FullScreenDialog calendarDialog;
    public RecyclerView dataRecyclerView;
    public int coinsIndex;
    public View calendarView;
    public DrawCashAdapter drawCashAdapter;
    public int packetIndex;
    public List<Integer> amountList;
    public String redemptionTaskCode;
    public boolean bindingDialogShowing;
    public int depositAdNumber;
    public String redemptionText;
    public FullScreenDialog returnDialog;
    public int cashSucceTip;
    public int adTimesLimit;
    public View returnView;
    public String rewardCode;
    public FullScreenDialog guideDialog;
    public boolean guideShowing;
    public FeatureListBean.AdConfig.CommonFullAd commonFullAd;
    public View guideView;
    public boolean coinsAnimStart;
    public DrawPhoneBean drawPhoneBean;
    public boolean guideFinished;
    public String rewardText;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    public CountDownTimer autoClaimTimer;
    public DrawCashBean drawCashBean;
    public int cashCoinNumber;
    public int autoClaimSeconds;
    public int cashRedNumber;
    public TextView countdownText;
    public WithdrawBean.LevelInfo levelInfo;
    public FullScreenDialog successDialog;
    public View successView;
    public FullScreenDialog coinsRewardDialog;
    public View coinsRewardView;
    /**
     * Horizontal position the flying coins move towards.
     */
    public int coinTargetX;
    @BindView(com.valvara.quxiaomiao.R.id.cl_condition_coins)
    public ConstraintLayout llCoinsCondition;
    @BindView(com.valvara.quxiaomiao.R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(com.valvara.quxiaomiao.R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    @BindView(com.valvara.quxiaomiao.R.id.cl_roll)
    public ConstraintLayout mClRoll;
    @BindView(com.valvara.quxiaomiao.R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(com.valvara.quxiaomiao.R.id.iv_watch_ad)
    public ImageView mIvCoinsWatchAd;
    @BindView(com.valvara.quxiaomiao.R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(com.valvara.quxiaomiao.R.id.iv_float_5)
    public ImageView mIvFloat5;
    @BindView(com.valvara.quxiaomiao.R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(com.valvara.quxiaomiao.R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(com.valvara.quxiaomiao.R.id.iv_head)
    public ImageView mIvHead;
    @BindView(com.valvara.quxiaomiao.R.id.iv_pocket_watch_ad)
    public ImageView mIvPacketWatchAd;
    @BindView(com.valvara.quxiaomiao.R.id.iv_pocket_withdraw)
    public ImageView mIvPocketWithdraw;
    @BindView(com.valvara.quxiaomiao.R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(com.valvara.quxiaomiao.R.id.iv_reward_type)
    public ImageView mIvRewardType;
    @BindView(com.valvara.quxiaomiao.R.id.iv_reward_wechat)
    public ImageView mIvRewardWechat;
    @BindView(com.valvara.quxiaomiao.R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(com.valvara.quxiaomiao.R.id.iv_suggestion)
    public ImageView mIvSuggestion;
    @BindView(com.valvara.quxiaomiao.R.id.ll_reward_wechat)
    public LinearLayout mLlRewardWechatNumber;
    @BindView(com.valvara.quxiaomiao.R.id.nl_root)
    public NestedScrollView mNlRoot;
    @BindView(com.valvara.quxiaomiao.R.id.pg_coins)
    public ProgressBar mPgCoins;
    @BindView(com.valvara.quxiaomiao.R.id.pg_pocket)
    public ProgressBar mPgPocket;
    @BindView(com.valvara.quxiaomiao.R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    @BindView(com.valvara.quxiaomiao.R.id.rv_coins)
    public RecyclerView mRvCoins;
    @BindView(com.valvara.quxiaomiao.R.id.rv_pocket)
    public RecyclerView mRvPocket;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_progress)
    public TextView mTvCoinsProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(com.valvara.quxiaomiao.R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(com.valvara.quxiaomiao.R.id.tv_condition)
    public TextView mTvCondition;
    @BindView(com.valvara.quxiaomiao.R.id.tv_nickname)
    public TextView mTvNickName;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_max)
    public TextView mTvPacketConditionMax;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_now)
    public TextView mTvPacketConditionNow;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;
    @BindView(com.valvara.quxiaomiao.R.id.tv_pocket_progress)
    public TextView mTvPocketProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(com.valvara.quxiaomiao.R.id.tv_reward_number)
    public TextView mTvRewardNumber;
    @BindView(com.valvara.quxiaomiao.R.id.tv_reward_wechat_number)
    public TextView mTvRewardWechatNumber;
    @BindView(com.valvara.quxiaomiao.R.id.tv_roll)
    public AutoTextView mTvRoll;
    @BindView(com.valvara.quxiaomiao.R.id.tv_rule_content)
    public TextView mTvRuleContent;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_pocket_tips)
    public TextView mTvWithdrawPocketTips;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_progress)
    public TextView mTvWithdrawProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_sign)
    public TextView mTvWithdrawSign;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_task_progress)
    public TextView mTvWithdrawTaskProgress;
    @BindView(com.valvara.quxiaomiao.R.id.tv_withdraw_task_reward)
    public TextView mtvWithdrawTaskReward;
    public FullScreenDialog loadingDialog;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public FullScreenDialog failureDialog;
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public View failureView;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarConfig;
    public WithdrawPresenter presenter;
    public boolean pageCreated;
    public String currentRollText;
    public List<WithdrawBean.GoldRedemption> goldRedemptions;
    public boolean isDataReady;
    public FullScreenDialog locationDialog;
    public WithdrawTaskBean withdrawTaskBean;
    public int coinsTotal;
    public View locationView;
    public String cashAdLimitJump;
    public WithdrawTaskBean lastWithdrawTaskBean;
    public int redPacketTotal;
    public boolean needBindCheck;
    /**
     * Set while every redemption condition of the selected coins item is met.
     */
    public boolean canRedeem = true;
    public boolean firstLoadFlag = true;
    public boolean coinsAvailable = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int pageIndex = 0;
    public int guideStep = 1;
    public String cashRuleText = "";
    /**
     * Set to true when the reward video shown before binding an account is closed. Nothing in this
     * class resets it.
     */
    public boolean adClosedFlag = false;
    @SuppressLint("HandlerLeak")
    public Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Every message is forwarded the same way, whatever its what or arg values.
            WithdrawFragment.handleTaskMessage(WithdrawFragment.this);
        }
    };
    public boolean floatIconsShown = true;
    public String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public String[] fineLocationPermissions = {"android.permission.ACCESS_FINE_LOCATION"};
    public String[] coarseLocationPermissions = {"android.permission.ACCESS_COARSE_LOCATION"};
    public int permissionIntervalSec = 0;
    public boolean firstResume = true;
    /**
     * Index of the next coin to animate. It is 0 while no animation is running and returns to 0
     * after cleanup.
     */
    public int coinAnimStep = 0;
    public List<ImageView> flyingCoins = new ArrayList<>();
    /**
     * Flies the coin images one after another towards the target, then clears them
     * and closes the reward dialogs.
     */
    @SuppressLint("HandlerLeak")
    public Handler coinAnimHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            WithdrawFragment fragment = WithdrawFragment.this;
            // Steps 0 to 5 each start one coin, so at most six coins fly. Any coins past index 5
            // never animate but are still cleared below.
            if (fragment.coinAnimStep <= 5) {
                boolean isEmpty = ListUtils.isEmpty(fragment.flyingCoins);
                long lastDelay = 1000L;
                if (!isEmpty) {
                    int size = WithdrawFragment.this.flyingCoins.size();
                    WithdrawFragment fragment1 = WithdrawFragment.this;
                    int step = fragment1.coinAnimStep;
                    // With fewer coins than steps, the step still advances. The overall timing
                    // stays the same however many coins there are.
                    if (size > step) {
                        ImageView coin = fragment1.flyingCoins.get(step);
                        // Pivot type 1 means relative to the coin itself, so the coin shrinks to
                        // 20% around its own centre.
                        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.2F, 1.0F, 0.2F, 1, 0.5F, 1, 0.5F);
                        animation.setDuration(1000L);
                        animation.setRepeatMode(2);
                        animation.setRepeatCount(0);
                        // Moves the coin so it ends at x = coinTargetX and y = 0 in its parent. A
                        // coin at (300, 800) with a target of 100 moves by (-200, -800).
                        TranslateAnimation animation1 = new TranslateAnimation(0.0F,
                                WithdrawFragment.this.coinTargetX - coin.getX(), 0.0F, -coin.getY());
                        animation1.setRepeatMode(2);
                        animation1.setDuration(1000L);
                        animation1.setRepeatCount(0);
                        AnimationSet set = new AnimationSet(true);
                        set.addAnimation(animation);
                        set.addAnimation(animation1);
                        // 0 and 8 are View.VISIBLE and View.GONE.
                        coin.setVisibility(0);
                        set.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation2) {
                                // The set does not fill after, so the coin would jump back to its
                                // start. Hiding it at the end prevents that.
                                coin.setVisibility(8);
                            }

                            @Override
                            public void onAnimationStart(Animation animation2) {
                                coin.setVisibility(0);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        coin.startAnimation(set);
                    }
                }
                WithdrawFragment fragment1 = WithdrawFragment.this;
                fragment1.coinAnimStep++;
                // Coins start 150 ms apart. After the sixth coin the wait is 1000 ms, the length
                // of its animation. Cleanup therefore runs once that coin has landed, about 1750
                // ms after the first.
                WithdrawFragment.getCoinAnimHandler(fragment1).sendEmptyMessageDelayed(0, WithdrawFragment.this.coinAnimStep != 6 ? 150L : lastDelay);
            } else {
                if (!ListUtils.isEmpty(fragment.flyingCoins)) {
                    for (ImageView view : WithdrawFragment.this.flyingCoins) {
                        view.clearAnimation();
                    }
                    // Emptied so the next reward starts with a fresh set of coins.
                    WithdrawFragment.this.flyingCoins.clear();
                }
                Dialog coinsDialog = WithdrawFragment.this.coinsRewardDialog;
                if (coinsDialog != null && coinsDialog.isShowing()) {
                    WithdrawFragment.this.coinsRewardDialog.dismiss();
                }
                Dialog dialog = WithdrawFragment.this.packetRewardDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.packetRewardDialog.dismiss();
                }
                // Reset so the next run begins with the first coin again.
                WithdrawFragment.this.coinAnimStep = 0;
            }
        }
    };
    public boolean canClick = true;
    public int coinsStart = 0;
    public int coinsEnd = 0;
    public double cashAmount = 0.0;
    public int withdrawCount = 0;
    public List<String> rollTexts = new ArrayList<>();
    /**
     * Seconds between two rolling texts.
     */
    public int rollIntervalSeconds = 5;
    public Handler rollHandler = new Handler();
    public int rollIndex = 0;
    /**
     * Shows the next rolling text and schedules itself again.
     */
    public Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The next run is scheduled before the text changes, so an exception below, which
                // is caught and printed, does not stop the loop.
                WithdrawFragment.getRollHandler(WithdrawFragment.this).postDelayed(this, WithdrawFragment.this.rollIntervalSeconds * 1000L);
                WithdrawFragment.this.mTvRoll.next();
                // The index wraps over the list. With 3 texts, rollIndex 4 shows the text at index
                // 1.
                WithdrawFragment.this.currentRollText = WithdrawFragment.this.rollTexts.get(WithdrawFragment.this.rollIndex
                        % WithdrawFragment.this.rollTexts.size());
                WithdrawFragment.this.mTvRoll.setText(WithdrawFragment.this.currentRollText);
                WithdrawFragment.this.rollIndex++;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };
    public long animDelayMillis = 100L;
    public int retryCount = 0;

    /**
     * The static access and get helpers below only forward to members, so the anonymous classes
     * and callbacks can reach private methods.
     */
    public static void accessRefreshData(WithdrawFragment fragment) {
        fragment.refreshData();
    }

    public static void accessShowBindAccountDialog(WithdrawFragment fragment, boolean rewardVideo) {
        fragment.showBindAccountDialog(rewardVideo);
    }

    public static void accessShowCalendarDialog(WithdrawFragment fragment) {
        fragment.showCalendarDialog();
    }

    public static void accessShowReturnDialog(WithdrawFragment fragment) {
        fragment.showReturnDialog();
    }

    public static Handler getRollHandler(WithdrawFragment fragment) {
        return fragment.rollHandler;
    }

    public static void accessShowWithdrawResult(WithdrawFragment fragment, int i2, String s2, int i3, int i4, String s3) {
        fragment.showWithdrawResult(i2, s2, i3, i4, s3);
    }

    public static void accessShowToastDialog(WithdrawFragment fragment, String s2, int i2) {
        fragment.showToastDialog(s2, i2);
    }

    public static Handler getTaskHandler(WithdrawFragment fragment) {
        return fragment.taskHandler;
    }

    public static Handler getCoinAnimHandler(WithdrawFragment fragment) {
        return fragment.coinAnimHandler;
    }

    public static void accessUpdateCoinsCondition(WithdrawFragment fragment, int position) {
        fragment.updateCoinsCondition(position);
    }

    public static void accessSwitchMainPage(WithdrawFragment fragment, String tag) {
        fragment.switchMainPage(tag);
    }

    public static void accessShowGuide(WithdrawFragment fragment) {
        fragment.showGuide();
    }

    public static void accessSelectCoinsItem(WithdrawFragment fragment, int i2) {
        fragment.selectCoinsItem(i2);
    }

    public static void accessWatchAdForBindAccount(WithdrawFragment fragment, boolean rewardVideo) {
        fragment.watchAdForBindAccount(rewardVideo);
    }

    public static void accessSelectPacketItem(WithdrawFragment fragment, int i2) {
        fragment.selectPacketItem(i2);
    }

    /**
     * Tags not listed here do nothing.
     */
    private void jumpTo(String tag) {
        switch (tag) {
            case "main":
                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                break;
            case "benefit":
                EventBus.getDefault().post(new ChangeMainPageWithTag("benefit"));
                break;
            case "hundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("hundred"));
                break;
            case "drawPhone":
                EventBus.getDefault().post(new ChangeMainPageWithTag("drawPhone"));
                break;
            case "suggestion":
                startActivity(SuggestionActivity.class);
                break;
            case "collect":
                EventBus.getDefault().post(new ChangeMainPageWithTag("collect"));
                break;
            case "piggy":
                showPiggyDialog();
                break;
            case "ten":
                showTenDialog();
                break;
            case "invite":
                startActivity(InviterActivity.class);
                break;
            case "cash":
                // a withdraw account has to be bound first
                if (SpUtils.getUserInfo() != null && TextUtils.isEmpty(SpUtils.getUserInfo().getWechatAccount())) {
                    bindingDialogShowing = true;
                    showBindAccountDialog(true);
                    return;
                }
                showDrawCashDialog();
                break;
            case "newcomerHundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("newcomerHundred"));
                break;
            default:
                break;
        }
    }

    private void hideFloatIcons() {
        floatIconsShown = false;
        // The offset is three quarters of the first icon's width, using integer math. A width of
        // 80 gives 60 px. Icons 2 and 4 slide left and icons 1, 3 and 5 slide right.
        TranslateAnimation animation = new TranslateAnimation(0.0F, -(mIvFloat1.getWidth() * 3 / 4), 0.0F, 0.0F);
        animation.setRepeatMode(2);
        animation.setDuration(500L);
        animation.setRepeatCount(0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        // Fill after keeps the icons in their moved position once the animation ends.
        set.setFillAfter(true);
        TranslateAnimation animation1 = new TranslateAnimation(0.0F, mIvFloat1.getWidth() * 3 / 4, 0.0F, 0.0F);
        animation1.setRepeatMode(2);
        animation1.setDuration(500L);
        animation1.setRepeatCount(0);
        AnimationSet set1 = new AnimationSet(true);
        set1.addAnimation(animation1);
        set1.setFillAfter(true);
        // One animation set is shared by two views, and only visible icons are animated.
        if (mIvFloat2.getVisibility() == 0) {
            mIvFloat2.startAnimation(set);
        }
        if (mIvFloat4.getVisibility() == 0) {
            mIvFloat4.startAnimation(set);
        }
        if (mIvFloat1.getVisibility() == 0) {
            mIvFloat1.startAnimation(set1);
        }
        if (mIvFloat3.getVisibility() == 0) {
            mIvFloat3.startAnimation(set1);
        }
        if (mIvFloat5.getVisibility() == 0) {
            mIvFloat5.startAnimation(set1);
        }
    }

    private void startRoll() {
        if (!ListUtils.isEmpty(rollTexts)) {
            mClRoll.setVisibility(0);
            // Clears any pending run first, so repeated calls do not stack two loops and double
            // the rolling speed.
            rollHandler.removeCallbacksAndMessages(null);
            rollHandler.postDelayed(rollRunnable, 0L);
        }
    }

    private void switchMainPage(String tag) {
        // A null or empty tag falls back to the main page.
        String pageTag = TextUtils.isEmpty(tag) ? "main" : tag;
        EventBus.getDefault().post(new ChangeMainPageWithTag(pageTag));
    }

    private void watchAdForBindAccount(boolean rewardVideo) {
        // The bind dialog opens only after the ad completes. If the ad fails, only a toast is
        // shown.
        AdManager.getInstance().loadRewardVideo(getActivity(), "\u63d0\u73b0\u9875\u9762", "AccountPage", "YOUR_AD_PLACEMENT_ID", new AdManager.RewardCallback() {
            @Override
            public void onAdFailed() {
                ToastUtil.showToast("\u5e7f\u544a\u70b9\u592a\u5feb\u54af\uff0c\u8bf7\u8fc7\u4e00\u4f1a\u518d\u8bd5");
            }

            @Override
            public void onAdComplete(String type, String message) {
                WithdrawFragment.accessShowBindAccountDialog(WithdrawFragment.this, rewardVideo);
            }

            @Override
            public void onAdClosed() {
                WithdrawFragment.this.adClosedFlag = true;
            }
        }, false, false);
    }

    private void updateCoinsCondition(int position) {
        // Positions past the end of the adapter data are ignored, and the panel is left unchanged.
        if (position >= coinsAdapter.getData().size()) {
            return;
        }
        // Starts as true. Any unmet condition in the loop below sets it to false.
        canRedeem = true;
        WithdrawBean.GoldRedemption.RedemptionConditions conditions = null;
        Iterator<WithdrawBean.GoldRedemption.RedemptionConditions> iterator = ((WithdrawBean.GoldRedemption) coinsAdapter.getData()
                .get(position)).redemptionConditions.iterator();
        while (iterator.hasNext()) {
            conditions = iterator.next();
            // Codes are matched by prefix. If both a gold and a login condition exist, the one
            // later in the list decides the text and progress bar.
            if (conditions.getConditionCode().startsWith("gold_remind_ge")) {
                mTvCondition.setText("\u5230\u8fbe" + conditions.getActionNum()
                        + "\u5143\u5b9d\u53ef\u63d0\u73b0\uff0c\u5f53\u524d\u6709" + SpUtils.getUserInfo().getGoldCoinTotal()
                        + "\u5143\u5b9d");
                mPgCoins.setMax(conditions.getActionNum());
                mPgCoins.setProgress(conditions.getNum());
                mTvCoinsProgress.setText(conditions.getNum() + "/" + conditions.getActionNum());
                llCoinsCondition.setVisibility(0);
            }
            if (conditions.getConditionCode().startsWith("day_ad_video")) {
                // While more ads are needed, a counter is shown. Once the target is reached, the
                // sign is hidden and the tips show level progress instead.
                if (conditions.getActionNum() > conditions.getNum()) {
                    mTvWithdrawSign.setVisibility(0);
                    mTvWithdrawSign.setText("\u89c2\u770b\u5e7f\u544a" + conditions.getNum() + "/"
                            + conditions.getActionNum());
                    mTvWithdrawPocketTips.setText("\u4eca\u65e5\u672a\u6253\u5361\uff0c\u89c2\u770b\u5e7f\u544a"
                            + conditions.getNum() + "/" + conditions.getActionNum());
                } else {
                    mTvWithdrawSign.setText("");
                    mTvWithdrawSign.setVisibility(8);
                    // Without level info, the tips text keeps its previous value.
                    if (levelInfo != null) {
                        mTvWithdrawPocketTips.setText("Lv." + levelInfo.getLevel() + "(\u89c2\u770b\u5e7f\u544a"
                                + levelInfo.getActionNumber() + "/" + levelInfo.getNecessaryActionNumber() + ")");
                    }
                }
            }
            if (conditions.getConditionCode().startsWith("total_login")) {
                mTvCondition.setText("\u7d2f\u8ba1\u767b\u5f55" + conditions.getActionNum()
                        + "\u5929\u7acb\u5373\u63d0\u73b0\u5230\u8d26");
                mPgCoins.setMax(conditions.getActionNum());
                mPgCoins.setProgress(conditions.getNum());
                mTvCoinsProgress.setText(conditions.getNum() + "/" + conditions.getActionNum());
                llCoinsCondition.setVisibility(0);
            }
            // This check covers every condition, including codes none of the branches above match.
            if (conditions.getActionNum() > conditions.getNum()) {
                canRedeem = false;
            }
        }
        // The panel is hidden only if at least one condition exists and all are met. An empty
        // condition list leaves its visibility unchanged.
        if (canRedeem && conditions != null) {
            llCoinsCondition.setVisibility(8);
        }
    }
}
