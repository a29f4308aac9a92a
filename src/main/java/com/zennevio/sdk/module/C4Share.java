package com.zennevio.sdk.module;

import com.zennevio.sdk.log.CLog;

/** The share module; the share result (codes 50 / -4 / -40004) comes with issue A5. */
public class C4Share {
    private static C4Share instance;

    public static C4Share getInstance() {
        if (instance == null) {
            instance = new C4Share();
        }
        return instance;
    }

    public void init() {
        CLog.i("C4Share init");
    }
}
