/*
 * Plain holder pairing an integer code and message text with an untyped data payload.
 */
package com.bytedance.react.framework.model;

public class RNResponse {

    public int code;
    public String msg;
    public Object data;

}
