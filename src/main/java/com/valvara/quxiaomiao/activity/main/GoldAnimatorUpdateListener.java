/*
 * Shows each intermediate integer from the gold count-up as "+N" in the dialog's gold view. The
 * cast holds because RewardAnimationTask builds this animator with ValueAnimator.ofInt.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.ValueAnimator;

public class GoldAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardAnimationTask animationTask;

    public GoldAnimatorUpdateListener(RewardAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        animationTask.dialogShowListener.goldView.setText("+" + animatedValue);
    }
}
