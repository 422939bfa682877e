package com.valvara.quxiaomiao.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.valvara.quxiaomiao.AppTestBase;
import com.valvara.quxiaomiao.activity.main.MainActivity;
import com.valvara.quxiaomiao.mvp.base.CacheKeys;
import com.valvara.quxiaomiao.util.SpUtils;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchAcceptsPrivacyThenOpensMain() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SplashActivity splash = start(SplashActivity.class, new Intent());
        AlertDialog privacy = (AlertDialog) latestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertFalse(SpUtils.get(CacheKeys.FirstUseKey, true));
        follow(MainActivity.class);
        assertTrue(SpUtils.get("FeatureBean", "").contains("launchConfig"));
        assertTrue(splash.isFinishing());
    }
}
