/*
 * Integer codes for the purpose of an SMS code request; getSMSCode's type parameter is checked
 * against them through the phoneType IntDef.
 */
package com.bytedance.ttgame.rocketapi.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhoneType {

    /**
     * A single code covers both login and binding.
     */
    public static final int LoginOrBind = 1;

    public static final int Unbind = 2;

    public static final int SetPassword = 3;

    @IntDef(value = {
            LoginOrBind,
            Unbind,
            SetPassword
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface phoneType {
    }
}
