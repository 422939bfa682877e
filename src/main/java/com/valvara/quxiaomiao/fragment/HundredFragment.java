/*
 * Supplies the screen_hundred string that SimpleFragment's onCreateView writes into tv_title.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The hundred tab (tag newcomerHundred); only its title is shown. */
public class HundredFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_hundred;
    }
}
