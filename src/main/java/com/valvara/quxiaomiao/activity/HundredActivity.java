/*
 * Opens HundredFragment on a screen of its own; ContainerActivity puts the returned fragment in
 * its full-screen container unless one was restored.
 */
package com.valvara.quxiaomiao.activity;

import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.activity.common.ContainerActivity;
import com.valvara.quxiaomiao.fragment.HundredFragment;

/** Shows the tag newcomerHundred page when it is not a tab. */
public class HundredActivity extends ContainerActivity {
    @Override
    public Fragment createFragment() {
        return new HundredFragment();
    }
}
