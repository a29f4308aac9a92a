/*
 * Wraps the GLog library behind the SDK's IGLogService interface and builds JSON snapshots for
 * diagnostics. Each public override sends an enter event to moduleApiMonitor, does its work, then
 * sends a matching exit event. The message-plus-data overloads write a combined line to GLog and
 * may also pass the data to insertPathInfo, which stores it in GLogPathDB only when a cached
 * middleware flag allows it. The diagnostic getters draw on two JSON objects that are built on
 * first use and then cached for the life of the instance. A third set of values is sampled fresh
 * on each call: battery, network, memory and storage.
 */
package com.bytedance.ttgame.core.log

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.glog.api.GLogConfig
import com.bytedance.ttgame.glog.lib.GLog
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.google.gson.Gson
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.math.abs

/**
 * Each instance holds its own two lazy JSON caches, so a second GLogService instance would probe
 * packages and read assets again rather than share the first one's results.
 */
class GLogService : IGLogService {
    /**
     * Null until the first getDGStaticGSDKConfigInfo call, then returned unchanged; no code here
     * resets it, so later config or asset changes are not picked up.
     */
    private var dgStaticGSDKConfigInfo: JSONObject? = null

    /**
     * Null until the first getDGStaticBasicInfo call, then reused; installed-app status and
     * environment flags reflect the moment of that first build.
     */
    private var dgStaticBasicInfo: JSONObject? = null

    /**
     * Receives the module id, interface name, implementing class name, method name, Java parameter
     * type names and return type name on each enter and exit. The type arrays are what tell
     * overloads such as the several d, e and w variants apart, so they must match the signature
     * when one is edited.
     */
    @JvmField val moduleApiMonitor = ModuleApiMonitor()

