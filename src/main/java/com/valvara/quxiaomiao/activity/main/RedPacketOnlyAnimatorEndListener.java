/*
 * End listener for the red-packet-only animation. It shows the report's final red packet value and
 * prints it without a fraction when the value is whole.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RedPacketOnlyAnimatorEndListener extends AnimatorListenerAdapter {
    public final RewardAnimationTask animationTask;

    public RedPacketOnlyAnimatorEndListener(RewardAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Truncates here instead of receiving the integer from the task. A value of 5.0 gives 5
        // and matches, so "+5" is shown; 0.8 gives 0, so the raw value is shown.
        int redPacketInt = (int) animationTask.dialogShowListener.reportBean.getRedPacketValue();
        if (redPacketInt == animationTask.dialogShowListener.reportBean.getRedPacketValue()) {
            animationTask.dialogShowListener.redPacketView.setText("+" + redPacketInt);
        } else {
            animationTask.dialogShowListener.redPacketView.setText("+" + animationTask.dialogShowListener.reportBean.getRedPacketValue());
        }
    }
}
