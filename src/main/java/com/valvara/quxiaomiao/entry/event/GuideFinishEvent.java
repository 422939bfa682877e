/*
 * The no-argument constructor leaves rewarded false, the same as a guide whose ad gave no reward.
 */
package com.valvara.quxiaomiao.entry.event;

/** The new-user guide ended; rewarded tells whether its ad was watched to the reward. */
public class GuideFinishEvent {

    public boolean rewarded;

    public GuideFinishEvent() {
    }

    public GuideFinishEvent(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