    override fun d(tag: String, data: GLogPathData?) {
        // The enter event comes before the work and the exit event after it, with no try/finally
        // between them, so if the delegated call throws, the monitor gets an enter with no
        // matching exit.
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // Calls IGLogService's default implementation of this overload; whatever it does happens
        // between the two monitor events.
        super.d(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    /**
     * Bracketed the same way as the path-data overload; only the parameter type array differs
     * between the two d variants.
     */
    override fun d(tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        super.d(tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    override fun e(tag: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        super.e(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun e(tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        super.e(tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    /**
     * The three-entry type list ending in java.lang.Throwable keeps this overload apart from
     * e(tag, msg) in the monitor's records.
     */
    override fun e(tag: String, msg: String, tr: Throwable) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super.e(tag, msg, tr)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    override fun e(tag: String, tr: Throwable) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super.e(tag, tr)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    override fun i(tag: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        super.i(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun i(tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        super.i(tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    override fun v(tag: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        super.v(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun v(tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        super.v(tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    override fun w(tag: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        super.w(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun w(tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        super.w(tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    override fun w(tag: String, msg: String, tr: Throwable) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super.w(tag, msg, tr)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    override fun w(tag: String, tr: Throwable) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
        super.w(tag, tr)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable"
            ),
            "void"
        )
    }

    /**
     * Configures the GLog library; the level and flags are passed through unchanged, so their
     * meaning is whatever GLogConfig gives them.
     */
    override fun init(
        context: Context,
        isDebug: Boolean,
        enableI18n: Boolean,
        level: Int
    ) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "init",
            arrayOf(
                "android.content.Context",
                "boolean",
                "boolean",
                "int"
            ),
            "void"
        )
        // Builds the config with the builder and hands it to the GLog instance in a single
        // expression; nothing is kept in this class.
        GLog.newInstance().init(
            GLogConfig.Builder(context)
                .setDebug(isDebug)
                .setEnableI18n(enableI18n)
                .setLevel(level)
                .build()
        )

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "init",
            arrayOf(
                "android.content.Context",
                "boolean",
                "boolean",
                "int"
            ),
            "void"
        )
    }

    override fun cloudCollect() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "cloudCollect",
            arrayOf(),
            "void"
        )
        // Forwards to GLog.cloudCollect with fixed arguments; this method takes no input from the
        // caller.
        GLog.newInstance().cloudCollect("", 0L, 0L)


        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "cloudCollect",
            arrayOf(),
            "void"
        )
    }

    override fun activeUploadLog(
        startTime: Long,
        endTime: Long,
        scene: String,
        callback: IGLogUploadCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "activeUploadLog",
            arrayOf(
                "long",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"
            ),
            "void"
        )
        // Adapts the internal callback to the GLog library's own IGLogUploadCallback, which has
        // the same onCallback(isSuccess, code) shape, and relays both values unchanged. The exit
        // event marks the return of the GLog call, not the arrival of the callback.
        GLog.newInstance().activeUploadLog(startTime, endTime, scene, object : com.bytedance.ttgame.glog.api.IGLogUploadCallback {
            override fun onCallback(isSuccess: Boolean, code: Int) {
                callback.onCallback(isSuccess, code)
            }
        })


        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "activeUploadLog",
            arrayOf(
                "long",
                "long",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"
            ),
            "void"
        )
    }

    /**
     * Unlike the two-argument v overloads, this one writes to GLog directly instead of going
     * through the interface default.
     */
    override fun v(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // An empty msg skips the GLog write entirely, even when data is non-null. The path record
        // below is still attempted, so a caller can store path data without emitting a log line.
        if (msg.isNotEmpty()) {
            // The line is msg followed directly by data's string form with no separator. For
            // example, msg "step1" and data whose string form is "{a=1}" produce "step1{a=1}";
            // with null data it is just "step1".
            GLog.newInstance().v(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString())
        }
        // Runs after the write and whatever msg holds; insertPathInfo itself decides whether
        // anything is stored.
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "v",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun d(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // Same empty-message rule as the v variant: nothing reaches GLog.d, but the path data may
        // still be stored.
        if (msg.isNotEmpty()) {
            GLog.newInstance().d(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString())
        }
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "d",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun i(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // Info level with the same concatenation, so the written text is identical to the other
        // levels for the same msg and data.
        if (msg.isNotEmpty()) {
            GLog.newInstance().i(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString())
        }
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "i",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun w(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // Warning level; an empty msg still leaves the path-recording step below in effect.
        if (msg.isNotEmpty()) {
            GLog.newInstance().w(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString())
        }
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun w(tag: String, msg: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // The Throwable reaches GLog only when msg is non-empty, so with an empty msg this
        // overload logs nothing, not even the stack trace. By contrast, e(tag, msg, tr, data)
        // writes whatever msg holds.
        if (msg.isNotEmpty()) {
            GLog.newInstance().w(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString(), tr)
        }
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun w(tag: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // There is no message text here, so data is not appended to the logged line; it only
        // reaches the path store.
        GLog.newInstance().w(tag, tr)
        // Uses the same tag and data checks as the message overloads, so an empty tag or null data
        // stores nothing.
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "w",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun e(tag: String, msg: String, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        if (msg.isNotEmpty()) {
            GLog.newInstance().e(tag, StringBuilder().apply {
                append(msg)
                data?.let {
                    append(it)
                }
            }.toString())
        }
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun e(tag: String, msg: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // There is no isNotEmpty guard here. With an empty msg the line is only data's string
        // form, or empty when data is null, and it is still written together with tr.
        GLog.newInstance().e(tag, StringBuilder().apply {
            append(msg)
            data?.let {
                append(it)
            }
        }.toString(), tr)
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun e(tag: String, tr: Throwable, data: GLogPathData?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
        // Writes only tag and throwable; data goes solely to the path step on the next line.
        GLog.newInstance().e(tag, tr)
        insertPathInfo(tag, data)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "e",
            arrayOf(
                "java.lang.String",
                "java.lang.Throwable",
                "com.bytedance.ttgame.main.internal.log.GLogPathData"
            ),
            "void"
        )
    }

    override fun header(level: Int, tag: String, msg: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "header",
            arrayOf(
                "int",
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        // Passes straight through to GLog.header; unlike the level methods, it stores no path
        // data.
        GLog.newInstance().header(level, tag, msg)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "header",
            arrayOf(
                "int",
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    override fun getLogDirPath(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getLogDirPath",
            arrayOf(),
            "java.lang.String"
        )
        // Read from GLog on every call, not cached in this class.
        val logDirPath = GLog.newInstance().logDirPath

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getLogDirPath",
            arrayOf(),
            "java.lang.String"
        )
        return logDirPath
    }

    /**
     * 获取UI界面展示的设备信息
     */
    override fun getDGInfoShowInUI(): JSONObject {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGInfoShowInUI",
            arrayOf(),
            "org.json.JSONObject"
        )
        // Returns the cached basic-info object itself, the same instance that getDGCommonInfo
        // nests under basic_info, so a caller that changes it alters later results of both
        // methods.
        val basicInfo = getDGStaticBasicInfo()

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGInfoShowInUI",
            arrayOf(),
            "org.json.JSONObject"
        )
        return basicInfo
    }

    override fun getDGCommonInfo(): JSONObject {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGCommonInfo",
            arrayOf(),
            "org.json.JSONObject"
        )
        // A new wrapper is built on each call, but both nested values come from the lazy caches,
        // so only the first call pays for package lookups and reading the asset.
        val commonInfo = JSONObject().also {
            it.put("basic_info", getDGStaticBasicInfo())
            it.put("gsdk_info", getDGStaticGSDKConfigInfo())
        }

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGCommonInfo",
            arrayOf(),
            "org.json.JSONObject"
        )
        return commonInfo
    }

    override fun getDGModuleInfo(withDynamicInfo: Boolean, extraInfo: Map<String, Any>?): JSONObject {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGModuleInfo",
            arrayOf(
                "boolean",
                "java.util.Map"
            ),
            "org.json.JSONObject"
        )
        // With withDynamicInfo false the result starts empty and stays empty when extraInfo is
        // null. With true, battery, network, memory and storage are sampled again on every call,
        // and a non-null extraInfo is added under the key extra beside them.
        val moduleInfo = (if (withDynamicInfo) getDGDynamicInfo() else JSONObject()).also {
            extraInfo?.let { map ->
                it.put("extra", map)
            }
        }

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "getDGModuleInfo",
            arrayOf(
                "boolean",
                "java.util.Map"
            ),
            "org.json.JSONObject"
        )
        return moduleInfo
    }

    override fun clearPathInfo(moduleName: String, currentStep: String) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "clearPathInfo",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
        // Delegates to GLogPathDB.clear with moduleName; entries reach GLogPathDB through
        // insertPathInfo, which passes the logging tag as the first argument to insert.
        GLogPathDB.clear(moduleName)

        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            "com.bytedance.ttgame.core.log.GLogService",
            "clearPathInfo",
            arrayOf(
                "java.lang.String",
                "java.lang.String"
            ),
            "void"
        )
    }

    /**
     * 插入追踪信息，module 是插件注册的tag
     * @param data 插件传入的用户数据
     */
    private fun insertPathInfo(tag: String, data: GLogPathData?) {
        // An empty tag or null data returns before any service lookup, so log calls without path
        // data do no cache work here.
        if (tag.isEmpty() || data == null) return

        // The flag defaults to true when its key is absent, so a gsdk_middleware object of {}
        // still enables recording. If the cache service or the gsdk_middleware lookup yields null,
        // the whole chain is null.
        val backtrackEnable = ModuleManager.getService(
            ICacheService::class.java
        )?.optJsonObject(
            "gsdk_middleware"
        )?.optBoolean("gsdk_backtrack_enable", true)
        // Only an explicit true passes, so a null chain result turns recording off just as a
        // stored false does.
        if (backtrackEnable != true) {
            return
        }
        GLogPathDB.insert(tag, data)
    }

    /**
     * Collects device id, SDK version, three environment flags and, depending on the build flavor,
     * whether each package in a fixed list is installed. The result is built once and then cached
     * in dgStaticBasicInfo.
     */
    private fun getDGStaticBasicInfo(): JSONObject {

        // Once the field is set, it is returned as it is, without any rebuild or refresh.
        if (dgStaticBasicInfo != null) return dgStaticBasicInfo ?: JSONObject()

        val s = System.currentTimeMillis()

        // The field is assigned before it is filled, and every put below goes through it. In
        // org.json a put with a null value removes the key, so a missing device id or SDK version
        // leaves that key out instead of storing null.
        dgStaticBasicInfo = JSONObject()
        val deviceId = ModuleManager.getService(ICoreInternalService::class.java)?.deviceId
        dgStaticBasicInfo?.put("device_id", deviceId)
        val appContext = ModuleManager.getService(ICoreInternalService::class.java)?.appContext
        val sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)?.sdkVersion
        dgStaticBasicInfo?.put("gsdk_version", sdkVersion)
        // All three flags come from the same private preferences file and default to false. A null
        // appContext makes each of them null, and the map below turns null into false.
        val isDebug =
            appContext?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
                ?.getBoolean("debug_flag_open", false)
        val isBoe =
            appContext?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
                ?.getBoolean("boe_flag_open", false)
        val isSandBox =
            appContext?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
                ?.getBoolean("sandbox_flag_open", false)
        // mapOf keeps insertion order, so the three entries always appear as isDebug, isBoe,
        // isSandBox.
        val environmentMap = mapOf(
            "isDebug" to (isDebug ?: false),
            "isBoe" to (isBoe ?: false),
            "isSandBox" to (isSandBox ?: false)
        )
        // Stored as the map's toString text rather than as a nested JSON object, for example
        // "{isDebug=false, isBoe=true, isSandBox=false}".
        dgStaticBasicInfo?.put("environment", environmentMap.toString())
        // The i18n check runs first, so if both flavor checks were true only this branch's
        // packages would be probed; when neither is true, no app status keys are written at all.
        if (isI18nFlavor()) { // i18n 版
            // Each status value is the package name when getAppInfo finds that package installed,
            // and null otherwise. Since a null put removes the key, a package that is not
            // installed simply has no key.
            dgStaticBasicInfo?.put("gms_status", getAppInfo(appContext, "com.google.android.gms"))
            dgStaticBasicInfo?.put(
                "third_login_facebook_status",
                getAppInfo(appContext, "com.facebook.katana")
            )
            dgStaticBasicInfo?.put(
                "third_login_line_status",
                getAppInfo(appContext, "jp.naver.line.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_twitter_status",
                getAppInfo(appContext, "com.twitter.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_vk_status",
                getAppInfo(appContext, "com.vkontakte.android")
            )
            dgStaticBasicInfo?.put(
                "third_login_kakao_status",
                getAppInfo(appContext, "com.kakao.talk")
            )
            dgStaticBasicInfo?.put(
                "third_login_tiktok_status",
                getAppInfo(appContext, "com.zhiliaoapp.musically")
            )
            dgStaticBasicInfo?.put(
                "third_pay_googlePlay_status",
                getAppInfo(appContext, "com.android.vending")
            )
        } else if (isCnFlavor()) { // 国内版
            // Same installed-package convention as the other branch, applied to a different fixed
            // package list.
            dgStaticBasicInfo?.put(
                "third_login_douyin_status",
                getAppInfo(appContext, "com.ss.android.ugc.aweme")
            )
            dgStaticBasicInfo?.put(
                "third_login_douyin_lite_status",
                getAppInfo(appContext, "com.ss.android.ugc.aweme.lite")
            )
            dgStaticBasicInfo?.put(
                "third_login_toutiao_status",
                getAppInfo(appContext, "com.ss.android.article.news")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_status",
                getAppInfo(appContext, "com.taptap")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_pad_status",
                getAppInfo(appContext, "com.taptap.pad")
            )
            dgStaticBasicInfo?.put(
                "third_login_taptap_global_status",
                getAppInfo(appContext, "com.taptap.global")
            )
            dgStaticBasicInfo?.put(
                "third_pay_wechat_status",
                getAppInfo(appContext, "com.tencent.mm")
            )
            dgStaticBasicInfo?.put(
                "third_pay_alipay_status",
                getAppInfo(appContext, "com.eg.android.AlipayGphone")
            )
        }

        val e = System.currentTimeMillis()
        // Logs the build time in milliseconds to the platform log; abs keeps the figure
        // non-negative even if the wall clock moved backwards between the two reads.
        Log.d("GLog", "getDGStaticBasicInfo time: " + abs(e - s))
        return dgStaticBasicInfo ?: JSONObject()
    }

    // Returns the package name if it is installed, otherwise null
    private fun getAppInfo(context: Context?, packageName: String): String? =
        try {
            // getApplicationInfo with flags 0 throws for a package that is not found, which lands
            // in the catch and yields null. On success the ApplicationInfo is discarded and the
            // queried name is returned. A null context gives null without any lookup.
            context?.packageManager?.getApplicationInfo(
                packageName,
                0
            )?.let { packageName }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /**
     * Built fresh on every call and never cached. When appContext is null the object stays empty,
     * though the timing line is still logged.
     */
    private fun getDGDynamicInfo() = JSONObject().also { result ->
        val s = System.currentTimeMillis()
        val appContext = ModuleManager.getService(ICoreInternalService::class.java)?.appContext
        appContext?.let {
            result.put("battery", getBatteryLevel(appContext))
            result.put("network_status", getNetworkStatus(appContext))
            // Taken as stored in SdkCoreData; its unit and range are defined there, not here.
            result.put("memory", SdkCoreData.getInstance().memoryLevel)
            result.put("storage", getExternalStorageSize())
        }

        val e = System.currentTimeMillis()
        Log.d("GLog", "getDGDynamicInfo time: " + abs(e - s))
    }

    /**
     * Caches a JSON object holding the serialized SDK config and the raw text of the gsdk.json
     * asset, built on the first call only.
     */
    private fun getDGStaticGSDKConfigInfo(): JSONObject {
        // Same cache rule as the basic info: once built, this object is returned without being
        // read again.
        if (dgStaticGSDKConfigInfo != null) return dgStaticGSDKConfigInfo ?: JSONObject()

        val s = System.currentTimeMillis()
        dgStaticGSDKConfigInfo = JSONObject()
        val appContext = ModuleManager.getService(ICoreInternalService::class.java)?.appContext
        val config = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig

        // Gson turns the sdkConfig object into a JSON string, which is stored as a string value
        // rather than a nested object; a null config becomes the text null.
        dgStaticGSDKConfigInfo?.put("config.json", Gson().toJson(config))
        appContext?.let {
            // The gsdk.json key is present only when an application context was available at the
            // time of the first build.
            dgStaticGSDKConfigInfo?.put("gsdk.json", parseGsdkJsonInfo(it))
        }

        val e = System.currentTimeMillis()
        Log.d("GLog", "getDGStaticGSDKConfigInfo time: " + abs(e - s))
        return dgStaticGSDKConfigInfo ?: JSONObject()
    }

    /**
     * Returns the whole gsdk.json asset as UTF-8 text, or an empty string if any exception occurs,
     * such as a missing asset.
     */
    private fun parseGsdkJsonInfo(context: Context): String {
        var inputStream: InputStream? = null
        return try {
            inputStream = context.assets.open("gsdk.json")
            // The buffer size comes from available(), and a single read call fills it before
            // decoding.
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            String(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            ""
        } finally {
            // inputStream is still null if open threw, so only a stream that was actually opened
            // is closed; a close failure is printed and does not change the value returned.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Available external storage in MB
    private fun getExternalStorageSize() =
        StatFs(Environment.getExternalStorageDirectory().path).let { stat ->
            val blockSize: Long
            // Free space is measured on the primary external storage path as blocks available to
            // the app multiplied by block size.
            val availableBlocks: Long
            // The Long-returning StatFs getters exist from API 18 on; older releases use the Int
            // getters, widened to Long before multiplying so the product cannot overflow Int.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.blockSizeLong
                availableBlocks = stat.availableBlocksLong
            } else {
                blockSize = stat.blockSize.toLong()
                availableBlocks = stat.availableBlocks.toLong()
            }
            // Converts bytes to whole megabytes with truncating division. For example, 4096-byte
            // blocks × 262144 available blocks = 1073741824 bytes, which / 1024 / 1024 gives 1024;
            // 1500000 bytes gives 1.
            val capacity = blockSize * availableBlocks / 1024 / 1024
            capacity
        }

    /**
     * Passing a null receiver registers nothing and returns the current sticky battery-changed
     * intent, or null when there is none.
     */
    private fun getBatteryLevel(context: Context): Double =
        context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        ).let {
            val level = it?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = it?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // Gives a fraction, not a percentage: level 45 with scale 100 gives 0.45. With no
            // intent, both values fall back to -1, and -1 / -1.0 gives 1.0.
            level / scale.toDouble()
        }

    /**
     * True only when there is an active network that reports itself both connected and available.
     * With no active network, activeNetworkInfo is null and the result is false.
     */
    private fun getNetworkStatus(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo.let {
                val isConnected = it?.isConnected ?: false
                val isAvailable = it?.isAvailable ?: false
                isConnected && isAvailable
            }
}
