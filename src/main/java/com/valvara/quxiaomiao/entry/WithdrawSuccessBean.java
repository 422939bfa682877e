/*
 * Plain data holder for a withdraw result: the paid amount as a String, an int status and the
 * auditReason text, with getters only.
 */
package com.valvara.quxiaomiao.entry;

/** Result of a withdraw (welfare/redemption); status 0 means paid without review. */
public class WithdrawSuccessBean {

    public String redemptionAmount;
    public int status;
    public String auditReason;

    public String getRedemptionAmount() {
        return redemptionAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getAuditReason() {
        return auditReason;
    }
}
