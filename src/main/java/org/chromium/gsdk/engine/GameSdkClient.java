/*
 * Holds one process-wide network SDK context, built lazily from a static adapter. Callers either
 * set the adapter and call tryCreateGameSdkContext, or pass it to tryInitGameSdk, which blocks
 * repeat or nested calls and turns failures into false. Building copies verbose logging, thread
 * priority, monitor forwarding and default domain JSON from the adapter into a
 * GameSdkContextBuilder. App info is supplied later through sAppInfoProvider, which reads whatever
 * adapter is current when it is asked. getGameSdkContext and reportNetDiagnosisUserLog throw until
 * a context exists.
 */
package org.chromium.gsdk.engine;

import android.text.TextUtils;
import android.util.Log;

import com.ttnet.gsdk.net.impl.GameSdkAppInfoProvider;
import com.ttnet.gsdk.net.impl.GameSdkContext;
import com.ttnet.gsdk.net.impl.GameSdkContextBuilder;
import com.ttnet.gsdk.net.impl.GameSdkMonitorProvider;
import com.ttnet.gsdk.org.chromium.base.Logger;

import java.util.List;

public class GameSdkClient {
    public static final String GAME_SDK_NOT_INITIALIZED = "GameSdkContext has not been initialized.";
    /**
     * The app-info and monitor callbacks look this field up each time they run, so replacing the
     * adapter after building changes what they report.
     */
    private static GameSdkAbsAdapter sGameSdkAdapter;
    /**
     * volatile so the unlocked first null check in tryCreateGameSdkContext sees a fully built
     * context.
     */
    private static volatile GameSdkContext sGameSdkContext;
    public static final String TAG = "GameSdkClient";
    /**
     * Set and cleared only inside the synchronized tryInitGameSdk.
     */
    private static boolean sGameSdkIniting = false;
    /**
     * Optional; while null, the boot-failure check in tryCreateGameSdkContext is skipped.
     */
    private static ICronetBootFailureChecker sCronetBootFailureChecker;

    public static void setCronetBootFailureChecker(ICronetBootFailureChecker cronetBootFailureChecker) {
        GameSdkClient.sCronetBootFailureChecker = cronetBootFailureChecker;
    }

    public interface ICronetBootFailureChecker {
        boolean isCronetBootFailureExpected();
    }

    public static void setGameSdkAdapter(GameSdkAbsAdapter gameSdkAdapter) {
        sGameSdkAdapter = gameSdkAdapter;
    }

    /**
     * Uses double-checked locking. The outer check skips the lock once a context exists, and the
     * inner check stops two threads from both building. With tryGlideInit false and a checker that
     * returns false, it throws IllegalArgumentException before building. A null adapter also
     * throws. Calls after a successful build do nothing.
     */
    public static void tryCreateGameSdkContext(boolean tryGlideInit) {
        if (sGameSdkContext == null) {
            synchronized (GameSdkClient.class) {
                if (sGameSdkContext == null) {
                    if (!tryGlideInit && sCronetBootFailureChecker != null && !sCronetBootFailureChecker.isCronetBootFailureExpected()) {
                        Log.w(TAG, "isCronetBootFailureExpected return false.");
                        throw new IllegalArgumentException("isCronetBootFailureExpected return false.");
                    }
                    if (sGameSdkAdapter == null) {
                        throw new IllegalArgumentException("GameSdkAdpater is null");
                    }
                    Log.w(TAG, "GameSdkClient tryCreateGameSdkContext");

                    GameSdkContextBuilder builder = new GameSdkContextBuilder(sGameSdkAdapter.getContext());
                    if (sGameSdkAdapter.enableVerboseLog()) {
                        builder.enableVerboseLog();
                    }
                    // For example, an override returning -5 is applied, while -21 or 20 leaves the
                    // builder's priority unset.
                    int nativeThreadPriority = sGameSdkAdapter.getNetworkThreadPriority();
                    if (nativeThreadPriority >= -20 && nativeThreadPriority <= 19) {
                        builder.setThreadPriority(nativeThreadPriority);
                    }

                    // sAppInfoProvider is created when the class loads, before any build, and
                    // touches sGameSdkAdapter only when getAppInfo runs.
                    builder.setAppInfoProvider(sAppInfoProvider);
                    builder.setAppMonitorProvider(new GameSdkMonitorProvider() {
                        @Override
                        public void sendAppMonitorEvent(String serviceName, String param) {
                            sGameSdkAdapter.sendAppMonitorEvent(serviceName, param);
                        }
                    });

                    // TextUtils.isEmpty treats null as empty, so a null or empty string leaves the
                    // setter uncalled.
                    String domainJson = sGameSdkAdapter.getDomainDefaultJson();
                    if (!TextUtils.isEmpty(domainJson)) {
                        builder.setGetDomainDefaultJSON(domainJson);
                    }

                    sGameSdkContext = builder.build();

                    // The log level is set through the static Logger only after build() returns,
                    // so a build that throws leaves it unchanged.
                    if (sGameSdkAdapter.enableLogDebug()) {
                        Logger.setLogLevel(Log.VERBOSE);
                    } else {
                        Logger.setLogLevel(Log.INFO);
                    }
                }
            }
        }
    }

