/*
 * Base class for one startup step whose init runs once all trigger bits from triggerOn have been
 * cleared through clearFlagAndTryStart. doInit lets only the first caller past an AtomicBoolean
 * guard and may skip init when the BootManager restricts sub-processes. When it does run init,
 * doInit times it and reports the timing to the BootManager's task monitor. waitInit forces a task
 * that has not yet initialized to run on the calling thread, and retries once if that throws. The
 * companion holds the context passed to the most recently constructed task.
 */
package com.bytedance.ttgame.library.boot_manager

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor calls triggerOn during base-class construction, so an override must not depend
 * on subclass properties.
 */
abstract class BootTask(context: SubModuleContext) {
    @Volatile
    private var initialized: Boolean = false
    private val initializing = AtomicBoolean(false)
    /**
     * Holds the trigger bits still pending. For example, triggerOn 3 with clears of type 1 then
     * type 2 goes 3, then 2, then 0, and the final clear starts doInit.
     */
    private var triggerOnAllFlag: Int

    init {
        moduleContext = context
        triggerOnAllFlag = triggerOn()
    }

    fun isFinished() = initialized

    protected open fun dependOns(): List<String>? = null

    open fun subTasks(): List<BootTask>? = null

    fun clearFlagAndTryStart(@TriggerType type: Int) {
        synchronized(this) {
            // type.inv() removes only the given bits, so clearing a bit again changes nothing.
            // Once the value is zero, each further call reaches doInit, which then stops at its
            // guard.
            triggerOnAllFlag = triggerOnAllFlag and type.inv()
        }
        if (triggerOnAllFlag == 0) {
            doInit()
        }
    }

    @Synchronized
    fun doInit() {
        // Only the first caller proceeds. Later calls return even if that first run was skipped or
        // failed, until waitInit's error path resets the flag.
        if (!initializing.compareAndSet(false, true)) {
            return
        }
        // With the sub-process limit on, a task that does not run on all processes runs only if
        // the current sub-process name is in subProcessOns. When it is skipped, initializing stays
        // true, so later doInit calls also return early.
        if (BootManager.getInstance().isSubProcessLimitFlag() && !runOnAllProcess()) {
            val subProcessOns = subProcessOns()
            if (subProcessOns == null
                || !subProcessOns.contains(
                    BootManager.getInstance().getSubProcessName()
                )
            ) {
                return
            }
        }

        val start = SystemClock.uptimeMillis()
        init()
        // This is set only after init returns, so a throwing init leaves initialized false while
        // initializing stays true.
        initialized = true
        // The monitor receives the elapsed uptime in milliseconds and a fresh triggerOn value, not
        // the remaining flags.
        if (BootManager.getInstance().getBootTaskMonitor() != null) {
            BootManager.getInstance().getBootTaskMonitor()
                .finishInit(getName(), (SystemClock.uptimeMillis() - start), runOn(), triggerOn())
        }
    }

    /**
     * A null or empty module name always allows initialization.
     */
    open fun shouldInit(moduleName: String?): Boolean {
        if (TextUtils.isEmpty(moduleName)) {
            return true
        }
        return BootManager.getInstance().shouldInit(moduleName)
    }

    open fun saveInitStaus(moduleName: String?, init: Boolean) {
        if (TextUtils.isEmpty(moduleName)) {
            return
        }
        BootManager.getInstance().saveModuleInitStatus(moduleName, init)
    }

    protected open fun runOnAllProcess(): Boolean = false

    protected open fun subProcessOns(): List<String>? = null

    /**
     * 初始化时机
     */
    protected open fun triggerOn(): Int = 1

    /**
     * 执行的线程类型
     */
    @RunType
    open fun runOn(): Int = 0

    protected open fun getName(): String {
        return javaClass.name
    }

    /**
     * Because doInit synchronizes on the same object, a caller here blocks while another thread is
     * inside doInit, and then rechecks initialized.
     */
    fun waitInit() {
        try {
            if (!initialized) {
                synchronized(this) {
                    if (!initialized) {
                        Log.e(
                            "BootManager",
                            "所依赖初始化任务未执行，强制执行" + javaClass.canonicalName
                        )
                        doInit()
                    }
                }
            }
        } catch (e: Throwable) {
            // Resets the guard and calls doInit once more outside the lock. A second failure
            // propagates to the caller.
            Log.e("BootManager", "强制执行出错，再试一次" + javaClass.canonicalName)
            if (!initialized) {
                initializing.set(false)
                doInit()
            }
        }
    }

    abstract fun init()

    open fun release() {}

    override fun toString(): String {
        return "BootTask{" +
                "name=" + getName() +
                '}'
    }

    companion object {
        /**
         * This field is shared by all tasks and overwritten by every constructor. Reading it
         * before any task exists throws UninitializedPropertyAccessException.
         */
        lateinit var moduleContext:SubModuleContext
    }
}
