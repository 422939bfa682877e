/*
 * Returns the drama title resource, which SimpleFragment sets on tv_title once the view exists.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The drama tab (tag drama); only its title is shown. */
public class NewSelectedDramaFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_drama;
    }
}
