/*
 * Forwards error, debug and info messages to BRNManager's logger helper, dropping them silently
 * when no helper is set.
 */
package com.bytedance.react.framework.core;

public class BRNLogger {
    public static void e(String tag, String msg){
        // The helper is fetched on every call, so a logger set later is picked up.
        BRNManager.LoggerHelper helper = BRNManager.newInstance().getLogger();
        if (null == helper) {
            return;
        }
        helper.e(tag,msg);
    }

    public static void d(String tag, String msg){
        BRNManager.LoggerHelper helper = BRNManager.newInstance().getLogger();
        if (null == helper) {
            return;
        }
        helper.d(tag,msg);
    }

    public static void i(String tag, String msg){
        BRNManager.LoggerHelper helper = BRNManager.newInstance().getLogger();
        if (null == helper) {
            return;
        }
        helper.i(tag,msg);
    }
}
