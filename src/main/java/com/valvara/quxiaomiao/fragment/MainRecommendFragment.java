/*
 * Supplies the recommendation title; SimpleFragment.onCreateView looks up tv_title and sets this
 * resource on it.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The recommendation tab (tag recommend); only its title is shown. */
public class MainRecommendFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_recommend;
    }
}
