package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The benefit tab (tag benefit); only its title is shown. */
public class BenefitFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_benefit;
    }
}
