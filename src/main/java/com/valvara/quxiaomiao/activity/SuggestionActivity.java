package com.valvara.quxiaomiao.activity;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.SimpleActivity;

/** The feedback page (jump tag suggestion); only its title is shown. */
public class SuggestionActivity extends SimpleActivity {
    @Override
    public int getTitleId() {
        return R.string.screen_suggestion;
    }
}
