/*
 * Reacts to the reward dialog appearing. It marks the reward as shown on the application, posts a
 * PauseVideoEvent on the default EventBus, and then schedules RewardAnimationTask on the
 * activity's rewardView. The fields carry the report and the dialog views that the animation task
 * and its listeners read.
 */
package com.valvara.quxiaomiao.activity.main;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvara.quxiaomiao.app.MvpApplication;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.event.PauseVideoEvent;

import org.greenrobot.eventbus.EventBus;

public class RewardDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity mainActivity;
    public final ReportBean reportBean;
    public final TextView goldView;
    public final TextView redPacketView;
    public final ConstraintLayout redPacketLayout;
    public final ConstraintLayout goldLayout;

    public RewardDialogShowListener(MainActivity mainActivity, ReportBean reportBean, TextView goldView, TextView redPacketView, ConstraintLayout redPacketLayout, ConstraintLayout goldLayout) {
        this.mainActivity = mainActivity;
        this.reportBean = reportBean;
        this.goldView = goldView;
        this.redPacketView = redPacketView;
        this.redPacketLayout = redPacketLayout;
        this.goldLayout = goldLayout;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MvpApplication.getApp().setRewardShown(true);
        EventBus.getDefault().post(new PauseVideoEvent());
        // 延迟单位为毫秒（ms）
        mainActivity.rewardView.postDelayed(new RewardAnimationTask(this), 200);
    }
}
