/*
 * Passes the phone lottery title resource to SimpleFragment, which sets it on tv_title.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The phone lottery tab (tag drawPhone); only its title is shown. */
public class DrawPhoneFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_draw_phone;
    }
}
