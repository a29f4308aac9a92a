/*
 * Holds a GSDKError together with an account code string, as passed to callbacks for account-code
 * creation and password changes.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class AccountCodeResult {

    public GSDKError gsdkError;
    public String accountCode;

    public AccountCodeResult(GSDKError gsdkError) {
        // Error-only results get an empty account code rather than null.
        this(gsdkError, "");
    }

    public AccountCodeResult(GSDKError gsdkError, String accountCode) {
        this.gsdkError = gsdkError;
        this.accountCode = accountCode;
    }


    @Override
    public String toString() {
        return "AccountCodeResult{" +
                "gsdkError=" + gsdkError +
                ", accountCode='" + accountCode +
                '}';
    }
}
