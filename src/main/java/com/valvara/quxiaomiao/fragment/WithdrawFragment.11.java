package com.valvara.quxiaomiao.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.PropertyActivity;
import com.valvara.quxiaomiao.activity.SettingActivity;
import com.valvara.quxiaomiao.activity.SuggestionActivity;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.GetAliPayBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.event.HideAllGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ReportEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.util.AccountUtils;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw tab with two grids, coins and red packets. Each grid has a rewarded-ad button and a
 * withdraw button. Daily ad counts are kept in SpUtils under keys prefixed with
 * DateUtils.getToday(), so each new day starts from zero.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public String redemptionText;
    public boolean isRedPacket;
    public int pageIndex;

    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;

    public boolean coinsTaskEnabled;
    public boolean isDataReady;
    public boolean pageCreated;
    public long lastActionTime;
    public boolean iconsLoaded;
    public int cashCoinNumber;
    public int cashRedNumber;
    public String adPositionCoins;//点击立刻领取后广告点位置
    public String adPositionRed;//点击立刻领取后广告点位置
    public int adTimesLimit;//广告点限制次数
    public String cashAdLimitJump;//广告点限制后跳转位置

    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    @BindView(R.id.iv_watch_ad)
    public ImageView mIvCoinsWatchAd;
    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(R.id.iv_pocket_watch_ad)
    public ImageView mIvPacketWatchAd;
    @BindView(R.id.iv_pocket_withdraw)
    public ImageView mIvPocketWithdraw;
    @BindView(R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(R.id.iv_suggestion)
    public ImageView mIvSuggestion;
    @BindView(R.id.rv_coins)
    public RecyclerView mRvCoins;
    @BindView(R.id.rv_pocket)
    public RecyclerView mRvPocket;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;
    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;

    public WithdrawPresenter presenter;
    public String userToken;
    public int coinsIndex;
    public String redemptionTaskCode;
    public int packetIndex;
    public boolean coinsAvailable = true;
    public boolean firstLoad = true;
    public boolean canRedeem = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int guideStep = 1;
    public String cashRuleText = "";
    // 激励视频是否已发放奖励
    public boolean adClosed = false;

    @Override
    public void initView() {
        // Set before any listener is wired, so other code can tell the views are bound.
        pageCreated = true;
        // Coin 列表适配器
        coinsAdapter = new WithdrawFragmentCoinsAdapter(R.layout.item_withdraw_fragment_coins, null);
        mRvCoins.setAdapter(coinsAdapter);
        mRvCoins.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Exactly one coin item stays selected, and coinsIndex matches it; the withdraw click
        // reads coinsIndex.
        coinsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 更新Coins选中状态
                for (int j = 0; j < coinsAdapter.getData().size(); j++) {
                    coinsAdapter.getData().get(j).setSelect(j == i);
                }
                coinsIndex = i;
                updateCoinsSelection(WithdrawFragment.this, i);
                coinsAdapter.notifyDataSetChanged();
            }
        });
        mIvCoinsWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查广告点限制
                int adTimesToday = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0);
                // A cashCoinNumber of zero or less turns off this per-button cap. Example:
                // cashCoinNumber 5 with 5 rewarded views today sends the user to adPositionCoins
                // instead of playing an ad.
                boolean adLimitReached = cashCoinNumber > 0 && adTimesToday >= cashCoinNumber;
                if (adLimitReached) {
                    // 广告点已达上限，跳转到另一个广告位置
                    handleAdLimitJump(WithdrawFragment.this, adPositionCoins);
                    return;
                }
                // withdrawAdTimes is shared by the coin and red-packet ad buttons, so adTimesLimit
                // caps both together. Example: limit 8 with 5 coin and 3 red views blocks both
                // buttons.
                if (adTimesLimit > 0) {
                    int adTimesLimited = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
                    if (adTimesLimited >= adTimesLimit) {
                        handleAdLimitJump(WithdrawFragment.this, cashAdLimitJump);
                        return;
                    }
                }
                // Any parse failure leaves watchVideo at 0. Gson returns null for an empty stored
                // string, so getAdConfig() throws and the catch swallows it.
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureBean, FeatureListBean.class);
                int watchVideo = 0;
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    watchVideo = data != null ? data.getAd_receiveCoin() : 0;
                } catch (Exception e) {
                }

                // adClosed is a single field shared by both ad buttons. It is cleared before every
                // ad so that only an onRewarded from this showing lets onAdClose count the view.
                adClosed = false;
                AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_COINS_AD_PLACEMENT_ID", watchVideo, new AdManager.RewardVideoListener() {
                    @Override
                    public void onTooFrequent() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdClose(String s, String s1) {
                        // Counters rise only for a rewarded close. Closing early just shows a
                        // toast and spends none of today's allowance.
                        if (adClosed) {
                            int allADTime = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", allADTime);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", s, s1, "立即领元宝"));

                            int count = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "coinsAdTimes", count);
                        } else {
                            ToastUtil.show("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onRewarded() {
                        adClosed = true;
                    }
                });
            }
        });
        mIvCoinsWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the guide overlay is showing, a click only moves the guide on and never
                // withdraws. Steps 1 and 3 go to the next step; any other step ends the guide and
                // stores has_show_guide.
                if (mIvGuideDialog.getVisibility() == View.VISIBLE) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    if (guideStep == 1 || guideStep == 3) {
                        showNextGuideStep(WithdrawFragment.this);
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    } else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", Boolean.TRUE);
                    }
                    return;
                }

                // The click is logged before the login check, so clicks by logged-out users are
                // reported too. The referer is "当天" only when the stored install date equals
                // today.
                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("金币提现");
                String refer = !((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "非当天" : "当天";
                logBean.setReferer(refer);
                EventBus.getDefault().post(logBean);

                if (AccountUtils.needLogin(mContext)) {
                    return;
                }
                // Return before coinsIndex is used to index an empty list.
                if (ListUtils.isEmpty(coinsAdapter.getData())) return;
                redemptionText = coinsAdapter.getData().get(coinsIndex).getRedemptionText();
                if (!coinsAvailable) {
                    showWithdrawDisabled(WithdrawFragment.this, 0);
                    return;
                }
                UserInfoBean userInfoBean = SpUtils.getUserInfo();
                // On firstLoad a WeChat account must be bound; otherwise an Alipay account is
                // needed. Only one of the two is checked per click.
                if (firstLoad && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountDialog(WithdrawFragment.this, true);
                    return;
                }

                if (!firstLoad && TextUtils.isEmpty(userInfoBean.getAliAccount())) {
                    showBindAccountDialog(WithdrawFragment.this, false);
                    return;
                }

                if (!checkLocationPermission()) {
                    return;
                }

                // Only a value of exactly 1 allows redemption; any other value counts as today's
                // quota being full.
                if (coinsAdapter.getData().get(coinsIndex).getRedemptionAllow() != 1) {
                    ToastUtil.show("每天30个名额，今日名额已满");
                    return;
                }

                isRedPacket = false;
                // Stores the selected item's getRebateGolds() before the request goes out.
                pageIndex = coinsAdapter.getData().get(coinsIndex).getRebateGolds();
                // firstLoad is sent as "1" or "0".
                presenter.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption",
                        ApiParamUtils.getWithdrawParams(redemptionTaskCode, coinsAdapter.getData().get(coinsIndex).getRedemptionCode(), firstLoad ? "1" : "0", "0", cashRuleText));
            }
        });
        // Packet 列表适配器
        packetAdapter = new WithdrawFragmentPacketAdapter(R.layout.item_withdraw_fragment_pocket, null);
        mRvPocket.setAdapter(packetAdapter);
        mRvPocket.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same single-selection rule as the coin grid, kept in packetIndex.
        packetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // 更新Packet选中状态
                for (int j = 0; j < packetAdapter.getData().size(); j++) {
                    packetAdapter.getData().get(j).setSelect(j == i);
                }
                packetIndex = i;
                updatePacketSelection(WithdrawFragment.this, i);
                packetAdapter.notifyDataSetChanged();

                    // Update condition tips view according to selected package rule
                    if (!ListUtils.isEmpty(redPacketRules) && i < redPacketRules.size()) {
                        StringBuilder sb = new StringBuilder();
                        if (!ListUtils.isEmpty(redPacketRules.get(i).getRule())) {
                            for (String rule : redPacketRules.get(i).getRule()) {
                                sb.append(rule).append("\n");
                            }
                            mTvPocketConditionTips.setVisibility(View.VISIBLE);
                            mTvPocketConditionTips.setText(sb.toString());
                        }
                    } else {
                        mTvPocketConditionTips.setVisibility(View.GONE);
                    }
            }
        });
        //观看红包跳转广告
        mIvPacketWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查广告点限制
                int adTimesToday = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0);
                // A cashRedNumber of zero or less turns off this cap. Once today's redAdTimes
                // reaches it, the user is sent to adPositionRed.
                boolean adLimitReached = cashRedNumber > 0 && adTimesToday >= cashRedNumber;
                if (adLimitReached) {
                    // 广告点已达上限，跳转到另一个广告位置
                    handleAdLimitJump(WithdrawFragment.this, adPositionRed);
                    return;
                }
                if (adTimesLimit > 0) {
                    int adTimesLimited = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
                    if (adTimesLimited >= adTimesLimit) {
                        handleAdLimitJump(WithdrawFragment.this, cashAdLimitJump);
                        return;
                    }
                }
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(featureBean, FeatureListBean.class);
                int watchVideo = 0;
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    watchVideo = data != null ? data.getAd_receiveRed() : 0;
                } catch (Exception e) {
                }

                // Reset for the same reason as the coin ad; this shares the withdrawAdTimes total
                // with it.
                adClosed = false;
                AdManager.getInstance().showRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_RED_PACKET_AD_PLACEMENT_ID", watchVideo, new AdManager.RewardVideoListener() {
                    @Override
                    public void onTooFrequent() {
                        ToastUtil.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onAdClose(String s, String s1) {
                        // Only a rewarded close increments withdrawAdTimes and redAdTimes.
                        if (adClosed) {
                            int allADTime = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", allADTime);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", s, s1, "立即领红包"));

                            int count = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "redAdTimes", count);
                        } else {
                            ToastUtil.show("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onRewarded() {
                        adClosed = true;
                    }
                });
            }
        });
        mIvPocketWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the login check, as on the coin button.
                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("红包提现");
                String refer = !((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "非当天" : "当天";
                logBean.setReferer(refer);
                EventBus.getDefault().post(logBean);
                if (AccountUtils.needLogin(mContext)) {
                    return;
                }
                // Return before packetIndex is used to index an empty list.
                if (ListUtils.isEmpty(packetAdapter.getData())) return;
                redemptionText = String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText());

                if (!canRedeem) {
                    showWithdrawDisabled(WithdrawFragment.this, 1);
                    return;
                }

                UserInfoBean userInfoBean = SpUtils.getUserInfo();
                // Only the WeChat binding is checked here; there is no Alipay check as on the coin
                // path.
                if (firstLoad && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountDialog(WithdrawFragment.this, true);
                    return;
                }

                // Any value other than 1 is treated as today's quota being full.
                if (packetAdapter.getData().get(packetIndex).getRedemptionAllow() != 1) {
                    ToastUtil.show("每天30个名额，今日名额已满");
                    return;
                }
                isRedPacket = false;
                presenter.Withdraw(ApiConstants.BaseUrl + "/iap/app/iaa/welfare/redemption",
                        ApiParamUtils.getWithdrawParams(redemptionTaskCode, coinsAdapter.getData().get(packetIndex).getRedemptionCode(), firstLoad ? "1" : "0", "0", cashRuleText));
            }
        });
        // Totals come from the cached user info, and each call reads it again. When nothing is
        // cached, the text views keep their layout defaults.
        if (SpUtils.getUserInfo() != null) {
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
            mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        }

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SettingActivity.class);
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PropertyActivity.class);
            }
        });
        mIvSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SuggestionActivity.class);
            }
        });
    }

    @Override
    public void GeAliDataSuccess(GetAliPayBean data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }
}
