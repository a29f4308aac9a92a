/*
 * Each call first resolves the implementation, which is then cached. When it cannot be loaded, the
 * plain calls do nothing and the callback overloads report "Mpa Not available." to their callback
 * instead. Registering a callback and running the operation it reports on are two separate calls
 * on the service, made back to back.
 */
package com.bytedance.gsdk.ttnet.mpa;

import com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mpa.IMpaService;

import org.chromium.gsdk.engine.GameSdkClient;

import java.util.List;

/**
 * Singleton over the engine's MPA service, loaded lazily by reflection as TTNetMnaService loads
 * the MNA one. The callback overloads register their callback for that result, then make the call.
 */
public class TTNetMpaService {
    private final static String CRONET_MPA_SERVICE_IMPL_CLASS = "org.chromium.gsdk.mpa.CronetMpaServiceImpl";
    private final static String NOT_AVAILABLE = "Mpa Not available.";
    /**
     * Null until a reflective load succeeds; once set, it is reused for the life of the singleton.
     */
    private IMpaService mMpaService;

    private TTNetMpaService() {
    }

    public static TTNetMpaService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * When the service is unavailable, only initCallback is told, and only if it is non-null; the
     * address and stop callbacks are not called.
     */
    public void registerCallbacks(IMpaService.ICallback initCallback,
                                  IMpaService.ISetAddressCallback accAddressCallback,
                                  IMpaService.ICallback stopCallback) {
        if (!tryResolveCronetMpaServiceImpl()) {
            if (initCallback != null) {
                initCallback.onFinish(false, NOT_AVAILABLE);
            }
            return;
        }
        mMpaService.registerCallbacks(initCallback, accAddressCallback, stopCallback);
    }

    /**
     * Silent when unavailable; the callback overload is the way to learn of that.
     */
    public void init() {
        if (tryResolveCronetMpaServiceImpl()) {
            mMpaService.init();
        }
    }

    public void init(IMpaService.ICallback callback) {
        // An unavailable service is reported to callback here, and init then returns without
        // effect; the address and stop slots are passed null.
        registerCallbacks(callback, null, null);
        init();
    }

    public void setAccAddress(List<String> accAddress, String lowerTierAddress, boolean isIP) {
        if (tryResolveCronetMpaServiceImpl()) {
            mMpaService.setAccAddress(accAddress, lowerTierAddress, isIP);
        }
    }

    public void setAccAddress(List<String> accAddress, String lowerTierAddress,
                              IMpaService.ISetAddressCallback callback) {
        if (!tryResolveCronetMpaServiceImpl()) {
            callback.onFinish(false, NOT_AVAILABLE, lowerTierAddress);
            return;
        }
        // Registers the address callback with null in the init and stop slots, and this path
        // always passes isIP as false.
        mMpaService.registerCallbacks(null, callback, null);
        mMpaService.setAccAddress(accAddress, lowerTierAddress, false);
    }

    public void start(String account) {
        if (tryResolveCronetMpaServiceImpl()) {
            mMpaService.start(account);
        }
    }

    public void stop(String account) {
        if (tryResolveCronetMpaServiceImpl()) {
            mMpaService.stop(account);
        }
    }

    public void stop(String account, IMpaService.ICallback callback) {
        if (!tryResolveCronetMpaServiceImpl()) {
            callback.onFinish(false, NOT_AVAILABLE);
            return;
        }
        // Registers only the stop slot before stopping, so the stop result for this account
        // reaches callback.
        mMpaService.registerCallbacks(null, null, callback);
        mMpaService.stop(account);
    }

    public void enableWiseMultiPath(boolean enable) {
        if (tryResolveCronetMpaServiceImpl()) {
            // Sent as the generic command "enableWiseMultiPath" with the text "true" or "false".
            mMpaService.command("enableWiseMultiPath", String.valueOf(enable));
        }
    }

    public void reportUserLog(String log) {
        // Goes to the engine client directly, so it works even when the MPA implementation cannot
        // be loaded.
        GameSdkClient.reportNetDiagnosisUserLog(log);
    }

    private boolean tryResolveCronetMpaServiceImpl() {
        if (mMpaService != null) {
            return true;
        }
        try {
            // Any Throwable, such as a missing class, is printed and leaves the field null, so the
            // next call tries the load again.
            mMpaService = (IMpaService) Class.forName(CRONET_MPA_SERVICE_IMPL_CLASS).newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mMpaService != null;
    }

    /**
     * The instance is made when getInstance first touches this holder, with the JVM's class
     * initialization guarding its creation.
     */
    private static class InstanceHolder {
        private final static TTNetMpaService instance = new TTNetMpaService();
    }
}
