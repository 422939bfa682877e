/*
 * Lists every outcome MainPresenter can hand back to the activity, one method per request; success
 * methods carry a parsed bean, a list or text.
 */
package com.valvara.quxiaomiao.mvp.Contrant;

import com.valvara.quxiaomiao.entry.NewcomerPocketBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;

import java.util.List;

/** Main activity: the view callbacks that MainPresenter answers on the main thread. */
public interface MainActivityContract {

    interface IV {
        void ReportActionSuccess(ReportBean reportBean);

        void UpdateUserLevelSuccess(String data);

        void UpdateLogSuccess(String data);

        void GetAttributionSuccess(String data);

        void GetUserInfoSuccess(UserInfoBean data);

        void TaskStimulateSuccess(ReportBean reportBean);

        void GetRecordDataSuccess(List<RedemptionRecordRollBean> data);

        void QueryNewcomerPocketSuccess(NewcomerPocketBean newcomerPocketBean);

        /**
         * BindManagerSuccess carries nothing; only the fact of success is passed.
         */
        void BindManagerSuccess();

        /** Any failed request other than TaskStimulate. */
        void HttpFailure(String msg);

        /**
         * TaskStimulate is the one request with a dedicated failure, so the view can react to it
         * apart from the general HttpFailure.
         */
        void TaskStimulateFailure();

        void GetFeatureDataSuccess(String data);
    }
}
