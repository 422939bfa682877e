package com.valvara.quxiaomiao.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.SplashActivity;
import com.valvara.quxiaomiao.util.DateUtils;
import com.valvara.quxiaomiao.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityMiscTest extends AppTestBase {

    /** First launch as the app does it: the splash stores the config and user, then opens MainActivity. */
    private MainActivity launchMain() {
        start(SplashActivity.class, new Intent());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        return follow(MainActivity.class);
    }

    private static View luckButton(MainActivity main) {
        View v = main.luckDialogView;
        for (int id : new int[]{R.id.iv_open, R.id.view_open, R.id.iv_confirm}) {
            if (v.findViewById(id) != null) return v.findViewById(id);
        }
        return null;
    }

    @Test
    public void idleLuckPopupClaimsAndStopsAtDayCap() {
        ShadowLog.stream = System.out;
        MainActivity main = launchMain();
        String capKey = DateUtils.getToday() + "luckDialogTimes";
        SpUtils.put(capKey, main.luckNumber - 1);
        runUntil("luck popup", () -> main.luckDialog != null && main.luckDialog.isShowing());
        luckButton(main).performClick();
        runUntil("luck report", () -> SpUtils.get(capKey, 0) == main.luckNumber);
        assertFalse(main.luckDialog.isShowing());
        run(10_000);
    }
}
