/*
 * Carries an SDK error as a primary code and message, plus an optional extra code, extra message
 * and additional info. All fields are set in a constructor and then only read through getters.
 * Code 0 (ErrorCode.SUCCESS) means success. toString prints every field in one line.
 */
package com.bytedance.ttgame.base;

public class GSDKError {

    // 错误码
    private int code;

    // 错误信息
    private String message;

    // 扩展错误码
    private int extraErrorCode;

    // 扩展错误信息
    private String extraErrorMessage;

    /**
     * Free-form extra detail; it is an empty string by default in the two shorter constructors.
     */
    private String additionalInfo;

    public boolean isSuccess() {
        return code == ErrorCode.SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
        // The optional strings default to empty rather than null, and extraErrorCode keeps its
        // default of 0.
        this.extraErrorMessage = "";
        this.additionalInfo = "";
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        // Chains to the two-argument constructor for the defaults, then overwrites both extra
        // fields. additionalInfo stays empty.
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    /**
     * Sets every field directly without chaining, so a null passed in stays null.
     */
    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this.code = code;
        this.message = message;
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "GSDKError{" +
                "errorCode=" + code +
                ", errorMessage='" + message + '\'' +
                ", extraError=" + extraErrorCode +
                ", extraMessage='" + extraErrorMessage + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                '}';
    }
}
