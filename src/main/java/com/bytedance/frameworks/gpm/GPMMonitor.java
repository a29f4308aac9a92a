/*
 * Static facade that gathers device and process metrics in Java and forwards them, with log and
 * scene events, to the native library loaded here. init must run first: it stores the application
 * context and config, pushes switches, intervals and app identity to native code, starts the
 * native side with the cache directory, and then records device facts. Every logging method
 * replaces null strings with "" before the native call, and the two-argument global-info overloads
 * write the same key to both the sdk_scene and sdk_scene_report platforms. Logging, uploading and
 * scene notification all go through callbacks held by the stored config and do nothing useful
 * before init.
 */
package com.bytedance.frameworks.gpm;

import android.content.Context;

import com.bytedance.frameworks.gpm.util.AppInfoUtil;
import com.bytedance.frameworks.gpm.util.CPUUtil;
import com.bytedance.frameworks.gpm.util.DeviceUtil;
import com.bytedance.frameworks.gpm.util.GpuUtil;
import com.bytedance.frameworks.gpm.util.RAMUtil;
import com.bytedance.frameworks.gpm.util.RomUtil;
import com.bytedance.frameworks.gpm.util.ThreadUtil;

import java.util.Map;

import org.json.JSONObject;

public class GPMMonitor {
    private static final String LOG_TAG = "gpm";
    private static final String SDK_SCENE = "sdk_scene";
    private static final String SDK_SCENE_REPORT = "sdk_scene_report";
    private static final String GAME_SCENE = "game_scene";

    /**
     * Shared static state set only by init; getBuildVersion, getAppVersion and getMemoryUsage pass
     * this context, so before init they receive null.
     */
    private static Context context = null;
    private static GPMConfig config = null;

    static {
        // Runs once, when the class is first loaded; if the library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and no native method here is usable.
        System.loadLibrary("gpm");
    }

