/*
 * Returns the newcomer hundred title resource for SimpleFragment to set on the tv_title view.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The newcomer hundred tab (tag hundred); only its title is shown. */
public class NewcomerHundredFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_newcomer_hundred;
    }
}
