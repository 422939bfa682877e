/*
 * Starts the count-up animations in the reward dialog according to which rewards the report holds.
 * With both gold and red packet, it runs two 1500 ms animators in parallel. With only one of them,
 * it hides the other's layout and animates just that one. Each branch also sets the activity's
 * leftPocketsActive and goldsActive flags. If neither value is positive, nothing starts and the
 * flags keep their earlier values.
 */
package com.valvara.quxiaomiao.activity.main;

import android.animation.ValueAnimator;
import android.view.View;

public class RewardAnimationTask implements Runnable {
    public final RewardDialogShowListener dialogShowListener;

    public RewardAnimationTask(RewardDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    @Override
    public void run() {
        if (dialogShowListener.reportBean.getGoldNum() > 0 && dialogShowListener.reportBean.getRedPacketValue() > 0) {
            // 同时播放红包和金币的数值动画
            dialogShowListener.mainActivity.leftPocketsActive = true;
            dialogShowListener.mainActivity.goldsActive = true;

            ValueAnimator anim = ValueAnimator.ofInt(0, dialogShowListener.reportBean.getGoldNum());
            anim.setDuration(1500);
            anim.addUpdateListener(new GoldAnimatorUpdateListener(this));
            anim.addListener(new GoldAnimatorEndListener(this));
            anim.start();

            // The float drives the animator, while the truncated int goes to the end listener for
            // its whole-number check. For 0.5, ofFloat runs from 0 to 0.5 and redPacketInt is 0,
            // so the end text keeps the fraction.
            float redPacketFloat = (float) dialogShowListener.reportBean.getRedPacketValue();
            int redPacketInt = (int) dialogShowListener.reportBean.getRedPacketValue();
            ValueAnimator anim2 = ValueAnimator.ofFloat(0, redPacketFloat);
            anim2.setDuration(1500);
            anim2.addUpdateListener(new RedPacketAnimatorUpdateListener(this));
            anim2.addListener(new RedPacketAnimatorEndListener(this, redPacketInt));
            anim2.start();
        } else if (dialogShowListener.reportBean.getGoldNum() > 0) {
            dialogShowListener.mainActivity.leftPocketsActive = true;
            dialogShowListener.mainActivity.goldsActive = false;
            dialogShowListener.redPacketLayout.setVisibility(View.GONE);

            ValueAnimator anim = ValueAnimator.ofInt(0, dialogShowListener.reportBean.getGoldNum());
            anim.setDuration(1500);
            anim.addUpdateListener(new GoldOnlyAnimatorUpdateListener(this));
            anim.addListener(new GoldOnlyAnimatorEndListener(this));
            anim.start();
        } else if (dialogShowListener.reportBean.getRedPacketValue() > 0) {
            // 只播放红包的数值动画
            dialogShowListener.mainActivity.leftPocketsActive = false;
            dialogShowListener.mainActivity.goldsActive = true;
            dialogShowListener.goldLayout.setVisibility(View.GONE);
            // This preset text is replaced as soon as the animator's first frame calls the update
            // listener.
            dialogShowListener.redPacketView.setText("+" + dialogShowListener.reportBean.getRedPacketValue());

            ValueAnimator anim2 = ValueAnimator.ofFloat(0, (float) dialogShowListener.reportBean.getRedPacketValue());
            anim2.setDuration(1500);
            anim2.addUpdateListener(new RedPacketOnlyAnimatorUpdateListener(this));
            anim2.addListener(new RedPacketOnlyAnimatorEndListener(this));
            anim2.start();
        }
    }
}
