/*
 * Gives SimpleFragment the video title resource; the page is the shared layout showing that text.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The video tab (tag main, and the only tab without a tab config); only its title is shown. */
public class DpVideoFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_video;
    }
}
