/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package com.bytedance.ttgame.library.api_common.exceptions;

public class DontCallThisException extends RuntimeException {
    public DontCallThisException(String msg) {
        super(msg);
    }
}
