/*
 * Supplies the activity_simple layout and puts the subclass's title string into tv_title.
 */
package com.valvara.quxiaomiao.activity.common;

import android.widget.TextView;

import com.valvara.quxiaomiao.R;

/**
 * An activity whose page shows only its title.
 */
public abstract class SimpleActivity extends BaseActivity {

    public abstract int getTitleId();

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple;
    }

    /**
     * Runs after setContentView in BaseActivity.onCreate, so tv_title is already found.
     */
    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleId());
    }
}
