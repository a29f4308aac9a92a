/*
 * Holds the executors, application context, SDK config, downgrade flag and optional task monitor
 * that BootManager reads when it runs boot tasks. The nested Builder collects the values through
 * chained setters, and build() checks the required ones before it creates the config.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.concurrent.Executor;

public class BootConfig {
    private Executor mainExecutor = null;
    private Executor serialExecutor = null;
    private Executor idleExecutor = null;
    /**
     * When true, BootManager.onTrigger answers SDK_INIT by calling doInit on every task directly
     * instead of offering the trigger to each task.
     */
    private boolean downgrade = false;
    private Context context = null;
    private SdkConfig sdkConfig = null;
    private IBootTaskMonitor taskMonitor = null;

    /**
     * Each setter returns the builder for chaining. Values left unset stay null, or false for
     * downgrade, until build() checks them.
     */
    public static class Builder {
        private Executor mainExecutor = null;
        private Executor serialExecutor = null;
        private Executor idleExecutor = null;
        private boolean downgrade = false;
        private Context context = null;
        private SdkConfig sdkConfig = null;
        private IBootTaskMonitor taskMonitor = null;

        public Builder mainExecutor(Executor executor) {
            this.mainExecutor = executor;
            return this;
        }

        public Builder serialExecutor(Executor executor) {
            this.serialExecutor = executor;
            return this;
        }

        public Builder idleExecutor(Executor executor) {
            this.idleExecutor = executor;
            return this;
        }

        public Builder downgrade(boolean downgrade) {
            this.downgrade = downgrade;
            return this;
        }

        /**
         * Stores the application-wide context, whatever Activity or Service is passed in. A null
         * argument throws NullPointerException here, before build is reached.
         */
        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder sdkConfig(SdkConfig sdkConfig) {
            this.sdkConfig = sdkConfig;
            return this;
        }

        public Builder setTaskMonitorImpl(IBootTaskMonitor taskMonitor) {
            this.taskMonitor = taskMonitor;
            return this;
        }

        /**
         * Checks the five required values in order and throws IllegalArgumentException for the
         * first one still null. Downgrade needs no check, and the task monitor is optional.
         */
        public BootConfig build() {
            Executor mainExecutor = this.mainExecutor;
            if (mainExecutor == null) {
                throw new IllegalArgumentException("mainExecutor不能为空");
            }
            Executor serialExecutor = this.serialExecutor;
            if (serialExecutor == null) {
                throw new IllegalArgumentException("serialExecutor不能为空");
            }
            Executor idleExecutor = this.idleExecutor;
            if (idleExecutor == null) {
                throw new IllegalArgumentException("idleExecutor不能为空");
            }
            Context context = this.context;
            if (context == null) {
                throw new IllegalArgumentException("context不能为空");
            }
            SdkConfig sdkConfig = this.sdkConfig;
            if (sdkConfig == null) {
                throw new IllegalArgumentException("sdkConfig不能为空");
            }
            BootConfig bootConfig = new BootConfig(mainExecutor, serialExecutor, idleExecutor, this.downgrade, context, sdkConfig);
            // The constructor takes no monitor, so the monitor is attached afterwards. If it is
            // left unset, getTaskMonitor returns null.
            IBootTaskMonitor taskMonitor = this.taskMonitor;
            if (taskMonitor != null) {
                bootConfig.taskMonitor = taskMonitor;
            }
            return bootConfig;
        }
    }

    /**
     * A config built directly through this constructor never gets a task monitor, and none of its
     * arguments are checked for null.
     */
    public BootConfig(Executor mainExecutor, Executor serialExecutor, Executor idleExecutor, boolean downgrade, Context context, SdkConfig sdkConfig) {
        this.mainExecutor = mainExecutor;
        this.serialExecutor = serialExecutor;
        this.idleExecutor = idleExecutor;
        this.downgrade = downgrade;
        this.context = context;
        this.sdkConfig = sdkConfig;
    }

    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    public Executor getSerialExecutor() {
        return this.serialExecutor;
    }

    public Executor getIdleExecutor() {
        return this.idleExecutor;
    }

    public boolean isDowngrade() {
        return this.downgrade;
    }

    public IBootTaskMonitor getTaskMonitor() {
        return this.taskMonitor;
    }

    public Context getContext() {
        return this.context;
    }

    public SdkConfig getSdkConfig() {
        return this.sdkConfig;
    }
}
