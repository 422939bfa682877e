/*
 * Used when only gold is awarded. When the count-up ends, it writes "+" and the report's gold
 * number into the gold view, replacing whatever the last update frame showed.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GoldOnlyAnimatorEndListener extends AnimatorListenerAdapter {
    public final RewardAnimationTask animationTask;

    public GoldOnlyAnimatorEndListener(RewardAnimationTask animationTask) {
        this.animationTask = animationTask;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        animationTask.dialogShowListener.goldView.setText("+" + animationTask.dialogShowListener.reportBean.getGoldNum());
    }
}
