/*
 * Overrides only getTitleId; it adds no data loading and registers for no events.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The about tab (tag about); only its title is shown. */
public class AboutFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_about;
    }
}
