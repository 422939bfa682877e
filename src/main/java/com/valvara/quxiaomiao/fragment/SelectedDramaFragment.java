/*
 * Returns the selected drama title resource that SimpleFragment sets on tv_title at view creation.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The page of MainFragment's content pager; only its title is shown. */
public class SelectedDramaFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_selected_drama;
    }
}
