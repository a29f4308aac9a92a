package com.bytedance.frameworks.baselib.cls;

/**
 * The -1 and null defaults mean unset, so the settings URL omits sdk_id and sdk_version.
 */
public abstract class SdkInfo {
    /**
     * 用于标记sdk的唯一id
     * @return sdk id
     */
    public int getSdkId() {
        return -1;
    }

    /**
     * sdk 版本信息，用于settings请求
     * @return sdk version
     */
    public String getSdkVersion() {
        return null;
    }
}
