/*
 * Opens NewcomerHundredFragment on a screen of its own; ContainerActivity puts the returned
 * fragment in its full-screen container unless one was restored already.
 */
package com.valvara.quxiaomiao.activity;

import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.activity.common.ContainerActivity;
import com.valvara.quxiaomiao.fragment.NewcomerHundredFragment;

/** Shows the tag hundred page when it is not a tab. */
public class NewcomerHundredActivity extends ContainerActivity {
    @Override
    public Fragment createFragment() {
        return new NewcomerHundredFragment();
    }
}
