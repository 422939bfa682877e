/*
 * Gives SimpleFragment the collection title resource; the shared layout shows nothing else.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;

/** The card collection tab (tag collect); only its title is shown. */
public class CollectFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_collect;
    }
}
