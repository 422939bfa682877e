/*
 * Relays and leaves: it starts SplashActivity with the two string extras copied over and finishes
 * in the same onCreate, so back never returns here.
 */
package com.valvara.quxiaomiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the dynamic launcher shortcuts: hands the toPage and from extras to SplashActivity,
 * which carries them to MainActivity.
 */
public class ShortCutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is passed on as a null value under the same key.
        startActivity(new Intent(this, SplashActivity.class)
                .putExtra("toPage", getIntent().getStringExtra("toPage"))
                .putExtra("from", getIntent().getStringExtra("from")));
        finish();
    }
}
