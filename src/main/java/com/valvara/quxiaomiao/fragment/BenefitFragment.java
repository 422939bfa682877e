/*
 * Adds one guide hand-off to the plain titled tab. It registers with EventBus once, in loadData,
 * and on a HideGuideUiEvent it moves to the withdraw tab and shows guide step 2.
 */
package com.valvara.quxiaomiao.fragment;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.event.ChangeMainPageWithTag;
import com.valvara.quxiaomiao.entry.event.HideGuideUiEvent;
import com.valvara.quxiaomiao.entry.event.ShowGuideUiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The benefit tab (tag benefit); only its title is shown, and it takes its part of the guide. */
public class BenefitFragment extends SimpleFragment {
    @Override
    public int getTitleId() {
        return R.string.screen_benefit;
    }

    @Override
    public void loadData() {
        // Registering in loadData rather than initView keeps it to once per instance, because
        // BaseFragment calls loadData only on the first view creation; BaseFragment unregisters it
        // on destroy.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so getUserVisibleHint is read and the
     * follow-up events are posted from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideGuidUi(HideGuideUiEvent event) {
        // Only the visible page acts on the guide event: the benefit page's step hands the guide
        // on to the withdraw page's step 2.
        if (getUserVisibleHint()) {
            // The tab switch is posted first, so the withdraw page is current before its step 2 is
            // asked for.
            EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
            EventBus.getDefault().post(new ShowGuideUiEvent(2));
        }
    }
}
