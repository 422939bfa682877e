/*
 * Hosts one fragment in fl_container of activity_container; subclasses only supply that fragment
 * through createFragment.
 */
package com.valvara.quxiaomiao.activity.common;

import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.R;

/**
 * An activity that only shows one fragment, filling the screen.
 */
public abstract class ContainerActivity extends BaseActivity {

    public abstract Fragment createFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
        // After a re-creation the fragment manager has restored the fragment already.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // commit is asynchronous, so the fragment is attached shortly after initView returns,
            // not within it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, createFragment()).commit();
        }
    }
}
