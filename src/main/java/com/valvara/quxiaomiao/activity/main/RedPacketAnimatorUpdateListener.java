/*
 * Writes each frame of the red packet ofFloat animator as "+" plus the value rounded to two
 * decimals, so 1.5 becomes "+1.50". The default locale can change the decimal separator.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.ValueAnimator;

import java.util.Locale;

public class RedPacketAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardAnimationTask animationTask;

    public RedPacketAnimatorUpdateListener(RewardAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        animationTask.dialogShowListener.redPacketView.setText("+" + String.format(Locale.getDefault(), "%.2f", animatedValue));
    }
}
