/*
 * Checked exception with an optional detail message passed to Exception.
 */
package com.bytedance.ttgame.framework.gbridge.exception;

public class MethodExistException extends Exception{

    public MethodExistException() {
    }

    public MethodExistException(String detailMessage) {
        super(detailMessage);
    }
}
