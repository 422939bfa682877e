/*
 * Opens CollectFragment on a screen of its own; ContainerActivity puts the returned fragment in
 * its full-screen container unless one was restored.
 */
package com.valvara.quxiaomiao.activity;

import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.activity.common.ContainerActivity;
import com.valvara.quxiaomiao.fragment.CollectFragment;

/** Shows the tag collect page when it is not a tab. */
public class CollectCardActivity extends ContainerActivity {
    @Override
    public Fragment createFragment() {
        return new CollectFragment();
    }
}
