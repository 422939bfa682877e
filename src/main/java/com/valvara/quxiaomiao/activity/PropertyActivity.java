/*
 * Gives SimpleActivity the string resource shown as the page's only text, here the property screen
 * title.
 */
package com.valvara.quxiaomiao.activity;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.SimpleActivity;

/** The assets page; only its title is shown. */
public class PropertyActivity extends SimpleActivity {
    @Override
    public int getTitleId() {
        return R.string.screen_property;
    }
}