    /**
     * Builds a new AppInfo on each call by copying every adapter getter. Because getRticket is not
     * read here, that timestamp is never sent through this path.
     */
    private static GameSdkAppInfoProvider sAppInfoProvider = new GameSdkAppInfoProvider() {

        @Override
        public GameSdkAppInfoProvider.AppInfo getAppInfo() {
            AppInfo info = new AppInfo();
            info.setUserId(sGameSdkAdapter.getUserId());
            info.setAppId(sGameSdkAdapter.getAppId());
            info.setOSApi(sGameSdkAdapter.getOSApi());
            info.setDeviceId(sGameSdkAdapter.getDeviceId());
            info.setNetAccessType(sGameSdkAdapter.getNetAccessType());
            info.setVersionCode(sGameSdkAdapter.getVersionCode());
            info.setDeviceType(sGameSdkAdapter.getDeviceType());
            info.setAppName(sGameSdkAdapter.getAppName());
            info.setSdkAppID(sGameSdkAdapter.getSdkAppId());
            info.setSdkVersion(sGameSdkAdapter.getSdkVersion());
            info.setChannel(sGameSdkAdapter.getChannel());
            info.setOSVersion(sGameSdkAdapter.getOSVersion());
            info.setDevicePlatform(sGameSdkAdapter.getDevicePlatform());
            info.setDeviceBrand(sGameSdkAdapter.getDeviceBrand());
            info.setDeviceModel(sGameSdkAdapter.getDeviceModel());
            info.setVersionName(sGameSdkAdapter.getVersionName());
            info.setUpdateVersionCode(sGameSdkAdapter.getUpdateVersionCode());
            info.setManifestVersionCode(sGameSdkAdapter.getManifestVersionCode());
            info.setAbi(sGameSdkAdapter.getAbi());
            info.setHostFirst(sGameSdkAdapter.getTNCHostFirst());
            info.setHostSecond(sGameSdkAdapter.getTNCHostSecond());
            info.setHostThird(sGameSdkAdapter.getTNCHostThird());
            info.setIsMainProcess(sGameSdkAdapter.isMainProcess());

            info.setStoreIdc(sGameSdkAdapter.getStoreIdc());
            info.setRegion(sGameSdkAdapter.getRegion());
            info.setSysRegion(sGameSdkAdapter.getSysRegion());
            info.setCarrierRegion(sGameSdkAdapter.getCarrierRegion());

            // Host lists are copied into arrays; a null list leaves that AppInfo field unset.
            List<String> clsReportHostList = sGameSdkAdapter.getClsReportHosts();
            if(clsReportHostList != null)info.setClsReportHosts(clsReportHostList.toArray(new String[0]));
            List<String> clsSettingHostList = sGameSdkAdapter.getClsSettingHosts();
            if (clsSettingHostList != null)info.setClsSettingHosts(clsSettingHostList.toArray(new String[0]));
            info.setSecret(sGameSdkAdapter.getSecret());
            return info;
        }
    };

    /**
     * Synchronized on the class, the same lock that tryCreateGameSdkContext takes inside. It
     * returns false when a context already exists or a build is in progress, and true after a
     * build succeeds. Passing true to tryCreateGameSdkContext skips the boot-failure checker. Any
     * Throwable, including the null-adapter IllegalArgumentException, is caught and turned into
     * false. The finally block clears the in-progress flag on both paths.
     */
    public static synchronized boolean tryInitGameSdk(GameSdkAbsAdapter gameSdkAdapter) {
        if (sGameSdkContext != null || sGameSdkIniting) {
            return false;
        } else {
            sGameSdkIniting = true;
            // The adapter is stored before building, so it stays set even when the build then
            // fails.
            sGameSdkAdapter = gameSdkAdapter;
            try {
                tryCreateGameSdkContext(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.d(TAG, "MelveRen init failed, cronet engine is null.");
                return false;
            } finally {
                sGameSdkIniting = false;
            }
        }
        return true;
    }

    /**
     * Throws NullPointerException instead of returning null before a successful build.
     */
    public static GameSdkContext getGameSdkContext() {
        if (sGameSdkContext == null) {
            throw new NullPointerException("Cronet engine is null.");
        }
        return sGameSdkContext;
    }

    /**
     * Throws UnsupportedOperationException before any context exists; otherwise it passes the log
     * string unchanged to the context.
     */
    public static void reportNetDiagnosisUserLog(final String log) {
        if (sGameSdkContext == null) {
            throw new UnsupportedOperationException("GameSdkContext has not been initialized.");
        } else {
            sGameSdkContext.reportNetDiagnosisUserLog(log);
        }
    }
}
