/*
 * An error that passes code "-1004" and the caller's message to its base type.
 */
package com.bytedance.react.framework.core;

public class ParamsException extends BaseRNErrorException {

    public ParamsException(String msg) {
        super("-1004", msg);
    }
}
