/*
 * An error that passes code "-1003" and a fixed message to its base type.
 */
package com.bytedance.react.framework.core;

public class RNNotSupportException extends BaseRNErrorException {

    public RNNotSupportException() {
        super("-1003", "RN not support");
    }
}
