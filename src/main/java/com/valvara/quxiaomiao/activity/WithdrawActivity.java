package com.valvara.quxiaomiao.activity;

import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.activity.common.ContainerActivity;
import com.valvara.quxiaomiao.fragment.WithdrawFragment;

/** Shows the withdraw page on its own. */
public class WithdrawActivity extends ContainerActivity {
    @Override
    public Fragment createFragment() {
        return new WithdrawFragment();
    }
}
