/*
 * Passes the screen_my string to SimpleFragment, which puts it on tv_title.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The "my" tab (tag my); only its title is shown. */
public class EarnFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_my;
    }
}
