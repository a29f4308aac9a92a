/* Stand-in for React Native (engine): an error raised by JS. */
package com.facebook.react.common;

public class JavascriptException extends RuntimeException {
    public JavascriptException(String message) {
        super(message);
    }
}
