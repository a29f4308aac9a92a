package com.bytedance.react.framework.core;

/**
 * An RN framework error with its code (the subclasses fix the codes, e.g. "-1001"), which is
 * handed on to the game with the message.
 */
public class BaseRNErrorException extends Exception {
    private final String code;

    public BaseRNErrorException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
