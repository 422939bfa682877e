/*
 * Serves pages straight from a list held by reference: position n is element n, and the count is
 * the list size.
 */
package com.valvara.quxiaomiao.mvp.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments. The pages learn that they are shown through
 * setUserVisibleHint, which MainFragment's page logs rely on.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior every created page stays resumed; only setUserVisibleHint tells the
        // pages apart.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list is not copied, so changing it requires notifyDataSetChanged, because ViewPager
        // checks the count.
        return fragments.size();
    }
}
