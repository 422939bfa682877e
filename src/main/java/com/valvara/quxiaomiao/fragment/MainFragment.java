/*
 * Runs the home page. It shows the red-packet and coin balances and hosts a tag strip over a pager
 * of content pages. Withdraw taps can pass through an optional full-screen ad, a chest unlocks
 * after a 150-second countdown and pays out through a rewarded video, and a random red-packet
 * popup appears after the user stays idle. initView reads the stored feature JSON, which sets the
 * ad slots, the luck popup settings and whether the chest shows. Rewarded videos report through
 * the presenter, and ReportActionSuccess then opens the reward dialog. canRefresh and lastGoldNum
 * carry state from one report to the next, stopped and visibleToUser decide whether the idle timer
 * may run, and the EventBus subscribers only receive events after initOpenChest registers this
 * fragment.
 */
package com.valvara.quxiaomiao.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.WithdrawActivity;
import com.valvara.quxiaomiao.adapter.MainTagAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.MainTagBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.TaskStimulateBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoSuccessEvent;
import com.valvara.quxiaomiao.entry.event.ResetLuckTimeEvent;
import com.valvara.quxiaomiao.entry.event.SwitchVideoRewardEvent;
import com.valvara.quxiaomiao.mvp.Contrant.MainContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.base.MyFragmentAdapter;
import com.valvara.quxiaomiao.mvp.presenter.MainPresenter2;
import com.valvara.quxiaomiao.ui.DialogHelper;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ResponseUtils;
import com.valvara.quxiaomiao.util.LogUtil;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ScreenUtil;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.valvara.quxiaomiao.util.ApiParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements MainContract.IV {
    /**
     * Tag passed to LogUtil for every log line written by this fragment.
     */
    public final String tag = "MainFragment";

    public List<String> names = new ArrayList<>();
    public int defaultCount = 5;

    /**
     * Only cleared in onPause. The idle countdown runs on luckHandler, not on this handler.
     */
    public Handler handler = new Handler();
    public int index = 0;

    @BindView(R.id.tv_pocket_withdraw)
    public TextView mTvPocketWithDraw;
    @BindView(R.id.tv_pocket_integer)
    public TextView mTvPocketInteger;
    @BindView(R.id.tv_pocket_decimal)
    public TextView mTvPocketDecimal;
    @BindView(R.id.tv_coins)
    public TextView mTvCoins;
    @BindView(R.id.tv_money_withdraw)
    public TextView mTvMoneyWithDraw;

    @BindView(R.id.iv_pocket)
    public ImageView mIvPocket;

    @BindView(R.id.tv_countdown)
    public TextView mTvCountDown;
    @BindView(R.id.iv_countdown)
    public ImageView mIvCountDown;

    @BindView(R.id.rv_main_tag)
    public RecyclerView mRvTag;

    @BindView(R.id.vp_main_content)
    public ViewPager viewPager;

    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;

    /**
     * Item positions in this adapter match the pager's page positions, and the code keeps the two
     * selections in sync in both directions.
     */
    public MainTagAdapter tagAdapter;

    /**
     * The list is reused and cleared when initContent runs again, so pages do not pile up.
     */
    public List<Fragment> fragments;

    public MyFragmentAdapter pagerAdapter;

    /**
     * Set from the launch config's box switch. It decides whether the chest image and its
     * countdown text are shown.
     */
    public boolean showCountDown;
    public MainPresenter2 presenter;

    /**
     * Each rewarded video resets this to false before it starts, and onRewardVerified sets it to
     * true. The close callbacks report a reward only when it is true. The chest, luck and
     * double-reward flows all share this flag.
     */
    public boolean adRewarded = false;

    /**
     * 是否停止运行
     */
    public boolean stopped = false;

    /**
     * 当前页面是否展示
     */
    public boolean visibleToUser = true;

    /**
     * 是否可以刷新红包币信息
     */
    public boolean canRefresh = true;

    /**
     * Gold from the most recent report. While canRefresh is false it is added to the next report's
     * gold, so the dialog shows a running total. A dismissal that refreshes user info resets it to
     * 0.
     */
    public int lastGoldNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this view, and its success callbacks return to the
        // MainContract.IV methods below.
        presenter = new MainPresenter2(this);
    }

    @Override
    public void initView() {

        // Pads the root by the status bar height, so the content starts below the status bar.
        int top = ScreenUtil.getStatusBarHeight(mContext);
        mClRoot.setPadding(0,top,0,0);
        mClRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Finger down drops the queued tick and finger up restarts the count from zero.
                // Only touches that no child took get here; keeping the down brings the up too.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 手指按下时停止倒计时
                    luckHandler.removeCallbacksAndMessages(null);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 手指抬起时重新开始倒计时
                    startLuckTimer();
                }
                return true;
            }
        });
        //配置json
        String featureJson = SpUtils.get("FeatureBean", "");
        if (!TextUtils.isEmpty(featureJson)) {
            try {
                //广告配置页面
                FeatureListBean featureBean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
            } catch (Exception e) {
                LogUtil.log(tag, e.getMessage());
            }

            try {
                //广告配置页面
                FeatureListBean featureBean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
                // The ad config's value is itself a JSON string, so it is parsed a second time
                // into Data. Any parse failure is only logged, and the three ad slots stay null.
                FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                if (data!=null){
                    homePageTag = data.getHomePageTag();
                    homeCashAd = data.getHomePageCash();
                    rewardCloseAd = data.getRewardClose();
                }
            } catch (Exception e) {
                LogUtil.log(tag, e.getMessage());
            }
        }

        FeatureListBean featureBean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
        // The launch config value is nested JSON too. Without a luck pop config, luckSwitch stays
        // false and the idle timer never counts. Without a stored launch config the chest stays
        // hidden too.
        FeatureListBean.LaunchConfig.Data data = featureBean == null || featureBean.getLaunchConfig() == null ? null : GsonUtil.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
        FeatureListBean.LaunchConfig.LuckPopConfig luckPopConfig = data == null ? null : data.getLuckPopConfig();
        if (luckPopConfig != null){
            luckSwitch = luckPopConfig.isLuckSwitch();
            luckNumberLimit = luckPopConfig.getLuckNumber();
            luckTime = luckPopConfig.getLuckTime();
        }
        // The chest needs a stored launch config with its box switch on. Otherwise both chest
        // views are hidden.
        showCountDown = data != null && data.isBoxSwitch();

        if (showCountDown) {
            mIvCountDown.setVisibility(View.VISIBLE);
            mTvCountDown.setVisibility(View.VISIBLE);
        } else {
            mIvCountDown.setVisibility(View.GONE);
            mTvCountDown.setVisibility(View.GONE);
        }
        // Both withdraw buttons work the same way and differ only in the logged scene. A tap
        // restarts the idle count. When homeCashAd has an ad id, WithdrawActivity opens after the
        // ad either fails or closes, so the page opens whatever the ad does. The click log is
        // posted at once, before any ad finishes.
        mTvPocketWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLuckTimer();
                if (homeCashAd != null && !TextUtils.isEmpty(homeCashAd.getAdid())) {
                    AdManager.getInstance().showFullScreenAd(getActivity(), homeCashAd.getAdid(), homeCashAd.getAdname(), "首页", "HomePage", homeCashAd.getProbability(), homeCashAd.getAdvancenumber(), new AdManager.RewardCallback() {
                        @Override
                        public void onShowFailed() {
                            startActivity(WithdrawActivity.class);
                        }

                        @Override
                        public void onAdClosed(String json, String adInfoJson) {
                            startActivity(WithdrawActivity.class);
                        }

                        @Override
                        public void onRewardVerified() {

                        }
                    }, false);
                } else {
                    startActivity(WithdrawActivity.class);
                }
                LogBean logBean = new LogBean("to_cash_click");
                logBean.setScene("首页红包去提现按钮");
                EventBus.getDefault().post(logBean);
            }
        });
        mTvMoneyWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLuckTimer();
                if (homeCashAd != null && !TextUtils.isEmpty(homeCashAd.getAdid())) {
                    AdManager.getInstance().showFullScreenAd(getActivity(), homeCashAd.getAdid(), homeCashAd.getAdname(), "首页", "HomePage", homeCashAd.getProbability(), homeCashAd.getAdvancenumber(), new AdManager.RewardCallback() {
                        @Override
                        public void onShowFailed() {
                            startActivity(WithdrawActivity.class);
                        }

                        @Override
                        public void onAdClosed(String json, String adInfoJson) {
                            startActivity(WithdrawActivity.class);
                        }

                        @Override
                        public void onRewardVerified() {

                        }
                    }, false);
                } else {
                    startActivity(WithdrawActivity.class);
                }
                LogBean logBean = new LogBean("to_cash_click");
                logBean.setScene("首页金币去提现按钮");
                EventBus.getDefault().post(logBean);
            }
        });
        // Runs after the config is read, so homePageTag is already set when tags are tapped.
        initContent();
    }

    /**
     * The three ad slots are filled from the ad config in initView and stay null when that config
     * is missing or fails to parse.
     */
    public FeatureListBean.AdConfig.HomePageTag homePageTag;
    public FeatureListBean.AdConfig.CommonFullScreenAd homeCashAd;
    public FeatureListBean.AdConfig.CommonFullScreenAd rewardCloseAd;

    /**
     * The close ad is shown only when rewardCloseAd exists and its switch is on. Nothing follows
     * the ad, since all its callbacks are empty. It is reached from the reward dialog's dismissal.
     */
    private void showRewardCloseAd() {
        if (rewardCloseAd != null && rewardCloseAd.isAdSwitch()) {
            AdManager.getInstance().setFullScreenAdState(false);
            AdManager.getInstance().showFullScreenAd(getActivity(), rewardCloseAd.getAdid(), rewardCloseAd.getAdname(), "首页", "HomePage", rewardCloseAd.getProbability(), rewardCloseAd.getAdvancenumber(), new AdManager.RewardCallback() {
                @Override
                public void onShowFailed() {

                }

                @Override
                public void onAdClosed(String json, String adInfoJson) {

                }

                @Override
                public void onRewardVerified() {
                }
            }, false);
        }
    }

    /**
     * Builds the pager and the tag strip. The pager holds a single content page. The tag list
     * starts empty and is shared with the adapter by reference.
     */
    private void initContent() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        fragments.add(new SelectedDramaFragment());
        List<MainTagBean> tagSource = new ArrayList<>();
        tagAdapter = new MainTagAdapter(R.layout.item_main_tag, tagSource);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean select;
                // Marks only the tapped position as selected and clears every other tag.
                for (int i = 0; i < tagAdapter.getData().size(); i++) {
                    select = i == position;
                    tagAdapter.getData().get(i).setSelect(select);
                }
                if (homePageTag != null) {
                    // The ad gets a null callback, so nothing waits on it. The page switch below
                    // happens at once.
                    AdManager.getInstance().showFullScreenAd(getActivity(), homePageTag.getAdid(), homePageTag.getAdname(), "", "", homePageTag.getProbability(), homePageTag.getAdvancenumber(), null, false);
                }
                tagAdapter.notifyDataSetChanged();
                // setCurrentItem fires onPageSelected, which marks the same selection again.
                viewPager.setCurrentItem(position);
            }
        });
        mRvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvTag.setAdapter(tagAdapter);

        pagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                boolean select;
                // Keeps the strip's selection in step when the user swipes the pager instead of
                // tapping a tag.
                for (int i = 0; i < tagAdapter.getData().size(); i++) {
                    select = i == position;
                    tagAdapter.getData().get(i).setSelect(select);
                }
                tagAdapter.notifyDataSetChanged();
                LogUtil.log(tag, "onPageSelected position ==>" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void GetRewardSuccess(TaskStimulateBean b) {

    }

    /**
     * Handles a reported reward from the chest, the luck popup or any other action. It logs the
     * coin change, shows the reward dialog when something was granted and sets the chest's state.
     */
    @Override
    public void ReportActionSuccess(ReportBean report) {

        UserInfoBean user = SpUtils.getUserInfo();

        //coin_change
        LogBean logBean = new LogBean("coin_change");
        logBean.setScene("开宝箱");
        logBean.setBrowser(user.getRedPackTotal());
        logBean.setResult(user.getGoldCoinTotal());
        // The stored totals are strings, parsed as whole numbers. For example, a gold total of
        // "100" and goldNum 20 log "120" as the new total. A non-integer total makes parseInt
        // throw.
        logBean.setLaunch_params(String.valueOf(Integer.parseInt(user.getGoldCoinTotal()) + report.getGoldNum()));
        logBean.setBrowser_version(String.valueOf(Integer.parseInt(user.getRedPackTotal()) + report.getRedPacketNum()));
        EventBus.getDefault().post(logBean);

        // Gold takes priority over red packets. When both are 0 or less, titleBonus stays empty
        // and no dialog is shown.
        String titleBonus = "";
        if (report.getGoldNum() > 0) {
            titleBonus = String.valueOf(report.getGoldNum());
        } else if (report.getRedPacketNum() > 0) {
            titleBonus = String.valueOf(report.getRedPacketNum());
        }
        ReportBean reportBean = new ReportBean();
        reportBean.setActionType(report.getActionType());
        reportBean.setWithdrawalProgress(report.getWithdrawalProgress());
        // canRefresh is false after a doubled reward or a luck reward, while user info has not
        // been refreshed yet. For example, with lastGoldNum 50 and a new goldNum of 50, the dialog
        // shows 100.
        if (!canRefresh){
            reportBean.setGoldNum(lastGoldNum + report.getGoldNum());
        }else {
            reportBean.setGoldNum( report.getGoldNum());
        }
        // Stores this report's gold alone, not the total shown in the dialog.
        lastGoldNum=report.getGoldNum();
        if (!TextUtils.isEmpty(titleBonus)) {
            // The dialog gets the current canRefresh. Its first callback sets canRefresh back to
            // true, and its second starts the double-reward video.
            DialogHelper.getInstance().showRewardDialog(getActivity(), reportBean,canRefresh, false, ()-> {
                canRefresh = true;
            }, () -> {
                // With canRefresh false, the next report's gold is added to lastGoldNum and this
                // dismissal skips the user-info refresh.
                canRefresh = false;
                //弹出翻倍激励视频用的是以下配置
                adRewarded = false;
                FeatureListBean bean = null;
                int adDouble = 0;
                String featureJson = SpUtils.get("FeatureBean", "");
                bean = GsonUtil.getGson().fromJson(featureJson, FeatureListBean.class);
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(bean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    adDouble = (data != null) ? data.getAd_double() : 0;
                } catch (Exception e) {
                }
                // Inside the lambda, this still refers to the fragment. adDouble stays 0 when the
                // feature JSON or its ad config is missing or fails to parse.
                AdManager.getInstance().showDoubleRewardVideo(getActivity(), "", "", "YOUR_AD_PLACEMENT_ID", adDouble, new WelfareCallback(this));
            }, new DialogHelper.DismissCallback() {
                @Override
                public void onDismiss() {
                    //展示关闭广告
                    showRewardCloseAd();
                    // A refresh only happens when no doubling is pending. The
                    // RefreshUserInfoSuccessEvent that follows drives the balance animations.
                    if (canRefresh) {
                        lastGoldNum = 0;
                        EventBus.getDefault().post(new RefreshUserInfoBean());
                    }
                }
            });
            // After a chest reward, the chest becomes unclickable with the unselected image and
            // its 150-second countdown restarts.
            if (report.getActionType().equals("openChest")) {
                mTvCountDown.setSelected(false);
                mIvCountDown.setClickable(false);
                mIvCountDown.setImageResource(R.mipmap.pic_main_countdown_unselected);
                chestCountDownTimer.start();
            }
        } else {
            // A chest report with no reward sets today's date-keyed flag, so later chest taps
            // today show a toast and return early.
            if (report.getActionType().equals("openChest")) {
                SpUtils.put(DateUtils.getToday() + "openChest", true);
                ToastUtil.show("今日宝箱奖励已达到上限");
            }
        }

    }

    @Override
    public void getActVarSuccess(String data) {
        // Only logs the decoded response.
        LogUtil.log(tag, "data:" + ResponseUtils.decode(data));
    }

    @Override
    public void UpdateUserStatusSuccess(String data) {
        LogUtil.log(tag, "success");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears only the generic handler. The idle timer keeps running until onStop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing stopped lets startLuckTimer run again.
        stopped = false;
        UserInfoBean user = SpUtils.getUserInfo();
        // Until user info is cached (the splash does not wait for it when WeChat login is
        // required), the balances keep what they show.
        if (user != null) {
            // The whole part comes from a cast that truncates, so "12.34" shows 12. The decimal
            // part comes from NumberUtil.
            double money = Double.parseDouble(user.getRedPackTotalValue());
            int integerPart = (int) money;
            mTvPocketInteger.setText(String.valueOf(integerPart));
            mTvPocketDecimal.setText(NumberUtil.getDecimalPart(user.getRedPackTotalValue()));
            mTvCoins.setText(user.getGoldCoinTotal());
        }

        // visibleToUser starts true and is updated by setUserVisibleHint, so a hidden pager page
        // does not start the idle count on resume.
        if (visibleToUser) {
            pageStartTime = System.currentTimeMillis();
            startLuckTimer();

            // A page view is logged only when the app's current page is not already HomePage. This
            // stops duplicate views on a plain resume.
            if (!MvpApplication.getApp().getCurrentPageId().equals("HomePage")) {

                LogBean logBean = new LogBean("page_view");
                logBean.setPage_id("HomePage");
                logBean.setPage_title("首页");
                logBean.setReferer(MvpApplication.getApp().getCurrentPageTitle());
                logBean.setResult(MvpApplication.getApp().getCurrentPageId());
                String installTime = SpUtils.get("appInstallTime", "");
                logBean.setScene(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);

                MvpApplication.getApp().setCurrentPageId("HomePage");
                MvpApplication.getApp().setCurrentPageTitle("首页");
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped is true, every startLuckTimer call does nothing until onResume clears it.
        stopped = true;
        luckHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set when the page is shown or the chest is initialised. page_out subtracts it to get the
     * time spent on the page.
     */
    public long pageStartTime;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            pageStartTime = System.currentTimeMillis();
            LogBean logBean = new LogBean("page_view");
            logBean.setPage_id("HomePage");
            logBean.setPage_title("首页");
            logBean.setReferer(MvpApplication.getApp().getCurrentPageTitle());
            logBean.setResult(MvpApplication.getApp().getCurrentPageId());
            String installTime = SpUtils.get("appInstallTime", "");
            logBean.setScene(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);

            MvpApplication.getApp().setCurrentPageId("HomePage");
            MvpApplication.getApp().setCurrentPageTitle("首页");
            //恢复锁屏计时
            startLuckTimer();
        } else {
            // The hidden page's idle count stops, so its popup does not show over another tab.
            luckHandler.removeCallbacksAndMessages(null);
            LogBean logBean = new LogBean("page_out");
            logBean.setPage_id("HomePage");
            logBean.setPage_title("首页");
            logBean.setReferer(MvpApplication.getApp().getOutPageTitle());
            logBean.setResult(MvpApplication.getApp().getOutPageId());
            // Time on the page in milliseconds. For example, a pageStartTime of 10000 and a
            // current time of 25000 log "15000".
            logBean.setElement_name(String.valueOf(System.currentTimeMillis() - pageStartTime));
            EventBus.getDefault().post(logBean);

            // The out-page id is updated only while the app still counts at least one activity.
            if (MvpApplication.getApp().getActivityCount() != 0) {
                MvpApplication.getApp().setOutPageId("HomePage");
                MvpApplication.getApp().setOutPageTitle("首页");
            }
        }
    }

    /**
     * Plays the rewarded video behind the luck popup. The reward is reported only if
     * onRewardVerified fired before the ad closed.
     */
    public void claimLuckReward() {
        adRewarded = false;
        AdManager.getInstance().showRewardVideo(getActivity(), "", "", "", new AdManager.RewardCallback() {
            @Override
            public void onShowFailed() {
            }

            @Override
            public void onAdClosed(String json, String adInfoJson) {
                if (adRewarded) {
                    // Reports the luck reward. Setting canRefresh to false makes the resulting
                    // dialog add lastGoldNum and skip the refresh while a reward is pending.
                    presenter.ReportAction(ApiConstants.BaseUrl+"/iap/app/iaa/welfare/reportAction",ApiParamUtils.buildReportParams("lucket_packet",json,adInfoJson));
                    canRefresh = false;
                } else {
                    ToastUtil.show("完整观看完广告后才能获得奖励");
                }
            }

            @Override
            public void onRewardVerified() {
                adRewarded = true;
            }
        }, false, false);
    }

    public CountDownTimer chestCountDownTimer;

    /**
     * Called on the view. It registers this fragment on EventBus, wires the chest click and builds
     * the chest countdown. The countdown is not started here, so the chest begins selected and
     * clickable.
     */
    @Override
    public void initOpenChest() {
        pageStartTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
        // Cancels a countdown left from an earlier call before a new one replaces it.
        if (chestCountDownTimer != null) {
            chestCountDownTimer.cancel();
        }
        mTvCountDown.setSelected(true);
        mIvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLuckTimer();
                // This date-keyed flag is set in ReportActionSuccess when a chest report carries
                // no reward.
                if (SpUtils.get(DateUtils.getToday() + "openChest", false)) {
                    ToastUtil.show("今日宝箱领取次数已达上限");
                    return;
                }
                LogBean logBean = new LogBean("box_click");

                // The per-day open count defaults to 1. The log records the count before the
                // increment, so the first tap today logs 1 and stores 2.
                logBean.setReferer(String.valueOf(SpUtils.get(DateUtils.getToday() + "openChestTimes", 1)));
                EventBus.getDefault().post(logBean);

                int times = SpUtils.get(DateUtils.getToday() + "openChestTimes", 1);
                SpUtils.put(DateUtils.getToday() + "openChestTimes", times + 1);
                adRewarded = false;
                // The switch event is false before the ad and true again on both failure and
                // close, so listeners are switched back on either way.
                EventBus.getDefault().post(new SwitchVideoRewardEvent(false));
                AdManager.getInstance().showRewardVideo(getActivity(), "首页", "HomePage", "", new AdManager.RewardCallback() {
                    @Override
                    public void onShowFailed() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                        EventBus.getDefault().post(new SwitchVideoRewardEvent(true));
                    }

                    @Override
                    public void onAdClosed(String json, String adInfoJson) {
                        EventBus.getDefault().post(new SwitchVideoRewardEvent(true));
                        if (adRewarded) {
                            presenter.ReportAction(ApiConstants.BaseUrl+"/iap/app/iaa/welfare/reportAction",ApiParamUtils.buildReportParams("openChest",json,adInfoJson));

                        }
                    }

                    @Override
                    public void onRewardVerified() {
                        adRewarded = true;
                    }
                }, false, false);
            }
        });
        // Counts 150 seconds in 100 ms ticks. The short interval keeps the seconds display from
        // skipping a value.
        chestCountDownTimer = new CountDownTimer(150 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算剩余的分钟和秒数
                long minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000);
                String min;
                if (minutes < 10) {
                    min = "0" + minutes;
                } else {
                    min = String.valueOf(minutes);
                }
                long seconds = (millisUntilFinished % (60 * 1000)) / 1000;
                String sec;
                if (seconds < 10) {
                    sec = "0" + seconds;
                } else {
                    sec = String.valueOf(seconds);
                }
                mTvCountDown.setText(min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the chest becomes claimable again.
                mTvCountDown.setSelected(true);
                mTvCountDown.setText("待领取");
                mIvCountDown.setClickable(true);
                mIvCountDown.setImageResource(R.mipmap.pic_main_countdown_selected);
            }
        };

    }

    /**
     * 红包币刷新后动画修改界面，根据当前值递增或递减，动画完成后再显示最终值（优化界面显示接近API返回结果的值）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoSuccessEvent b) {
        UserInfoBean user = SpUtils.getUserInfo();
        double money = Double.parseDouble(user.getRedPackTotalValue());
        int pocketInteger = 0;
        int moneyInt = 0;
        //红包值变化动画
        try {
            // If the displayed text fails to parse, moneyInt is never assigned. Both values stay
            // 0, so there is no animation and the text is left unchanged.
            pocketInteger = Integer.parseInt(mTvPocketInteger.getText().toString());
            moneyInt = (int) Double.parseDouble(user.getRedPackTotalValue());
        } catch (Exception e) {

        }
        if (pocketInteger != moneyInt) {
            // Counts the whole part from the displayed value to the new value over one second.
            final ValueAnimator amountAnim = ValueAnimator.ofInt(pocketInteger, moneyInt);
            amountAnim.setDuration(1000);
            amountAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mTvPocketInteger.setText(String.valueOf(value));
                }
            });

            amountAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // Writes the exact final value once the animation ends.
                    double money = Double.parseDouble(user.getRedPackTotalValue());
                    int integerPart = (int) money;
                    mTvPocketInteger.setText(String.valueOf(integerPart));
                }
            });

            amountAnim.start();

        }

        int decInt = 0;
        int decUpdate = 0;
        try {
            decInt = Integer.parseInt(mTvPocketDecimal.getText().toString());
            // A parse failure on either value leaves it at 0. When only the new value fails to
            // parse, the display counts down to 0.
            decUpdate = Integer.parseInt(NumberUtil.getDecimalPart(user.getRedPackTotalValue()));
        } catch (Exception e) {

        }

        if (decInt != decUpdate) {

            // Intermediate values are plain integers from String.valueOf. The end listener puts
            // back the string that NumberUtil returns.
            final ValueAnimator amountAnim = ValueAnimator.ofInt(decInt, decUpdate);
            amountAnim.setDuration(1000);
            amountAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mTvPocketDecimal.setText(String.valueOf(value));
                }
            });

            amountAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    mTvPocketDecimal.setText(NumberUtil.getDecimalPart(user.getRedPackTotalValue()));
                }
            });

            amountAnim.start();
        }

        //金币值变化动画
        int curCoinInt=0;
        int updateCoinInt=0;
        try {
            curCoinInt = Integer.parseInt(mTvCoins.getText().toString());
            // The coin total is parsed as an int, so a non-integer total leaves both values at the
            // defaults reached before the failure.
            updateCoinInt = Integer.parseInt(user.getGoldCoinTotal());
        } catch (Exception e) {

        }
        if (curCoinInt != updateCoinInt) {
            // There is no end listener here, because the last animated value of ofInt is the
            // target itself.
            final ValueAnimator amountAnim = ValueAnimator.ofInt(curCoinInt, updateCoinInt);
            amountAnim.setDuration(1000);
            amountAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mTvCoins.setText(String.valueOf(value));
                }
            });
            amountAnim.start();
        }

    }
    /**
     * Idle popup settings come from the launch config. Without that config, luckSwitch stays false
     * and every tick returns early.
     */
    public boolean luckSwitch;
    /**
     * Maximum number of popups per day, compared with the date-keyed count read on each tick.
     */
    public int luckNumberLimit;
    /**
     * Number of idle one-second ticks before the popup shows.
     */
    public int luckTime;
    /**
     * Ticks counted since the last restart. startLuckTimer sets it back to 0.
     */
    public int luckTimerCount;
    public FullScreenDialog luckDialog;
    public View luckDialogView;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetLuckEvent(ResetLuckTimeEvent event) {
        //重置计时器
        startLuckTimer();
    }
    /**
     * Restarts the idle count from zero and queues the first tick one second out. For example,
     * with luckTime 30 and no touches, tick 30 arrives about 30 seconds later and shows the popup.
     * A luckTime of 1 or less shows it on the first tick.
     */
    public void startLuckTimer() {
        if (!stopped && visibleToUser) {
                luckTimerCount = 0;
                luckHandler.removeCallbacksAndMessages(null);
                luckHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler luckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the switch is off or today's limit has been reached, the chain stops without
            // queuing another tick, so only a new startLuckTimer call resumes it.
            if (!luckSwitch) return;
            // The count is keyed by today's date, so the daily limit resets when the date changes.
            Integer times = SpUtils.get(DateUtils.getToday() + "luckDialogTimes", 0);
            if (times >= luckNumberLimit) return;
            luckTimerCount++;
            if (luckTimerCount >= luckTime) {
                //计时达到后展示锁屏红包
                //如果广告正处于展示
                if (MvpApplication.getApp().rewardShown) {
                    //继续等待不断延迟
                    startLuckTimer();
                } else {
                    // The chain stops once the popup shows. dismissLuckDialog restarts it.
                    showLuckDialog();
                }
            } else {
                // Queues the next one-second tick.
                luckHandler.removeCallbacksAndMessages(null);
                luckHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public void showLuckDialog() {
        // Dismisses any popup still showing before the new layout replaces it.
        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.dismiss();
        }

        // Picks one of three layouts with equal odds. Each layout has its own ids for its claim
        // and close buttons.
        int randomNum = new Random().nextInt(3);
        if (randomNum == 0) {
            luckDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_random_pocket_1, null);
            // Claiming starts the rewarded video and logs the tap. Only the close buttons dismiss
            // the popup and restart the idle count.
            luckDialogView.findViewById(R.id.iv_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimLuckReward();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("领取");
                    EventBus.getDefault().post(logBean);
                }
            });
            luckDialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLuckDialog();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("关闭");
                    EventBus.getDefault().post(logBean);
                }
            });
        } else if (randomNum == 1) {
            luckDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_random_pocket_2, null);
            luckDialogView.findViewById(R.id.view_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimLuckReward();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("领取");
                    EventBus.getDefault().post(logBean);
                }
            });
            luckDialogView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLuckDialog();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("关闭");
                    EventBus.getDefault().post(logBean);
                }
            });
        } else {
            luckDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_random_pocket_3, null);
            luckDialogView.findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimLuckReward();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("领取");
                    EventBus.getDefault().post(logBean);
                }
            });
            luckDialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLuckDialog();
                    LogBean logBean = new LogBean("luckPop_click");
                    String installTime = SpUtils.get("appInstallTime", "");

                    logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                    logBean.setResult("关闭");
                    EventBus.getDefault().post(logBean);
                }
            });
        }

        // The dialog is built only while the activity is alive. Because it cannot be cancelled,
        // back presses do not close it.
        if (!getActivity().isDestroyed()) {
            luckDialog = new FullScreenDialog(mContext);
            Window window = luckDialog.getWindow();
            // 设置背景透明
            window.setBackgroundDrawableResource(R.color.transparent);
            // 设置窗口大小为全屏
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //设置 Dialog 的进入和退出动画
            window.setWindowAnimations(R.style.DialogAnimation);
            luckDialog.setCancelable(false);
            luckDialog.show();
            // The content view is set after show, on the dialog's own window, and replaces its
            // layout with the inflated popup.
            window.setContentView(luckDialogView);
        }

        // The show event is logged even when the activity was destroyed and no dialog appeared.
        LogBean logBean = new LogBean("luckPop_show");
        String installTime = SpUtils.get("appInstallTime", "");

        logBean.setReferer(installTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        // A lifetime count of popups kept in preferences. It is not keyed by date and is logged as
        // the result.
        int randomDialog = SpUtils.get("randomDialog", 0);
        randomDialog++;
        SpUtils.put("randomDialog", randomDialog);
        logBean.setResult(String.valueOf(randomDialog));
        EventBus.getDefault().post(logBean);
    }

    /**
     * Closes the popup, drops the inflated view and starts a fresh idle count. The count only
     * starts if the page is visible and not stopped.
     */
    public void dismissLuckDialog() {
        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.dismiss();
        }
        luckDialogView = null;
        startLuckTimer();
    }
}
