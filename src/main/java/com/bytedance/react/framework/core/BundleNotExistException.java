/*
 * An error that passes code "-1001" and a fixed message to its base type.
 */
package com.bytedance.react.framework.core;

public class BundleNotExistException extends BaseRNErrorException {

    public BundleNotExistException() {
        super("-1001", "bundle not exist");
    }
}