    public static String getDeviceBrand() {
        return DeviceUtil.getDeviceBrand();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getOS() {
        return DeviceUtil.getOS();
    }

    public static String getOSVersion() {
        return DeviceUtil.getOSVersion();
    }

    public static int getBuildVersion() {
        return AppInfoUtil.getBuildVersion(context);
    }

    public static String getAppVersion() {
        return AppInfoUtil.getAppVersion(context);
    }

    public static String getSDKVersion() {
        return AppInfoUtil.getSDKVersion();
    }

    public static int getCPUMaxFreq() {
        return CPUUtil.getCPUMaxFreq();
    }

    public static int getCPUCores() {
        return CPUUtil.getCPUCores();
    }

    public static String getCPUModel() {
        return CPUUtil.getCPUModel();
    }

    public static String getGPUVendor() {
        return GpuUtil.getGPUVendor();
    }

    public static String getGPUModel() {
        return GpuUtil.getGPUModel();
    }

    public static String getGLExtensions() {
        return GpuUtil.getGLExtensions();
    }

    public static int getRAMSize() {
        return RAMUtil.getRAMSize();
    }

    public static int getROMSize() {
        return RomUtil.getROMSize();
    }

    public static int getROMSizeAvail() {
        return RomUtil.getROMSizeAvail();
    }

    public static String getResolution() {
        return DeviceUtil.getResolution();
    }

    /**
     * Both arguments are required; the config is kept by reference, so later changes to it are
     * seen by getConfig and by the logging and callback methods.
     */
    public static void init(Context ctx, GPMConfig cfg) {
        if (ctx == null || cfg == null) {
            throw new IllegalArgumentException("Must set non null context and config");
        }
        // The application context is kept instead of the caller's, so a short-lived component
        // passed in is not held by this static field.
        context = ctx.getApplicationContext();
        config = cfg;
        // Feature switches, intervals and app identity reach the native side before cxxInit
        // receives the cache directory.
        cxxSetSwitch(config.getFPSSwitch(), config.getCPUSwitch(), config.getMemorySwitch(),
                config.getThreadSwitch());
        cxxSetInterval(config.getCpuInterval(), config.getMemoryInterval(), config.getThreadInterval());
        // The region is sent as its enum ordinal, so reordering the constants of that enum changes
        // the number the native side receives.
        cxxSetAPP(config.getAID(), config.getRegion().ordinal(), config.getDID());
        cxxInit(context.getCacheDir().getAbsolutePath());
        // Device facts are logged only after cxxInit, so the native side is already started when
        // they arrive.
        addParameter(config.getParameter());
        // Booleans are passed as 1 or 0, written under both sdk_scene and sdk_scene_report.
        logGlobalInfo("is_test", config.isTest() ? 1 : 0);
    }

    /**
     * Records device facts under game_scene, then the caller's extra pairs under the same
     * platform; frequency, cores, RAM and ROM go as ints, while build_version is converted to a
     * string first.
     */
    private static void addParameter(Map<String, String> params) {
        logGlobalInfo(GAME_SCENE, "device_brand", getDeviceBrand());
        logGlobalInfo(GAME_SCENE, "device_model", getDeviceModel());
        logGlobalInfo(GAME_SCENE, "os", getOS());
        logGlobalInfo(GAME_SCENE, "os_version", getOSVersion());
        logGlobalInfo(GAME_SCENE, "build_version", String.valueOf(getBuildVersion()));
        logGlobalInfo(GAME_SCENE, "app_version", getAppVersion());
        logGlobalInfo(GAME_SCENE, "cpu_max_freq", getCPUMaxFreq());
        logGlobalInfo(GAME_SCENE, "cpu_cores", getCPUCores());
        logGlobalInfo(GAME_SCENE, "cpu_model", getCPUModel());
        logGlobalInfo(GAME_SCENE, "ram_size", getRAMSize());
        logGlobalInfo(GAME_SCENE, "rom_size", getROMSize());
        logGlobalInfo(GAME_SCENE, "resolution", getResolution());
        logGlobalInfo(GAME_SCENE, "gpu_model", getGPUModel());
        logGlobalInfo(GAME_SCENE, "gpu_vendor", getGPUVendor());
        // A null map adds nothing; caller keys equal to a built-in key such as os are sent again
        // after it, and what the native side keeps then is up to it.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                logGlobalInfo(GAME_SCENE, entry.getKey(), entry.getValue());
            }
        }
    }

    public static GPMConfig getConfig() {
        return config;
    }

    /**
     * Keeps null out of every native call; for example logSceneStart(null, null) sends two empty
     * strings.
     */
    private static String checkNullStr(String s) {
        return s == null? "" : s;
    }

    public static String httpGet(String url, String file, String postParams, String cookies) {
        return HttpClient.httpGet(url, file, postParams, cookies);
    }

    public static String httpUploadFile(String url, String fileKey, String filePath, String postParams, String cookies) {
        return HttpClient.httpUploadFile(url, fileKey, filePath, postParams, cookies);
    }

    public static String getCPUUsage() {
        return CPUUtil.getCPUUsage();
    }

    public static String getMemoryUsage() {
        return RAMUtil.getMemoryUsage(context);
    }

    public static int getThreadCount() {
        return ThreadUtil.getThreadCount();
    }

    public static String getTIDs() {
        return ThreadUtil.getTIDs();
    }

    /**
     * Hands data to the uploader from the config; before init, or with no uploader set, it only
     * logs through loge, which itself prints nothing without a logger.
     */
    private static void upload(String type, String jsonData) {
        if (config != null && config.getUploader() != null) {
            config.getUploader().upload(type, jsonData);
        } else {
            loge("uploader is null");
        }
    }

    /**
     * Same fallback as upload: without a scene notifier only an error is logged.
     */
    private static void notifySceneStart(String platform, String scene) {
        if (config != null && config.getSceneNotifier() != null) {
            config.getSceneNotifier().notifySceneStart(platform, scene);
        } else {
            loge("sceneNotifier is null");
        }
    }

    private static void notifySceneEnd(String platform, String scene) {
        if (config != null && config.getSceneNotifier() != null) {
            config.getSceneNotifier().notifySceneEnd(platform, scene);
        } else {
            loge("sceneNotifier is null");
        }
    }

    /**
     * One call makes two native writes, one for sdk_scene and one for sdk_scene_report.
     */
    public static void logGlobalInfo(String key, int value) {
        logGlobalInfo(GPMMonitor.SDK_SCENE, key, value);
        logGlobalInfo(GPMMonitor.SDK_SCENE_REPORT, key, value);
    }

    public static void logGlobalInfo(String platform, String key, int value) {
        cxxLogGlobalInfoInt(checkNullStr(platform), checkNullStr(key), value);
    }

    /**
     * String form of the dual write; a null value reaches the native side as "".
     */
    public static void logGlobalInfo(String key, String value) {
        logGlobalInfo(GPMMonitor.SDK_SCENE, key, value);
        logGlobalInfo(GPMMonitor.SDK_SCENE_REPORT, key, value);
    }

    public static void logGlobalInfo(String platform, String key, String value) {
        cxxLogGlobalInfoStr(checkNullStr(platform), checkNullStr(key), checkNullStr(value));
    }

    /**
     * Scene info without a platform goes to sdk_scene only, unlike global info, which goes to both
     * platforms.
     */
    public static void logSceneInfo(String scene, String key, int value) {
        logSceneInfo(GPMMonitor.SDK_SCENE, scene, key, value);
    }

    public static void logSceneInfo(String platform, String scene, String key, int value) {
        cxxLogSceneInfoInt(checkNullStr(platform), checkNullStr(scene), checkNullStr(key), value);
    }

    public static void logSceneInfo(String scene, String key, String value) {
        logSceneInfo(GPMMonitor.SDK_SCENE, scene, key, value);
    }

    public static void logSceneInfo(String platform, String scene, String key, String value) {
        cxxLogSceneInfoStr(checkNullStr(platform), checkNullStr(scene), checkNullStr(key), checkNullStr(value));
    }

    public static void logSceneStart(String scene) {
        logSceneStart(SDK_SCENE, scene);
    }

    public static void logSceneStart(String platform, String scene) {
        cxxLogSceneStart(checkNullStr(platform), checkNullStr(scene));
    }

    public static void logSceneEnd(String scene, boolean handle) {
        logSceneEnd(SDK_SCENE, scene, handle);
    }

    /**
     * In test mode, RAMUtil.gcAndFinalize is called before the native end event, so this call also
     * pays for that work.
     */
    public static void logSceneEnd(String platform, String scene, boolean handle) {
        if (config != null && config.isTest()) {
            RAMUtil.gcAndFinalize();
        }
        cxxLogSceneEnd(checkNullStr(platform), checkNullStr(scene), handle);
    }

    public static void logSceneReport(String scene, Map<String, Object> map) {
        try {
            // The scene is the only argument checked for null; the report always goes to the
            // sdk_scene_report platform.
            scene = checkNullStr(scene);
            JSONObject jsonObject = new JSONObject();
            // A null map throws here and is caught below, so no report is sent. Android's
            // JSONObject.put drops a key whose value is null, and a non-finite double throws
            // JSONException, which also ends up in the catch.
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            cxxLogSceneReport(SDK_SCENE_REPORT, scene, jsonObject.toString());
        } catch (Throwable e) {
            // Any failure, including one from the native call, is only logged, never rethrown to
            // the caller.
            loge("scene report error:" + e.toString());
        }
    }

    public static void logFrameEnd() {
        cxxLogFrameEnd();
    }

    public static void logMemoryUsage() {
        cxxLogMemoryUsage();
    }

    /**
     * All three log helpers use the tag gpm and are silent when init has not run or the config has
     * no logger.
     */
    public static void logd(String info) {
        if (config != null && config.getLogger() != null) {
            config.getLogger().d(LOG_TAG, info);
        }
    }

    public static void loge(String info) {
        if (config != null && config.getLogger() != null) {
            config.getLogger().e(LOG_TAG, info);
        }
    }

    public static void logw(String info) {
        if (config != null && config.getLogger() != null) {
            config.getLogger().w(LOG_TAG, info);
        }
    }

    static native void cxxInit(String cacheDir);

    static native void cxxLogGlobalInfoStr(String platform, String key, String value);

    static native void cxxLogGlobalInfoInt(String platform, String key, int value);

    static native void cxxLogSceneInfoStr(String platform, String scene, String key, String value);

    static native void cxxLogSceneInfoInt(String platform, String scene, String key, int value);

    static native void cxxLogSceneStart(String platform, String scene);

    static native void cxxLogSceneEnd(String platform, String scene, boolean handle);

    static native void cxxLogSceneReport(String platform, String key, String json);

    static native void cxxSetSwitch(boolean fps, boolean cpu, boolean memory, boolean thread);

    static native void cxxSetInterval(int cpu, int memory, int thread);

    static native void cxxSetAPP(int aid, int region, String did);

    static native void cxxLogFrameEnd();

    static native void cxxLogMemoryUsage();
}
