/*
 * Hosts WithdrawFragment alone and hands the location permission answer straight to that fragment
 * instead of through EventBus.
 */
package com.valvara.quxiaomiao.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.activity.common.ContainerActivity;
import com.valvara.quxiaomiao.entry.event.RequestLocationPermissionsEvent;
import com.valvara.quxiaomiao.fragment.WithdrawFragment;

/** Shows the withdraw page on its own. */
public class WithdrawActivity extends ContainerActivity {
    @Override
    public Fragment createFragment() {
        return new WithdrawFragment();
    }

    /**
     * The page's location request (110): granted or denied, its answer goes on as in MainActivity,
     * but to this screen's page alone; a post would reach MainActivity's withdraw tab too, which
     * would send a withdrawal of its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes stop at the superclass call. The grant arrays are not read here; the
        // fragment gets a fresh event whatever the answer was.
        if (requestCode == WithdrawFragment.REQUEST_CODE) {
            ((WithdrawFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).requestPermissions(new RequestLocationPermissionsEvent());
        }
    }
}
