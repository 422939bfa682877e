/*
 * Sets the red packet text to its final value when the combined gold-and-red-packet animation
 * ends, dropping the fractional part when the amount is whole.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RedPacketAnimatorEndListener extends AnimatorListenerAdapter {
    public final RewardAnimationTask animationTask;
    public final int redPacketInt;

    public RedPacketAnimatorEndListener(RewardAnimationTask animationTask, int redPacketInt) {
        this.animationTask = animationTask;
        this.redPacketInt = redPacketInt;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // redPacketInt is the value truncated before the animation started. For example, 3.0
        // truncates to 3 and equals it, giving "+3". A value of 2.5 truncates to 2, so the raw
        // value is shown instead.
        if (redPacketInt == animationTask.dialogShowListener.reportBean.getRedPacketValue()) {
            animationTask.dialogShowListener.redPacketView.setText("+" + redPacketInt);
        } else {
            animationTask.dialogShowListener.redPacketView.setText("+" + animationTask.dialogShowListener.reportBean.getRedPacketValue());
        }
    }
}
