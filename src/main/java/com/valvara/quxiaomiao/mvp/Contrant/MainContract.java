/*
 * Four success callbacks for the main tab fragment and no failure callback, so failures cannot
 * reach this view through this contract.
 */
package com.valvara.quxiaomiao.mvp.Contrant;

import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.TaskStimulateBean;

/** Main tab fragment: the view callbacks that MainPresenter2 answers on the main thread. */
public interface MainContract {

    interface IV {
        void GetRewardSuccess(TaskStimulateBean taskStimulateBean);

        void ReportActionSuccess(ReportBean reportBean);

        void getActVarSuccess(String data);

        void UpdateUserStatusSuccess(String data);
    }
}
