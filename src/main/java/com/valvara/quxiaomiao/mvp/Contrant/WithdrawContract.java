/*
 * Every result the withdraw page's presenter can deliver, each with its own success method:
 * account binding, piggy claim, lottery draw, withdraw and its task, record roll and reward
 * reports.
 */
package com.valvara.quxiaomiao.mvp.Contrant;

import com.valvara.quxiaomiao.entry.DrawCashBean;
import com.valvara.quxiaomiao.entry.DrawPhoneBean;
import com.valvara.quxiaomiao.entry.GetAliPayBean;
import com.valvara.quxiaomiao.entry.GetWechatBean;
import com.valvara.quxiaomiao.entry.RedemptionRecordRollBean;
import com.valvara.quxiaomiao.entry.ReportBean;
import com.valvara.quxiaomiao.entry.TenBean;
import com.valvara.quxiaomiao.entry.UserInfoBean;
import com.valvara.quxiaomiao.entry.WithdrawBean;
import com.valvara.quxiaomiao.entry.WithdrawSuccessBean;
import com.valvara.quxiaomiao.entry.WithdrawTaskBean;

import java.util.List;

/** Withdraw page: the view callbacks that WithdrawPresenter answers on the main thread. */
public interface WithdrawContract {

    interface IV {
        void BindAccountSuccess(String response);

        /**
         * BindFailure carries response text, the same kind of value as BindAccountSuccess.
         */
        void BindFailure(String response);

        /**
         * The piggy claim's answer carries nothing; the claim from GetRewardClickListener ends
         * here.
         */
        void DrawPiggySuccess();

        void DrawSuccess(DrawPhoneBean data);

        void GetDrawCashDataSuccess(DrawCashBean drawCashBean);

        /** The withdraw task request answered with no task. */
        void GetEmptyWithdrawTask();

        void GetRecordDataSuccess(List<RedemptionRecordRollBean> data);

        void GetTenDataSuccess(TenBean data);

        void GetUserInfoSuccess(UserInfoBean userInfoBean);

        /** place: the failure's message, logged as the scene. */
        void GetWechatDataFailure(String place);

        void GetWechatDataSuccess(GetWechatBean bean);

        void GetWithdrawDataSuccess(WithdrawBean data);

        void GetWithdrawTaskSuccess(WithdrawTaskBean withdrawTaskBean);

        /** Any failed request without a failure callback of its own. */
        void HttpFailure(String msg);

        void ReportActionSuccess(ReportBean bean);

        /**
         * Withdraw failures carry both a message and an error code, in that order, unlike
         * HttpFailure's single message.
         */
        void WithdrawFailure(String err, String errorCode);

        void WithdrawSuccess(WithdrawSuccessBean bean);

        /**
         * WithdrawTenSuccess carries nothing, while GetTenDataSuccess hands over a TenBean.
         */
        void WithdrawTenSuccess();

        /** Answer to GetAliData; the name is spelled so by the screen. */
        void GeAliDataSuccess(GetAliPayBean data);
    }
}
