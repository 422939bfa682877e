package com.valvara.quxiaomiao.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentCoinsAdapter;
import com.valvara.quxiaomiao.adapter.WithdrawFragmentPacketAdapter;
import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.DrawPhoneBean;
import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.GetWechatBean;
import com.valvara.quxiaomiao.entry.LogBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;
import com.valvara.quxiaomiao.entry.event.BindWechatSuccessEvent;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoBean;
import com.valvara.quxiaomiao.entry.event.RefreshUserInfoSuccessEvent;
import com.valvara.quxiaomiao.mvp.Contrant.WithdrawContract;
import com.valvara.quxiaomiao.mvp.base.ApiConstants;
import com.valvara.quxiaomiao.mvp.presenter.WithdrawPresenter;
import com.valvara.quxiaomiao.ui.BaseActivity2;
import com.valvara.quxiaomiao.util.ApiParamUtils;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.GsonUtil;
import com.valvara.quxiaomiao.util.ListUtils;
import com.valvara.quxiaomiao.util.SpUtils;
import com.valvara.quxiaomiao.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment is the withdraw screen's view. It fills coin and red packet lists, animates
 * withdraw task progress, and logs WeChat authorization and binding events.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {


    public boolean isDataReady;


    public List<WithdrawBean.GoldRedemption> goldRedemptions;
    public List<WithdrawBean.RedPacketRedemption> redPacketRedemptions;
    public WithdrawBean.LevelInfo levelInfo;

    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public WithdrawPresenter presenter;

    public int pageIndex;
    public int currentState;
    public String redemptionText;
    public String rewardText;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();


    public int coinsIndex;
    public int packetIndex;

    public boolean needBindCheck = true;
    public TenBean tenBean;

    /**
     * 任务
     */
    public WithdrawTaskBean currentTask;
    public boolean animationStarted;

    @BindView(R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    @BindView(R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;


    @Override
    public void BindAccountSuccess(String response) {
        // After a successful bind, the bind check is switched off.
        needBindCheck = false;
        LogBean logBean = new LogBean("authorization_server");
        // The referer records whether the stored install day equals today's date string.
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("成功");
        EventBus.getDefault().post(logBean);
        // A user info refresh is requested so balances reflect the bind.
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void BindFailure(String response) {
        ToastUtil.show("绑定账号失败，请重试");
        LogBean logBean = new LogBean("authorization_server");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("失败");
        EventBus.getDefault().post(logBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindWechatSuccess(BindWechatSuccessEvent bindWechatSuccessEvent) {
        // The bind request is sent only once withdraw data is ready, and only while banners are
        // disabled.
        if (isDataReady) {
            if (!MvpApplication.getApp().isBannerEnabled()) {
                presenter.BindAccount(ApiConstants.BASE_URL + "/iap/app/iaa/welfare/bindApply", ApiParamUtils.buildParams("1", ApiParamUtils.getUserId(), "1"));
            }
        }
    }


    @Override
    public void DrawPiggySuccess() {

        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        ReportBean reportBean = new ReportBean();
        reportBean.setGoldNum(userInfoBean.getEnablePiggyNum());


        // The show counter is incremented and persisted only when there is piggy bank coin to
        // claim. A stored 4 is logged and saved as 5.
        if (userInfoBean.getEnablePiggyNum() > 0) {
            LogBean logBean = new LogBean("reward_get_show");
            int num = (int) SpUtils.get("reward_Get_Show_Times", 0) + 1;
            logBean.setResult(String.valueOf(num));
            SpUtils.put("reward_Get_Show_Times", num);
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setScene("存钱罐");
            EventBus.getDefault().post(logBean);
        }


        // All three dialog callbacks are no-ops here.
        BaseActivity2.getInstance().showRewardDialog(getActivity(), reportBean, false, false, () -> {

        }, () -> {

        }, () -> {

        });
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void DrawSuccess(DrawPhoneBean data) {
        this.drawPhoneBean = data;
        LogBean logBean = new LogBean("activities_cash_succe");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        if (!ListUtils.isEmpty(data.getRewards())) {
            // Only the first reward's value is kept.
            rewardText = ((DrawPhoneBean.RewardItem) data.getRewards().get(0)).getValue();
            logBean.setResult(redemptionText);
        }
        EventBus.getDefault().post(logBean);
    }

    public DrawPhoneBean drawPhoneBean;


    @Override
    public void GetDrawCashDataSuccess(DrawCashBean drawCashBean) {
        this.drawCashBean = drawCashBean;
    }

    public DrawCashBean drawCashBean;


    @Override
    public void GetEmptyWithdrawTask() {


        // The animationStarted guard makes sure a repeated empty-task callback never restarts the
        // progress animation or hands out the task reward twice.
        if (currentTask != null && !animationStarted) {
            animationStarted = true;
            // Progress is scaled by 10 so the bar moves in finer steps. For example, needNum 5 and
            // actionNum 3 give max 50, and the bar animates from 30 to 50 over 1500 ms.
            mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
            ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10);
            animator.setDuration(1500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    mPgWithdrawTask.setProgress(value);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A reward type 7 task with distribute flag 0 shows the red packet reward. Any
                    // other type 7 task goes straight to redemption. All other types show the
                    // generic task reward.
                    if (currentTask.getRewardDistributeFlag() == 0 && currentTask.getRewardType() == 7) {
                        WithdrawFragment.showRedPacketTaskReward(WithdrawFragment.this, currentTask.getRewardValue(), currentTask.getNeedNum());
                    } else
                        if(currentTask.getRewardType()==7){
                        // pageIndex and redemptionText are assigned before startRedemption is
                        // called.
                        pageIndex = 0;
                        redemptionText = currentTask.getRewardValue();
                        WithdrawFragment.startRedemption(WithdrawFragment.this);
                    } else {
                        WithdrawFragment.showTaskReward(WithdrawFragment.this, currentTask.getRewardType(), currentTask.getRewardValue(), 0, 0, "");
                    }
                    // The task panel is hidden only after the reward has been dispatched,
                    // whichever branch ran.
                    mClWithdrawTask.setVisibility(View.GONE);
                }
            });

            animator.start();

        } else {
            // With no task, or with the animation already started, the panel is hidden at once.
            mClWithdrawTask.setVisibility(View.GONE);
        }
    }

    public List<String> recordLines = new ArrayList<>();

    @Override
    public void GetRecordDataSuccess(List<RedemptionRecordRollBean> data) {
        // Lines are appended without clearing, so each call adds to what earlier calls left. data
        // must not be null.
        for (RedemptionRecordRollBean recordRollBean : data) {
            recordLines.add(recordRollBean.getUserName() + "提现" + recordRollBean.getActualAmount() + "元到账~");
        }
        startRecordRoll();
    }

    @Override
    public void GetTenDataSuccess(TenBean data) {
        this.tenBean = data;
    }

    @Override
    public void GetUserInfoSuccess(UserInfoBean userInfoBean) {
        // The previous user info is read before the new one is saved, so the log can pair old and
        // new red packet and coin totals.
        UserInfoBean last = SpUtils.getUserInfo();
        LogBean logBean = new LogBean("coin_change");
        logBean.setScene("提现");
        logBean.setBrowser(last.getRedPackTotal());
        logBean.setBrowser_version(userInfoBean.getRedPackTotal());
        logBean.setResult(last.getGoldCoinTotal());
        logBean.setLaunch_params(userInfoBean.getGoldCoinTotal());
        SpUtils.put("UserInfo", GsonUtil.toJson(userInfoBean));
        EventBus.getDefault().post(new RefreshUserInfoSuccessEvent());
    }

    @Override
    public void GetWechatDataFailure(String place) {
        ToastUtil.show("网络繁忙，请稍后重试");
        LogBean logBean = new LogBean("authorization_began");
        logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setResult("失败");
        logBean.setScene(place);
        EventBus.getDefault().post(logBean);
    }

    @Override
    public void GetWechatDataSuccess(GetWechatBean bean) {


        // is_auth 1 means authorization already exists. The mini program is skipped and
        // BindWechatSuccessEvent is posted directly.
        if (bean.getIs_auth() == 1) {
            LogBean logBean = new LogBean("authorization_began");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("成功(已授权)");
            EventBus.getDefault().post(logBean);
            EventBus.getDefault().post(new BindWechatSuccessEvent());
        } else {
            LogBean logBean = new LogBean("authorization_began");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            logBean.setResult("成功");
            EventBus.getDefault().post(logBean);


            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getGh_id(); // 填小程序原始id
            // Path and query are joined with "?". For example, "pages/a" and "x=1" become
            // "pages/a?x=1".
            req.path = bean.getPath() + "?" + bean.getQuery();                  // 拉起小程序页面的可带参路径
            req.miniprogramType = 0; // 正式版
            api.sendReq(req);


        }

    }

    @Override
    public void GetWithdrawDataSuccess(WithdrawBean data) {

        levelInfo = data.getLevelInfo();


        goldRedemptions = data.getGoldRedemption();
        // The earlier selection is kept across refreshes by index. If the new list is shorter, no
        // coin item is marked selected.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsIndex < goldRedemptions.size())
            goldRedemptions.get(coinsIndex).setSelect(true);

        coinsAdapter.q1(goldRedemptions);
        coinsAdapter.notifyDataSetChanged();
        refreshCoinsProgress(coinsIndex);


        redPacketRedemptions = data.getRedPacketRedemption();
        if (!ListUtils.isEmpty(redPacketRedemptions) && packetIndex < redPacketRedemptions.size())
            redPacketRedemptions.get(packetIndex).setSelect(true);

        if (!ListUtils.isEmpty(redPacketRedemptions)) {
            // Each packet item's position is set to its index in this list.
            for (int i = 0; i < redPacketRedemptions.size(); i++) {
                redPacketRedemptions.get(i).setPosition(i);
            }
        }


        // redPacketRules is indexed with the same packetIndex as the packet list. If the rules are
        // empty or the index is out of range, the tip view keeps its current state.
        if (!ListUtils.isEmpty(redPacketRules) && packetIndex < redPacketRules.size()) {
            StringBuilder builder = new StringBuilder();
            if (!ListUtils.isEmpty(redPacketRules.get(packetIndex).getRule())) {
                for (String rule : redPacketRules.get(packetIndex).getRule()) {
                    builder.append(rule);
                    // Each rule gets its own line, and a newline also follows the last one.
                    builder.append("\n");
                }
                mTvPocketConditionTips.setVisibility(View.VISIBLE);
                mTvPocketConditionTips.setText(builder.toString());
            } else {
                mTvPocketConditionTips.setVisibility(View.GONE);
            }
        }

        packetAdapter.q1(redPacketRedemptions);
        packetAdapter.notifyDataSetChanged();
        refreshPocketProgress(packetIndex);


    }


}
