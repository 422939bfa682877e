package com.valvara.quxiaomiao.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.GuideFinishEvent;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoSuccessEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.ui.BaseActivity2;
import com.valvara.quxiaomiao.util.FullScreenDialog;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.AdManager;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.NumberUtil;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Withdraw page view for WithdrawContract. It shows the withdraw task progress panel, handles
 * reward reports during the new-user guide and reacts to user info refreshes.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public boolean isRedPacket;
    public String redemptionText;
    // 当前提现任务
    public WithdrawTaskBean currentTask;
    // 待处理提现任务
    public WithdrawTaskBean pendingTask;
    // 兑换任务code
    public String redemptionTaskCode;
    // 拉起定位权限间隔
    public int permissionIntervalSec = 0;

    public boolean guideFinished;
    /**
     * The reward dialog in ReportActionSuccess appears only when this is 3.
     */
    public int guideStep = 1;

    public boolean adClosed = false;
    /**
     * True unless the user picked the ad-doubling option; set back to true when the reward is
     * claimed.
     */
    public boolean isRewardNotDoubled = true;
    public FullScreenDialog bindingDialog;
    public String extraText;
    public boolean bindingDialogShowing;

    @BindView(R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;

    @BindView(R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;

    @BindView(R.id.tv_withdraw_task_progress)
    public TextView mTvWithdrawTaskProgress;

    @BindView(R.id.tv_withdraw_progress)
    public TextView mTvWithdrawProgress;

    @BindView(R.id.iv_reward_type)
    public ImageView mIvRewardType;

    @BindView(R.id.iv_reward_wechat)
    public ImageView mIvRewardWechat;

    @BindView(R.id.tv_reward_number)
    public TextView mTvRewardNumber;

    @BindView(R.id.ll_reward_wechat)
    public LinearLayout mLlRewardWechatNumber;

    @BindView(R.id.tv_reward_wechat_number)
    public TextView mTvRewardWechatNumber;

    @BindView(R.id.tv_withdraw_task_reward)
    public TextView mtvWithdrawTaskReward;

    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;

    public FullScreenDialog piggyDialog;
    public View piggyView;

    public String[] fineLocationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] coarseLocationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Raw amounts of the last reported reward. They are added to the next report when the user
     * chose to double.
     */
    public int cachedGoldNum = 0;
    public int cachedRedPacketNum = 0;
    public double cachedRedPacketValue = 0.0;
    public int cachedPiggyNum = 0;

    public WithdrawFragmentCoinsAdapter coinsAdapter;

    public View returnDialogView;

    public int cashRedNumber;


    /**
     * Updates the task panel from a server response. The first response fills the panel directly;
     * later ones animate from currentTask to the new counts.
     */
    @Override
    public void GetWithdrawTaskSuccess(WithdrawTaskBean withdrawTaskBean) {
        // This compares the raw server counts before rebasing. Equal counts still show the panel,
        // with the bar full.
        if (withdrawTaskBean.getActionNum() > withdrawTaskBean.getNeedNum()) {
            mClWithdrawTask.setVisibility(View.GONE);
        } else {
            // Counts are rebased to the start of the current stage by subtracting preNeedNum from
            // both. For example, need 30, action 25 and preNeed 20 give "5/10" with 5 remaining.
            // The bean is changed in place, so currentTask and pendingTask hold the rebased
            // values.
            withdrawTaskBean.setNeedNum(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getPreNeedNum());
            withdrawTaskBean.setActionNum(withdrawTaskBean.getActionNum() - withdrawTaskBean.getPreNeedNum());
            redemptionTaskCode = withdrawTaskBean.getRedemptionTaskCode();
            pendingTask = withdrawTaskBean;
            if (null == currentTask) {
                currentTask = withdrawTaskBean;

                // Progress runs in tenths of an action so the 1500 ms animation moves in finer
                // steps than whole actions. Max and progress must share the factor; need 10 gives
                // max 100.
                mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                mPgWithdrawTask.setProgress(withdrawTaskBean.getActionNum() * 10);
                mClWithdrawTask.setVisibility(View.VISIBLE);
                mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                // Type 1 shows gold coins, type 2 red packets, and any other value falls through
                // to the cash layout.
                if (withdrawTaskBean.getRewardType() == 1) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                    mIvRewardWechat.setVisibility(View.GONE);
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                } else if (withdrawTaskBean.getRewardType() == 2) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);

                    mIvRewardWechat.setVisibility(View.GONE);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                } else {
                    mIvRewardType.setVisibility(View.GONE);
                    mTvRewardNumber.setVisibility(View.GONE);

                    mIvRewardWechat.setVisibility(View.VISIBLE);
                    mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                    mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                    mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                }
            } else {
                // A different task code means the server has moved on to another task; an equal
                // code means the same task only advanced.
                if (!currentTask.getRedemptionTaskCode().equals(withdrawTaskBean.getRedemptionTaskCode())) {
                    // 先把旧任务进度走满，再切换到新任务
                    mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
                    // Fills the bar to full on the old task's scale; the new task's scale is
                    // applied only in onAnimationEnd.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curValue = (int) animation.getAnimatedValue();
                            mPgWithdrawTask.setProgress(curValue);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                            mPgWithdrawTask.setProgress(withdrawTaskBean.getActionNum() * 10);

                            // Receives the old task's reward type and value, the new task's
                            // remaining count, then the new task's reward type and value.
                            onWithdrawTaskChanged(WithdrawFragment.this, currentTask.getRewardType(), currentTask.getRewardValue(), withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum(), withdrawTaskBean.getRewardType(), withdrawTaskBean.getRewardValue());

                            mClWithdrawTask.setVisibility(View.VISIBLE);
                            mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                            mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                            if (withdrawTaskBean.getRewardType() == 1) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                                mIvRewardWechat.setVisibility(View.GONE);
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                            } else if (withdrawTaskBean.getRewardType() == 2) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                                mIvRewardWechat.setVisibility(View.GONE);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                            } else {
                                mIvRewardType.setVisibility(View.GONE);
                                mTvRewardNumber.setVisibility(View.GONE);
                                mIvRewardWechat.setVisibility(View.VISIBLE);
                                mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                                mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                                mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                            }
                        }
                    });
                    valueAnimator.start();
                } else {
                    mClWithdrawTask.setVisibility(View.VISIBLE);
                    mTvWithdrawTaskProgress.setText(String.valueOf(withdrawTaskBean.getNeedNum() - withdrawTaskBean.getActionNum()));
                    mTvWithdrawProgress.setText(withdrawTaskBean.getActionNum() + "/" + withdrawTaskBean.getNeedNum());
                    if (withdrawTaskBean.getRewardType() == 1) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                        mIvRewardWechat.setVisibility(View.GONE);
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元宝");
                    } else if (withdrawTaskBean.getRewardType() == 2) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(withdrawTaskBean.getRewardValue());
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                        mIvRewardWechat.setVisibility(View.GONE);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "红包");
                    } else {
                        mIvRewardType.setVisibility(View.GONE);
                        mTvRewardNumber.setVisibility(View.GONE);
                        mIvRewardWechat.setVisibility(View.VISIBLE);
                        mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                        mTvRewardWechatNumber.setText(withdrawTaskBean.getRewardValue());
                        mtvWithdrawTaskReward.setText("次可额外获得" + withdrawTaskBean.getRewardValue() + "元现金");
                    }

                    mPgWithdrawTask.setMax(withdrawTaskBean.getNeedNum() * 10);
                    // Max is already on the new scale and the bar starts from currentTask's count,
                    // so a repeated response with no new progress shows no movement.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, withdrawTaskBean.getActionNum() * 10);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int curValue = (int) animation.getAnimatedValue();
                            mPgWithdrawTask.setProgress(curValue);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // currentTask only moves here, when a same-task animation ends. It
                            // takes pendingTask, which may be a newer response than the one this
                            // animation targeted. Until then, every later response animates from
                            // the older actionNum.
                            currentTask = pendingTask;
                        }
                    });
                    valueAnimator.start();
                }
            }
        }
    }

    @Override
    public void HttpFailure(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Returns false only when the interval has passed and neither fine nor coarse location is
     * granted; that case also shows the permission dialog. This method only reads
     * lastPermissionTime and never stores it.
     */
    public boolean checkLocationPermission() {
        long lastPermissionTime = (long) SpUtils.get("lastPermissionTime", 0L);
        long currentTime = System.currentTimeMillis();
        // The stored time is in milliseconds and the interval in seconds. The 1000L keeps the
        // product in long arithmetic, where an int product would overflow past about 2,147,483
        // seconds. Inside the interval this returns true without checking permission.
        if (currentTime - lastPermissionTime > permissionIntervalSec * 1000L) {
            // 判断是否获取了定位权限
            if (!EasyPermissions.hasPermissions(mContext, fineLocationPermissions) && !EasyPermissions.hasPermissions(mContext, coarseLocationPermissions)) {
                showLocationPermissionDialog();
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUserInfo(RefreshUserInfoSuccessEvent refreshUserInfoSuccessEvent) {
        updateCoinViews();

        // The withdraw click is replayed only when bindingDialogShowing is false, and before the
        // dismiss. The binding dialog is dismissed either way.
        if (bindingDialog != null && bindingDialog.isShowing()) {
            if (!bindingDialogShowing) {
                mIvCoinsWithdraw.performClick();
            }
            bindingDialog.dismiss();
        }

        if (piggyDialog != null && piggyDialog.isShowing() && piggyView != null) {
            // 存钱罐已领取完
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                TextView tvGetReward = piggyView.findViewById(R.id.tv_get_reward);
                TextView tvPiggyValue = piggyView.findViewById(R.id.tv_piggy_value);

                tvGetReward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_unselected));
                tvPiggyValue.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                tvGetReward.setText("明日领取");
            }
        }
    }

    @Override
    public void ReportActionSuccess(ReportBean bean) {
        // Lottery video reports only refresh the draw. They skip guide state, reward caching, the
        // dialog and coin logging.
        if (bean.getActionType().equals("cash_lottery_video")) {
            refreshDrawCash();
            return;
        }
        guideFinished = true;
        ReportBean rewardBean = new ReportBean();
        rewardBean.setActionType(bean.getActionType());
        rewardBean.setAvailableForWithdrawal(bean.getAvailableForWithdrawal());
        rewardBean.setGoldShortage(bean.getGoldShortage());
        rewardBean.setWithdrawalProgress(bean.getWithdrawalProgress());


        // 翻倍后的奖励加上上一次缓存的奖励一起展示
        if (!isRewardNotDoubled) {
            rewardBean.setGoldNum(cachedGoldNum + bean.getGoldNum());
            rewardBean.setRedPacketNum(cachedRedPacketNum + bean.getRedPacketNum());
            rewardBean.setPiggyNum(cachedPiggyNum + bean.getPiggyNum());
            rewardBean.setRedPacketValue(cachedRedPacketValue + bean.getRedPacketValue());
        } else {
            rewardBean.setGoldNum(bean.getGoldNum());
            rewardBean.setRedPacketNum(bean.getRedPacketNum());
            rewardBean.setPiggyNum(bean.getPiggyNum());
            rewardBean.setRedPacketValue(bean.getRedPacketValue());
        }

        // The cache always takes this response's raw amounts, not the summed ones, so after a
        // doubling it holds only the doubled payout. For example, 100 gold then a doubled 100
        // shows 200 and leaves 100 cached.
        cachedRedPacketValue = bean.getRedPacketValue();
        cachedGoldNum = bean.getGoldNum();
        cachedRedPacketNum = bean.getRedPacketNum();
        cachedPiggyNum = bean.getPiggyNum();

        // The dialog appears only at guide step 3. Other steps still update the cache, log the
        // coin change and request a user refresh.
        if (guideStep == 3) {
            LogBean rewardShowInRewardFragment = new LogBean("reward_show");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                rewardShowInRewardFragment.setReferer("当天");
            } else {
                rewardShowInRewardFragment.setReferer("非当天");
            }
            rewardShowInRewardFragment.setScene("新手引导看广告奖励弹窗");
            EventBus.getDefault().post(rewardShowInRewardFragment);

            // 引导流程显示奖励弹窗
            BaseActivity2.getInstance().showRewardDialog(getActivity(), rewardBean, isRewardNotDoubled, false, () -> {
                // Claiming resets the flag, so the following report is shown without summing.
                isRewardNotDoubled = true;
                LogBean rewardGetClick = new LogBean("reward_get_click");
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                    rewardGetClick.setReferer("当天");
                } else {
                    rewardGetClick.setReferer("非当天");
                }
                rewardGetClick.setScene("新手引导看广告奖励弹窗");
                rewardGetClick.setResult("领取奖励");
                EventBus.getDefault().post(rewardGetClick);
            }, () -> {
                LogBean rewardGetClick = new LogBean("reward_get_click");
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                    rewardGetClick.setReferer("当天");
                } else {
                    rewardGetClick.setReferer("非当天");
                }
                rewardGetClick.setScene("新手引导看广告奖励弹窗");
                rewardGetClick.setResult("看广告翻倍");
                EventBus.getDefault().post(rewardGetClick);
                // Cleared before the ad starts so the close callback does not end the guide. The
                // next report is then summed with the cached reward.
                isRewardNotDoubled = false;
                adClosed = false;
                String value = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = GsonUtil.getGson().fromJson(value, FeatureListBean.class);

                int insertId = 0;
                // Any failure while parsing the stored ad config leaves insertId at 0.
                try {
                    FeatureListBean.AdConfig.Data data = GsonUtil.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    if (data != null) {
                        insertId = data.getAd_double();
                    }
                } catch (Exception e) {
                    insertId = 0;
                }

                AdManager.getInstance().showInterstitialWithCallback(getActivity(), "首页", "HomePage", "YOUR_AD_PLACEMENT_ID", insertId, new RewardCallback(this, bean));
            }, () -> {
                // 未翻倍直接关闭弹窗时结束引导，回到首页
                if (isRewardNotDoubled) {
                    EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                    EventBus.getDefault().post(new GuideFinishEvent(false));
                }
            });
        }

        UserInfoBean userInfo = SpUtils.getUserInfo();
        LogBean coinChangeLoginBean = new LogBean("coin_change");
        coinChangeLoginBean.setScene("引导弹窗-激励视频");
        coinChangeLoginBean.setBrowser(userInfo.getRedPackTotal());
        coinChangeLoginBean.setResult(userInfo.getGoldCoinTotal());
        // Both totals are strings and must parse as integers, otherwise parseInt throws and the
        // refresh event below is never posted. The "after" values add this response's amounts from
        // bean, not the doubled sum; gold "500" plus 100 logs 600.
        coinChangeLoginBean.setLaunch_params(String.valueOf(Integer.parseInt(userInfo.getGoldCoinTotal()) + bean.getGoldNum()));
        coinChangeLoginBean.setBrowser_version(String.valueOf(Integer.parseInt(userInfo.getRedPackTotal()) + bean.getRedPacketNum()));
        EventBus.getDefault().post(coinChangeLoginBean);

        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void WithdrawFailure(String err, String errorCode) {
        // Code "20031" shows a failure dialog with the server message and skips the failure log. A
        // null or empty code takes the logging path.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("20031")) {
            showFailureDialog(err);
        } else {
            LogBean withdrawalFail = new LogBean("withdrawal_fail");
            withdrawalFail.setReferer(isRedPacket ? "红包" : "金币");
            withdrawalFail.setPay_amount(NumberUtil.format(redemptionText));
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                withdrawalFail.setScene("当天");
            } else {
                withdrawalFail.setScene("非当天");
            }
            withdrawalFail.setElement_name(err);
            EventBus.getDefault().post(withdrawalFail);

            // The toast is skipped when the fragment has no activity or its activity is finishing.
            // The failure log above is posted regardless.
            if (null != getActivity() && !getActivity().isFinishing()) {
                ToastUtil.show(err);
            }
        }
    }
}
