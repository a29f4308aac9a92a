/*
 * Integer codes for the purpose of an email verification code.
 */
package com.bytedance.ttgame.rocketapi.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountEmailCodeType {
    public static final int Register = 1;

    public static final int Bind = 2;

    public static final int Unbind = 3;

    public static final int SetPassword = 4;

    /**
     * This source-retained IntDef lets lint check int parameters such as getEmailCode's codeType;
     * at runtime they are plain ints from 1 to 4.
     */
    @IntDef(value = {
            Register,
            Bind,
            Unbind,
            SetPassword
    })
    @Retention(RetentionPolicy.SOURCE)
    public static @interface emailCodeType {
    }
}
