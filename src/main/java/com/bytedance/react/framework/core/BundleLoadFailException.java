/*
 * An error that passes code "-1002" and a fixed message to its base type.
 */
package com.bytedance.react.framework.core;

public class BundleLoadFailException extends BaseRNErrorException {

    public BundleLoadFailException() {
        super("-1002", "bundle load failed");
    }
}
