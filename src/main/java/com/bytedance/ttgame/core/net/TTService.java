/*
 * Sets up the network library once per process for the SDK and keeps the Application for later
 * lookups. init stores the application before anything else, so getTTContext works even when a
 * network dependency was already set and init returns early. Cronet-specific registration runs
 * only when SdkCoreData enables Cronet.
 */
package com.bytedance.ttgame.core.net;

import android.app.Application;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.CronetDependAdapter;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.debug.b;

import gsdk.impl.core.DEFAULT.NetDependImpl;

public class TTService {
    private static Application mApplication;

    public static void init(Application application) {
        // Null is rejected before any static state changes.
        if (application == null) {
            throw new RuntimeException("parameters of application should not be null ");
        }
        mApplication = application;
        // 已经设置过TTNet依赖时不再初始化
        try {
            // A dependency set by another component makes init a no-op apart from storing the
            // application. A Throwable from this check is swallowed, and setup proceeds as if no
            // dependency were set.
            if (TTNetInit.getTTNetDepend() != null) {
                return;
            }
        } catch (Throwable t) {
        }

        // The flag is set to 1 only in the main process; other processes keep the library's own
        // default.
        if (ProcessUtils.isInMainProcess(mApplication)) {
            // 设置主进程标记
            TTNetInit.setProcessFlag(1);
        }
        // The dependency is set before the Cronet adapters and the environment are configured.
        TTNetInit.setTTNetDepend(new NetDependImpl());

        if (SdkCoreData.getInstance().isEnableCronet()) {
            CronetDependAdapter.registerAdapters();
        }
        //SDK中调用的环境
        TTNetInit.setEnv(TTNetInit.a_2.DEBUG);
        b.b(application.getApplicationContext(), true);
        if (SdkCoreData.getInstance().isEnableCronet()) {
            AppConfig.a(application).d(true);
        }

    }

    /**
     * @return the application passed to init
     */
    public static Application getTTContext() {
        // Throws until init has stored a non-null application.
        throwIfNotInitialized();
        return mApplication;
    }

    private static void throwIfNotInitialized() {
        if (mApplication == null) {
            throw new RuntimeException("had you called init（）");
        }
    }
}
