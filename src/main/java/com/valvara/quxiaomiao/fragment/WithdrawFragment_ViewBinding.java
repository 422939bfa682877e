/*
 * Connects WithdrawFragment's forty-eight view fields to ids in its inflated layout in one pass,
 * and in unbind releases them all along with the fragment itself. Each constructor line casts to
 * the class it names, so the layout, the field type and that class argument must agree. A missing
 * id or a different widget fails the whole bind with an IllegalStateException that names the
 * field. The constructor and unbind cover the same fields, so adding a field means adding a line
 * to both.
 */
package com.valvara.quxiaomiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.ui.AutoTextView;

/**
 * Binds WithdrawFragment's view fields in its inflated view and clears them on unbind.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: non-null between the constructor and unbind, null afterwards.
     */
    public WithdrawFragment target;

    @UiThread
    public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
        this.target = target;

        // The field named with ll is bound as a ConstraintLayout from cl_condition_coins, so its
        // declared type must accept a ConstraintLayout.
        target.llCoinsCondition = Utils.findRequiredViewAsType(source, R.id.cl_condition_coins, "field 'llCoinsCondition'", ConstraintLayout.class);
        // Four ConstraintLayout containers follow; their fields must stay typed as
        // ConstraintLayout or a supertype for the assignment and cast to succeed.
        target.mClGuideInside = Utils.findRequiredViewAsType(source, R.id.cl_guide_inside, "field 'mClGuideInside'", ConstraintLayout.class);
        target.mClGuideOutside = Utils.findRequiredViewAsType(source, R.id.cl_guide_outside, "field 'mClGuideOutside'", ConstraintLayout.class);
        target.mClRoll = Utils.findRequiredViewAsType(source, R.id.cl_roll, "field 'mClRoll'", ConstraintLayout.class);
        target.mClWithdrawTask = Utils.findRequiredViewAsType(source, R.id.cl_withdraw_task, "field 'mClWithdrawTask'", ConstraintLayout.class);
        // Here the field and id names differ: mIvCoinsWatchAd reads iv_watch_ad, so searching the
        // layout for the field name will not find it.
        target.mIvCoinsWatchAd = Utils.findRequiredViewAsType(source, R.id.iv_watch_ad, "field 'mIvCoinsWatchAd'", ImageView.class);
        target.mIvCoinsWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_coins_withdraw, "field 'mIvCoinsWithdraw'", ImageView.class);
        // The five float images are bound one by one from iv_float_1 to iv_float_5; a sixth would
        // need its own field and lines both here and in unbind.
        target.mIvFloat1 = Utils.findRequiredViewAsType(source, R.id.iv_float_1, "field 'mIvFloat1'", ImageView.class);
        target.mIvFloat2 = Utils.findRequiredViewAsType(source, R.id.iv_float_2, "field 'mIvFloat2'", ImageView.class);
        target.mIvFloat3 = Utils.findRequiredViewAsType(source, R.id.iv_float_3, "field 'mIvFloat3'", ImageView.class);
        target.mIvFloat4 = Utils.findRequiredViewAsType(source, R.id.iv_float_4, "field 'mIvFloat4'", ImageView.class);
        target.mIvFloat5 = Utils.findRequiredViewAsType(source, R.id.iv_float_5, "field 'mIvFloat5'", ImageView.class);
        target.mIvGuideDialog = Utils.findRequiredViewAsType(source, R.id.iv_guide_dialog, "field 'mIvGuideDialog'", ImageView.class);
        target.mIvGuideDir = Utils.findRequiredViewAsType(source, R.id.iv_guide_dir, "field 'mIvGuideDir'", ImageView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        // mIvPacketWatchAd reads iv_pocket_watch_ad, another place where a field name and its id
        // are spelled differently.
        target.mIvPacketWatchAd = Utils.findRequiredViewAsType(source, R.id.iv_pocket_watch_ad, "field 'mIvPacketWatchAd'", ImageView.class);
        target.mIvPocketWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_pocket_withdraw, "field 'mIvPocketWithdraw'", ImageView.class);
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        target.mIvRewardType = Utils.findRequiredViewAsType(source, R.id.iv_reward_type, "field 'mIvRewardType'", ImageView.class);
        target.mIvRewardWechat = Utils.findRequiredViewAsType(source, R.id.iv_reward_wechat, "field 'mIvRewardWechat'", ImageView.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mIvSuggestion = Utils.findRequiredViewAsType(source, R.id.iv_suggestion, "field 'mIvSuggestion'", ImageView.class);
        // Bound as a LinearLayout, the only one in this binding, from ll_reward_wechat.
        target.mLlRewardWechatNumber = Utils.findRequiredViewAsType(source, R.id.ll_reward_wechat, "field 'mLlRewardWechatNumber'", LinearLayout.class);
        // The page's scroller is a NestedScrollView from androidx.core; a plain ScrollView in the
        // layout would fail this cast.
        target.mNlRoot = Utils.findRequiredViewAsType(source, R.id.nl_root, "field 'mNlRoot'", NestedScrollView.class);
        // Three ProgressBars follow, for coins, pocket and withdraw task; their fields keep the
        // ProgressBar type.
        target.mPgCoins = Utils.findRequiredViewAsType(source, R.id.pg_coins, "field 'mPgCoins'", ProgressBar.class);
        target.mPgPocket = Utils.findRequiredViewAsType(source, R.id.pg_pocket, "field 'mPgPocket'", ProgressBar.class);
        target.mPgWithdrawTask = Utils.findRequiredViewAsType(source, R.id.pg_withdraw_task, "field 'mPgWithdrawTask'", ProgressBar.class);
        // Two RecyclerViews, rv_coins and rv_pocket; binding only finds them and gives them no
        // adapter or layout manager.
        target.mRvCoins = Utils.findRequiredViewAsType(source, R.id.rv_coins, "field 'mRvCoins'", RecyclerView.class);
        target.mRvPocket = Utils.findRequiredViewAsType(source, R.id.rv_pocket, "field 'mRvPocket'", RecyclerView.class);
        target.mTvCoinsProgress = Utils.findRequiredViewAsType(source, R.id.tv_coins_progress, "field 'mTvCoinsProgress'", TextView.class);
        target.mTvCoinsTotal = Utils.findRequiredViewAsType(source, R.id.tv_coins_total, "field 'mTvCoinsTotal'", TextView.class);
        target.mTvCoinsValue = Utils.findRequiredViewAsType(source, R.id.tv_coins_value, "field 'mTvCoinsValue'", TextView.class);
        target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
        // mTvPacketConditionMax and mTvPacketConditionNow read tv_pocket_condition_max and
        // tv_pocket_condition_now; the fields say Packet while the ids say pocket.
        target.mTvPacketConditionMax = Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_max, "field 'mTvPacketConditionMax'", TextView.class);
        target.mTvPacketConditionNow = Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_now, "field 'mTvPacketConditionNow'", TextView.class);
        target.mTvPocketConditionTips = Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_tips, "field 'mTvPocketConditionTips'", TextView.class);
        target.mTvPocketProgress = Utils.findRequiredViewAsType(source, R.id.tv_pocket_progress, "field 'mTvPocketProgress'", TextView.class);
        // mTvRedPacket reads tv_red_pocket, again with different spelling between field and id.
        target.mTvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_pocket, "field 'mTvRedPacket'", TextView.class);
        target.mTvRewardNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_number, "field 'mTvRewardNumber'", TextView.class);
        target.mTvRewardWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_reward_wechat_number, "field 'mTvRewardWechatNumber'", TextView.class);
        // The only custom widget: the layout must declare com.valvara.quxiaomiao.ui.AutoTextView
        // at tv_roll, not a plain TextView, or the cast fails.
        target.mTvRoll = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'mTvRoll'", AutoTextView.class);
        target.mTvRuleContent = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'mTvRuleContent'", TextView.class);
        target.mTvWithdrawPocketTips = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pocket_tips, "field 'mTvWithdrawPocketTips'", TextView.class);
        target.mTvWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_progress, "field 'mTvWithdrawProgress'", TextView.class);
        target.mTvWithdrawSign = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_sign, "field 'mTvWithdrawSign'", TextView.class);
        target.mTvWithdrawTaskProgress = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_task_progress, "field 'mTvWithdrawTaskProgress'", TextView.class);
        // The last field starts with mtv in lower case; the name is used as it stands in both the
        // description string and unbind.
        target.mtvWithdrawTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_task_reward, "field 'mtvWithdrawTaskReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local keeps the fragment after the field is nulled, so the clears below still reach
        // it.
        WithdrawFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw "Bindings already cleared" rather than
        // run again.
        this.target = null;

        // From here every bound field is null, so fragment code that runs later, such as a
        // presenter answer posted to the main thread, must not assume these views exist.
        target.llCoinsCondition = null;
        target.mClGuideInside = null;
        target.mClGuideOutside = null;
        target.mClRoll = null;
        target.mClWithdrawTask = null;
        target.mIvCoinsWatchAd = null;
        target.mIvCoinsWithdraw = null;
        target.mIvFloat1 = null;
        target.mIvFloat2 = null;
        target.mIvFloat3 = null;
        target.mIvFloat4 = null;
        target.mIvFloat5 = null;
        target.mIvGuideDialog = null;
        target.mIvGuideDir = null;
        target.mIvHead = null;
        target.mIvPacketWatchAd = null;
        target.mIvPocketWithdraw = null;
        target.mIvRecord = null;
        target.mIvRewardType = null;
        target.mIvRewardWechat = null;
        target.mIvSetting = null;
        target.mIvSuggestion = null;
        target.mLlRewardWechatNumber = null;
        target.mNlRoot = null;
        target.mPgCoins = null;
        target.mPgPocket = null;
        target.mPgWithdrawTask = null;
        target.mRvCoins = null;
        target.mRvPocket = null;
        target.mTvCoinsProgress = null;
        target.mTvCoinsTotal = null;
        target.mTvCoinsValue = null;
        target.mTvCondition = null;
        target.mTvNickName = null;
        target.mTvPacketConditionMax = null;
        target.mTvPacketConditionNow = null;
        target.mTvPocketConditionTips = null;
        target.mTvPocketProgress = null;
        target.mTvRedPacket = null;
        target.mTvRewardNumber = null;
        target.mTvRewardWechatNumber = null;
        target.mTvRoll = null;
        target.mTvRuleContent = null;
        target.mTvWithdrawPocketTips = null;
        target.mTvWithdrawProgress = null;
        target.mTvWithdrawSign = null;
        target.mTvWithdrawTaskProgress = null;
        target.mtvWithdrawTaskReward = null;
    }
}
