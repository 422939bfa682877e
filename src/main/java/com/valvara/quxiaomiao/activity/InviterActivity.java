/*
 * Gives SimpleActivity the string resource it sets as this screen's only visible text, the inviter
 * screen title.
 */
package com.valvara.quxiaomiao.activity;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.SimpleActivity;

/** The invite page (jump tag invite); only its title is shown. */
public class InviterActivity extends SimpleActivity {
    @Override
    public int getTitleId() {
        return R.string.screen_inviter;
    }
}
