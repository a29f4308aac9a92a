/*
 * Native entry points run as plain Java: each handle, counted up from 1, keys an Object array in a
 * map; a config holds verbose flag, storage path, thread priority and default-domain JSON, an
 * adapter its config array and last diagnosis log; an unknown config gives adapter 0.
 */
package com.ttnet.gsdk.org.chromium.base.natives;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the network engine's generated JNI class (its native library is absent). Configs and
 * context adapters are handles to in-memory records; initialising a context on the init thread calls
 * back into the GameSdkContext as the engine does (initNetworkThread, then onContextInitCompleted),
 * so shutdown() does not wait forever. Request bridges have no engine to complete to.
 */
public class GEN_JNI {
    public static boolean TESTING_ENABLED = false;
    public static boolean REQUIRE_MOCK = false;

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final Map<Long, Object[]> sRecords = new ConcurrentHashMap<>();
    private static volatile int sMinLogLevel;

    private static long record(Object... values) {
        long handle = sNextHandle.getAndIncrement();
        sRecords.put(handle, values);
        return handle;
    }

    public static long com_ttnet_gsdk_net_impl_GameSdkContext_createGameSdkContextConfig(
            boolean verboseLogEnabled, String storagePath, int networkThreadPriority) {
        return record(verboseLogEnabled, storagePath, networkThreadPriority, null);
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkContext_setGetDomainDefaultJSON(
            long contextConfig, String getDomainDefaultJSON) {
        sRecords.get(contextConfig)[3] = getDomainDefaultJSON;
    }

    public static long com_ttnet_gsdk_net_impl_GameSdkContext_createGameSdkContextAdapter(long contextConfig) {
        Object[] config = sRecords.get(contextConfig);
        return config == null ? 0 : record(config, "");
    }

    public static int com_ttnet_gsdk_net_impl_GameSdkContext_setMinLogLevel(int loggingLevel) {
        int old = sMinLogLevel;
        sMinLogLevel = loggingLevel;
        return old;
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkContext_initRequestContextOnInitThread(
            long contextAdapter, Object caller) {
        call(caller, "initNetworkThread");
        call(caller, "onContextInitCompleted");
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkContext_destroy(long contextAdapter, Object caller) {
        sRecords.remove(contextAdapter);
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkContext_reportNetDiagnosisUserLog(
            long contextAdapter, Object caller, String log) {
        sRecords.get(contextAdapter)[1] = log;
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkLibraryLoader_gameSdkInitOnInitThread() {
    }

    public static void com_ttnet_gsdk_net_impl_GameSdkUrlRequestBridge_notifyUrlRequestBridgeComplete(
            String id, int code, String response, String headers, String error) {
    }

    private static void call(Object target, String name) {
        try {
            Method m = target.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
