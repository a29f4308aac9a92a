package com.bytedance.frameworks.gpm.adapter;

/** The monitor's log output (GPMConfig's default writes to android.util.Log). */
public interface Logger {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
