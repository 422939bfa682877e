package com.valvara.quxiaomiao.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ShowSplashEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ImageLoader;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickName;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(R.id.tv_rule_content)
    public TextView mTvRuleContent;
    public boolean isDataReady;
    public boolean pageCreated;
    public boolean firstLoad = true;
    public boolean canRedeem = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;

    public int permissionIntervalSec=0;
    public int guideStep=1;
    public String cashRuleText="";
    public FeatureListBean.AdConfig.CommonFullAd rebateAdConfig;
    public boolean coinsTaskEnabled;
    public int autoClaimSeconds;
    public int cashCoinNumber;
    public String adPositionCoins;
    public int cashRedNumber;
    public String cashRedJump;
    public int redemptionNum;
    public int cashSucceTip;
    public int adTimesLimit;
    public String cashAdLimitJump;
    public long lastActionTime;
    public FullScreenDialog tenDialog;
    public FullScreenDialog taskDialog;
    public FullScreenDialog tipDialog;
    public FullScreenDialog bindingDialog;
    public FullScreenDialog reportDialog;
    public FullScreenDialog guideDialog;
    public FullScreenDialog returnDialog2;
    public FullScreenDialog currentSplashDialog;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public boolean iconsLoaded;
    @BindView(R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(R.id.iv_float_5)
    public ImageView mIvFloat5;
    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.nl_root)
    public NestedScrollView mNlRoot;

    public boolean floatsAnimated = true;

    public boolean calendarShow;
    public int depositAdNumber;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public WithdrawPresenter presenter;
    public int selectedIndex;
    public boolean actionPending;

    /**
     * Runs on every tab visibility change. The steps below are gated by pageCreated, so nothing is
     * logged before the page has been created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isDataReady tracks the current visibility, and is cleared again as soon as the page is
        // hidden.
        this.isDataReady = isVisibleToUser;
        if (isVisibleToUser) {
            if (this.pageCreated) {
                this.lastActionTime = System.currentTimeMillis();

                // Page views are logged only after the guide has finished, because the guide's
                // last step sets has_show_guide.
                if (SpUtils.get("has_show_guide", Boolean.FALSE).booleanValue()) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    // The referer and result take the previous page's id and title. They must be
                    // read before the last page is overwritten with this page further down.
                    logBean.setReferer(MvpApplication.getInstance().getLastPageId());
                    logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
                    // The scene is 当天 when the stored install date equals today, otherwise 非当天. A
                    // missing install date compares as "", which gives 非当天.
                    logBean.setScene((!((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) ? "非当天" : "当天");
                    EventBus.getDefault().post(logBean);
                    if (this.calendarShow) {
                        // The calendar dialog shows at most once per day, because of the per-day
                        // key, and never again once the global addCalendar flag is set. The day
                        // key is written before the dialog shows, so a second visit the same day
                        // skips it.
                        if (!SpUtils.get("addCalendar", Boolean.FALSE).booleanValue() && !SpUtils.get(DateUtils.getToday()+"addCalendar", Boolean.FALSE).booleanValue()) {
                            SpUtils.put(DateUtils.getToday()+"addCalendar", Boolean.TRUE);
                            // 展示日历弹窗
                            showCalendarDialog();
                        }
                    }
                }
                // 本地保存本次页面访问记录
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }

            mTvNickName.setText(SpUtils.getUserInfo().getWxNikeName());
            if (TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
                Glide.with(this.mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(this.mIvHead);
            } else {
                ImageLoader.loadImage(this.mContext, SpUtils.getUserInfo().getWxAvatarImg(), this.mIvHead);
            }

            // The float icons are set up once per fragment instance. iconsLoaded is set before
            // parsing, so a parse failure is not retried on later visits.
            if (SpUtils.get("has_show_guide", Boolean.FALSE).booleanValue() && !iconsLoaded) {
                iconsLoaded = true;
                String featureString = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
                try {
                    // A missing or empty FeatureBean gives a null bean from Gson. The call then
                    // throws here and is swallowed, leaving iconConfigs null and the loop skipped.
                    FeatureListBean.LaunchConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                    iconConfigs = data.getIconConfig();
                } catch (Exception ignored) {
                }
                if (!ListUtils.isEmpty(iconConfigs)) {
                    for (int i = 0; i < iconConfigs.size(); i++) {
                        // The slot number 1 to 5 picks the image view, and other numbers are
                        // ignored. A slot is filled only while its view is INVISIBLE, so the first
                        // config for a slot wins and later duplicates are skipped.
                        if (iconConfigs.get(i).getNumber() == 1 && mIvFloat1.getVisibility() == View.INVISIBLE) {
                            mIvFloat1.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat1);
                            // The listener captures the index and reads iconConfigs at click time.
                            int finalI = i;
                            mIvFloat1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageByTag(WithdrawFragment.this, iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 2 && mIvFloat2.getVisibility() == View.INVISIBLE) {
                            mIvFloat2.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat2);
                            int finalI = i;
                            mIvFloat2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageByTag(WithdrawFragment.this, iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 3 && mIvFloat3.getVisibility() == View.INVISIBLE) {
                            mIvFloat3.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat3);
                            int finalI = i;
                            mIvFloat3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageByTag(WithdrawFragment.this, iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 4 && mIvFloat4.getVisibility() == View.INVISIBLE) {
                            mIvFloat4.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat4);
                            int finalI = i;
                            mIvFloat4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageByTag(WithdrawFragment.this, iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 5 && mIvFloat5.getVisibility() == View.INVISIBLE) {
                            mIvFloat5.setVisibility(View.VISIBLE);
                            Glide.with(this.mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat5);
                            int finalI = i;
                            mIvFloat5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageByTag(WithdrawFragment.this, iconConfigs.get(finalI).getPagTag());
                                }
                            });
                        }
                    }
                    // View.setOnScrollChangeListener exists only from API 23. Below that,
                    // scrolling does not touch the floats.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mNlRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // onScrollStarted runs once per scroll gesture, and floatsAnimated
                                // stays false until something resets it.
                                if (floatsAnimated) {
                                    floatsAnimated = false;
                                    onScrollStarted(WithdrawFragment.this);
                                }
                                // Each scroll event cancels the pending message and re-posts it.
                                // Message 1 therefore arrives only after 300 ms with no scroll
                                // events.
                                getScrollHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                                getScrollHandler(WithdrawFragment.this).sendEmptyMessageDelayed(1, 300);
                            }
                        });
                    }
                }
            }

            // Config parsing runs once per fragment instance. The flag is set first, so a throw
            // below does not cause a retry on the next visit.
            if (!coinsTaskEnabled) {
                coinsTaskEnabled = true;
                String featureString = SpUtils.get("FeatureBean", "");
                List<String> ruleContent= new ArrayList<>();
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
                //获取首页配置中心
                FeatureListBean.LaunchConfig.Data launchData = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                // Each config section sits in its own try, so a missing section leaves only its
                // own fields at their defaults.
                try {
                    FeatureListBean.CashPage.Data ruleData = GsonUtil.getGson().fromJson(featureListBean.getRuleConfig().getValue(), FeatureListBean.CashPage.Data.class);
                    ruleContent= ruleData.getCashRule();
                    redPacketRules= ruleData.getRedPacketRule();
                } catch (Exception e){
                }
                try {
                    cashTaskPop=launchData.getCashTaskPop();
                } catch (Exception e){
                }
                try {
                    cashTip=launchData.getCashTip();
                } catch (Exception e){
                }
                try {
                    depositAdNumber=launchData.getDepositAdNumber();
                } catch (Exception e){
                }
                // These three are read together. If one throws, the ones after it keep their
                // defaults, for example guideStep stays 1.
                try {
                    adTimesLimit=launchData.getCashAdLimit();
                    cashAdLimitJump=launchData.getCashAdLimitJump();
                    guideStep=launchData.getNewGuideFlow();
                } catch (Exception e){
                }

                StringBuilder stringBuilder=new StringBuilder();
                // Every rule line ends with a newline, so ["a","b"] becomes "a\nb\n". An empty or
                // missing list leaves the text view unchanged.
                if(!ListUtils.isEmpty(ruleContent)){
                    for (String s : ruleContent) {
                        stringBuilder.append(s);
                        stringBuilder.append("\n");
                    }
                    mTvRuleContent.setText(stringBuilder.toString());
                }

                try {
                    cashRules=launchData.getCashRule();
                    if(cashRules!=null){
                        // cashRuleText stays "" when the launch config has no cash rules.
                        cashRuleText=GsonUtil.toJson(cashRules);
                    }
                } catch (Exception e){
                }

                try {
                    FeatureListBean.ActivitiesConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getActivitiesConfig().getValue(), FeatureListBean.ActivitiesConfig.Data.class);
                    cashSucceTip=data.getCashsucceTip();
                } catch (Exception e){
                }

                if(launchData.getRedemptionTask()!=null){
                    redemptionNum=launchData.getRedemptionTask().getNeedRedemptionNum();
                }

                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    returnVideoConfig = data.getReturnVideoConfig();
                } catch (Exception e){
                }
            }

            // These requests run on every visit, not just the first, so balances and tasks refresh
            // each time the tab is shown.
            presenter.GetWithdrawData(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getParams());
            presenter.GetRecordData(ApiConstants.BaseUrl+"/iap/app/iaa/redemptionRecordRoll", ApiParamUtils.getParams());
            presenter.GetWithdrawTask(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/task/v2", ApiParamUtils.getKeyedParams("launchConfig"));
            presenter.GetTenData(ApiConstants.BaseUrl+"/iap/app/iaa/tenActiveTask", ApiParamUtils.getParams());
            // The balances cached in local storage are shown right away.
            if(SpUtils.getUserInfo()!=null){
                mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
                mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
                mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
            }
        } else if (this.pageCreated) {
            // Leaving the tab logs page_out and records this page as the last page, so the next
            // page's referer is this one.
            this.lastActionTime = System.currentTimeMillis();
            LogBean logBean = new LogBean("page_out");
            logBean.setPage_id("AccountPage");
            logBean.setPage_title("提现页面");
            logBean.setReferer(MvpApplication.getInstance().getLastPageId());
            logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
            logBean.setScene((!((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) ? "非当天" : "当天");
            EventBus.getDefault().post(logBean);
            MvpApplication.getInstance().setLastPageId("AccountPage");
            MvpApplication.getInstance().setLastPageTitle("提现页面");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidUi(ShowGuideUiEvent event) {
        // Only step 2 is handled here.
        if (event.getStep() == 2) {
            MvpApplication.getInstance().setLastPopupName("提现页引导弹窗");
            mIvGuideDialog.setVisibility(View.VISIBLE);
            mIvGuideDir.setVisibility(View.VISIBLE);
            mClGuideInside.setVisibility(View.VISIBLE);
            mClGuideOutside.setVisibility(View.VISIBLE);
            LogBean logBean = new LogBean("guide_pop");
            logBean.setScene("提现页引导弹窗");
            // Guide events carry the same-day flag in referer rather than scene, unlike the page
            // events above.
            logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            // Each step-2 event replaces both listeners. Outside and inside taps behave the same
            // way.
            mClGuideOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                    // With guideStep 1 or 3 the guide continues to step 3. With any other value
                    // the guide ends here and has_show_guide is set, which enables page logging
                    // and the float icons.
                    if(guideStep==1||guideStep==3){
                        advanceGuide(WithdrawFragment.this);
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                    }
                }
            });
            mClGuideInside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                    if(guideStep==1||guideStep==3){
                        advanceGuide(WithdrawFragment.this);
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                    }
                }
            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplashEvent(ShowSplashEvent event) {
        // Only one dialog is hidden: the first showing one in the fixed order binding, report,
        // guide, task, return, ten, tip. Other showing dialogs stay up.
        if(event.isShow()) {
            // Hide the first visible dialog and remember it so it can be shown again afterwards
            if(bindingDialog!=null&&bindingDialog.isShowing()){
                bindingDialog.dismiss();
                currentSplashDialog = bindingDialog;
            }else if(reportDialog!=null&&reportDialog.isShowing()){
                reportDialog.dismiss();
                currentSplashDialog = reportDialog;
            }else if(guideDialog!=null&&guideDialog.isShowing()){
                guideDialog.dismiss();
                currentSplashDialog = guideDialog;
            }else if(taskDialog!=null&&taskDialog.isShowing()){
                taskDialog.dismiss();
                currentSplashDialog = taskDialog;
            }else if(returnDialog2!=null&&returnDialog2.isShowing()){
                returnDialog2.dismiss();
                currentSplashDialog = returnDialog2;
            }else if(tenDialog!=null&&tenDialog.isShowing()){
                tenDialog.dismiss();
                currentSplashDialog = tenDialog;
            }else if(tipDialog!=null&&tipDialog.isShowing()){
                tipDialog.dismiss();
                currentSplashDialog = tipDialog;
            } else {
                // Each show event replaces the remembered dialog, so a show event with nothing on
                // screen clears it.
                currentSplashDialog = null;
            }
        }else{
            // The remembered dialog is cleared after re-showing, so a repeated hide event does
            // nothing.
            if (currentSplashDialog != null) {
                currentSplashDialog.show();
            }
            currentSplashDialog=null;
        }
    }

    @Override
    public void loadData() {
        // greenrobot EventBus throws if this subscriber is already registered, so this must run
        // once per registration.
        EventBus.getDefault().register(this);
        String featureString = SpUtils.get("FeatureBean", "");
        // With no stored FeatureBean, every field below keeps its initial value, for example
        // permissionIntervalSec 0 and calendarShow false.
        if (!TextUtils.isEmpty(featureString)) {
            FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureString, FeatureListBean.class);
            try {
                FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                rebateAdConfig = data.getRebate();
            } catch (Exception e){
            }
            try {
                // These are read in one try, so a throw partway leaves the later fields at their
                // defaults.
                FeatureListBean.LaunchConfig.Data launchData = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                autoClaimSeconds=launchData.getGuideTime();
                cashCoinNumber=launchData.getCashCoinNumber();
                cashRedNumber=launchData.getCashRedNumber();
                adPositionCoins=launchData.getCashCoinJump();
                cashRedJump=launchData.getCashRedJump();
                permissionIntervalSec=launchData.getPositionRequestTime();
            } catch (Exception e){
            }
            try {
                // calendarShow is parsed in its own try, so it is still read when a getter in the
                // previous block throws.
                calendarShow = GsonUtil.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class).isCalendarShow();
            } catch (Exception e) {
            }
        }
        // Withdraw info is requested only when user info is stored. The cash lottery detail is
        // always requested.
        if(SpUtils.getUserInfo()!=null){
            //刷新提现用户信息
            presenter.GetWithdrawData(ApiConstants.BaseUrl+"/iap/app/iaa/redemption/redemptionInfo", ApiParamUtils.getParams());
        }
        presenter.GetDrawCashData(ApiConstants.BaseUrl+"/iap/app/iaa/cash-lottery/detail", ApiParamUtils.getParams());
    }


}
