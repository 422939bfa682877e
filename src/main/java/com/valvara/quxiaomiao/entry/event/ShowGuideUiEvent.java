/*
 * step is an int set by the constructor; BenefitFragment posts step 2 for the withdraw page.
 */
package com.valvara.quxiaomiao.entry.event;

/** Shows the guide overlay of the given step. */
public class ShowGuideUiEvent {

    public int step;

    public ShowGuideUiEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
