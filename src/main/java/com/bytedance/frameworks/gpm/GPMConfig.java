/*
 * Holds the settings for a monitoring run as a fluent builder: each setter stores one value and
 * returns this same object, so calls can be chained before the config is handed on. Out of the box
 * the region is CHINA, the FPS, CPU, memory and thread switches are all on, the CPU interval is
 * 1000 and the memory and thread intervals are 8000. The logger and worker defaults are built when
 * each instance is created. The uploader and scene notifier stay null until set. No setter checks
 * or normalises its argument.
 */
package com.bytedance.frameworks.gpm;

import android.util.Log;

import com.bytedance.frameworks.gpm.adapter.IUploader;
import com.bytedance.frameworks.gpm.adapter.Logger;
import com.bytedance.frameworks.gpm.adapter.SceneNotifier;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GPMConfig {

    /**
     * The setter accepts any value, including null, so readers of getRegion cannot assume a
     * non-null value once a caller has overridden it.
     */
    private REGION region = REGION.CHINA;

    private int aid = 0;
    private String did = "";
    private Map<String, String> parameter = null;

    private boolean fpsSwitch = true;
    private boolean cpuSwitch = true;
    private boolean memorySwitch = true;
    private boolean threadSwitch = true;

    /**
     * Intervals are stored as given; zero or negative values pass through unchanged to whatever
     * code reads them.
     */
    private int cpuInterval = 1000;
    private int memoryInterval = 8000;
    private int threadInterval = 8000;

    private IUploader uploader = null;
    private SceneNotifier sceneNotifier = null;
    /**
     * Field initializers run for every new instance, so each config owns a fresh logger and a
     * fresh single-thread executor, even if a setter replaces them right afterwards.
     */
    private Logger logger = this.getDefaultLogger();
    private ExecutorService worker = this.getDefaultWorker();

    /**
     * Stays false unless setTest(true) is called.
     */
    private boolean isTest = false;

    public GPMConfig setRegion(REGION region) {
        this.region = region;
        return this;
    }

    public REGION getRegion() {
        return this.region;
    }

    public GPMConfig setAID(int aid) {
        this.aid = aid;
        return this;
    }

    public int getAID() {
        return this.aid;
    }

    public String getDID() {
        return this.did;
    }

    public Map<String, String> getParameter() {
        return this.parameter;
    }

    public GPMConfig setFPSSwitch(boolean switchFPS) {
        this.fpsSwitch = switchFPS;
        return this;
    }

    public boolean getFPSSwitch() {
        return this.fpsSwitch;
    }

    public GPMConfig setCPUSwitch(boolean switchCPU) {
        this.cpuSwitch = switchCPU;
        return this;
    }

    public boolean getCPUSwitch() {
        return this.cpuSwitch;
    }

    public GPMConfig setMemorySwitch(boolean switchMemory) {
        this.memorySwitch = switchMemory;
        return this;
    }

    public GPMConfig setUploader(IUploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public boolean getMemorySwitch() {
        return this.memorySwitch;
    }

    public boolean getThreadSwitch() {
        return threadSwitch;
    }

    public GPMConfig setThreadSwitch(boolean threadSwitch) {
        this.threadSwitch = threadSwitch;
        return this;
    }

    public IUploader getUploader() {
        return this.uploader;
    }

    public GPMConfig setSceneNotifier(SceneNotifier sceneNotifier) {
        this.sceneNotifier = sceneNotifier;
        return this;
    }

    public SceneNotifier getSceneNotifier() {
        return this.sceneNotifier;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public GPMConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public ExecutorService getWorker() {
        return this.worker;
    }

    /**
     * Only the reference is swapped; the previously held executor, including the default one, is
     * left as it is and is not shut down.
     */
    public GPMConfig setWorker(ExecutorService worker) {
        this.worker = worker;
        return this;
    }

    public boolean isTest() {
        return this.isTest;
    }

    public GPMConfig setTest(boolean test) {
        this.isTest = test;
        return this;
    }

    public int getCpuInterval() { return cpuInterval;}

    public GPMConfig setCpuInterval(int cpuInterval) {
        this.cpuInterval = cpuInterval;

        return this;
    }

    public int getMemoryInterval() {
        return memoryInterval;
    }

    public GPMConfig setMemoryInterval(int memoryInterval) {
        this.memoryInterval = memoryInterval;

        return this;
    }

    public int getThreadInterval() {
        return threadInterval;
    }

    public GPMConfig setThreadInterval(int threadInterval) {
        this.threadInterval = threadInterval;

        return this;
    }

    /**
     * Forwards d, e and w unchanged to android.util.Log under the caller's tag, so output lands in
     * logcat.
     */
    private Logger getDefaultLogger() {
        return new Logger() {
            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }
        };
    }
    /**
     * With a single thread, tasks given to the default worker run one at a time in the order they
     * were submitted.
     */
    private ExecutorService getDefaultWorker() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Only these three values are defined; any code that maps a region to a server has to cover
     * each of them.
     */
    public enum REGION {
        CHINA,
        SINGAPORE,
        AMERICAN
    }
}
