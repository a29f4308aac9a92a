/*
 * Implements IGameSdkConfigService as a monitored pass-through to GameSdkConfig. Most methods
 * forward one value to or from GameSdkConfig, through a get/set method or by reading or assigning
 * one of its properties, and wrap that step between moduleApiMonitor.onApiEnter and onApiExit,
 * which receive the same six descriptor strings. The forwarded values are reached through
 * GameSdkConfig by its type name, so this class keeps no copy of them. The SDK version is the one
 * value computed here: getSdkVersion reads it from a bundled asset, falls back to the core module
 * registry, and caches it in gsdkVersion, and getGlobalSdkVersion reuses that result.
 */
package com.bytedance.ttgame.core.gamesdkconfig

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import java.util.Properties
import timber.log.Timber

/**
 * The class holds only the monitor and the cached version string. Each override reports itself
 * under the component id core:impl:DEFAULT, the interface name and this class's name, so
 * monitoring can attribute every call to this implementation.
 */
class GameSdkConfigService: IGameSdkConfigService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Cache for getSdkVersion. An empty string means the version is not known yet, so
     * getSdkVersion repeats the lookup on every call until it gets a non-empty value. After that,
     * the asset is not read again. The field is per instance and publicly writable, so a direct
     * assignment here skips the lookup.
     */
    var gsdkVersion: String = ""

    /**
     * Forwards the possibly null Context to GameSdkConfig.init unchanged, with no null check here.
     * The version lookup in getSdkVersion does not use this Context; it fetches the app context
     * from ICoreInternalService.
     */
    override fun init(context: Context?) {
        // The six arguments are the component and implementation key, the interface name, this
        // class's name, the method name, the parameter type names and the return type name. Types
        // are written as Java names, so Context? becomes android.content.Context and Unit becomes
        // void. When a signature changes, edit the enter and exit descriptors together so they
        // stay identical.
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
        // Placed between the enter and exit reports, so whatever the monitor records for init
        // includes GameSdkConfig's own initialisation.
        GameSdkConfig.init(context)
        // Reached only after GameSdkConfig.init returns normally.
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
    }

    /**
     * Returns the switch-logout flag exactly as GameSdkConfig.isIsSwitchLogout reports it. The
     * descriptor lists no parameters and the Java return type boolean for Kotlin Boolean.
     */
    override fun isIsSwitchLogout(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf(),
            "boolean"
        )
        // The value is kept in a local so the exit report can be sent after the read while the
        // same value is still returned. The other getters follow the same three-step shape.
        val result = GameSdkConfig.isIsSwitchLogout()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Counterpart of isIsSwitchLogout. It hands the flag to GameSdkConfig.setIsSwitchLogout and
     * returns nothing, so the descriptor records the parameter type boolean and the return type
     * void.
     */
    override fun setIsSwitchLogout(isSwitchLogout: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsSwitchLogout(isSwitchLogout)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Reads the exit-logout flag through GameSdkConfig.isIsExitLogout and returns it untouched. It
     * shares the boolean descriptor shape of isIsSwitchLogout.
     */
    override fun isIsExitLogout(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf(),
            "boolean"
        )
        val result = GameSdkConfig.isIsExitLogout()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Writes the exit-logout flag through GameSdkConfig.setIsExitLogout. The value given here is
     * what isIsExitLogout later reads through GameSdkConfig.
     */
    override fun setIsExitLogout(isExitLogout: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsExitLogout(isExitLogout)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * The interface name isLogoff maps to GameSdkConfig.isIsLogOff; note the different spelling
     * and capital O. The monitor descriptor records the interface name, isLogoff, not the
     * delegate's.
     */
    override fun isLogoff(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogoff",
            arrayOf(),
            "boolean"
        )
        val result = GameSdkConfig.isIsLogOff()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogoff",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Forwards to GameSdkConfig.setIsLogOff, whose spelling differs from this override's name. The
     * descriptor uses setIsLogoff, matching the interface.
     */
    override fun setIsLogoff(isLogOff: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogOff(isLogOff)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Unlike the other setters, this one returns a Boolean. GameSdkConfig.setUniqueId produces
     * that result and it passes through unchanged, so its meaning is decided there. The descriptor
     * pairs java.lang.String as the parameter with boolean as the return.
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        val result = GameSdkConfig.setUniqueId(uniqueId)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        return result
    }

    /**
     * Returns the unique id held behind GameSdkConfig, or null if it yields null. The return type
     * String? is recorded in the descriptor as java.lang.String, because the monitor strings do
     * not carry nullability.
     */
    override fun getUniqueId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUniqueId",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getUniqueId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUniqueId",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the access token exactly as GameSdkConfig.getAccessToken provides it. This layer
     * does no caching or transformation, so two calls can differ if the token is changed in
     * between.
     */
    override fun getAccessToken(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAccessToken",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getAccessToken()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAccessToken",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Passes the token, null included, to GameSdkConfig.setAccessToken. Nothing is validated here.
     */
    override fun setAccessToken(accessToken: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAccessToken(accessToken)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns the store region from GameSdkConfig.getStoreRegion, possibly null.
     */
    override fun getStoreRegion(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStoreRegion",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getStoreRegion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStoreRegion",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Stores the region through GameSdkConfig.setStoreRegion. A null argument is forwarded as is.
     */
    override fun setStoreRegion(storeRegion: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStoreRegion",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setStoreRegion(storeRegion)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStoreRegion",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Declared as a non-null String, unlike most getters in this class, which return String?. The
     * value comes straight from GameSdkConfig.getTtToken.
     */
    override fun getTtToken(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getTtToken",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getTtToken()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getTtToken",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Accepts a nullable token and forwards it to GameSdkConfig.setTtToken, even though getTtToken
     * is declared non-null.
     */
    override fun setTtToken(ttToken: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setTtToken",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setTtToken(ttToken)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setTtToken",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Forwards the adid string, which may be null, to GameSdkConfig.setAdid. The descriptor
     * records one java.lang.String parameter and void.
     */
    override fun setAdid(adid: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAdid(adid)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns whatever GameSdkConfig.getAdid holds, including null when nothing has been set
     * there.
     */
    override fun getAdid(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAdid",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getAdid()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAdid",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Forwards the AppsFlyer UID to GameSdkConfig.setAppsFlyerUID without checking it.
     */
    override fun setAppsFlyerUID(appsFlyerUID: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAppsFlyerUID(appsFlyerUID)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Reads the AppsFlyer UID back through GameSdkConfig.getAppsFlyerUID. The result can be null.
     */
    override fun getAppsFlyerUID(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getAppsFlyerUID()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * This class has no matching setter; the value returned is maintained entirely inside
     * GameSdkConfig.getsUniqueIdLast. Its monitor name keeps the leading s of the interface
     * method.
     */
    override fun getsUniqueIdLast(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getsUniqueIdLast()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the user id as a Kotlin Long, recorded as the Java primitive long in both
     * descriptors. The value comes from GameSdkConfig.getsUserId.
     */
    override fun getsUserId(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUserId",
            arrayOf(),
            "long"
        )
        val result = GameSdkConfig.getsUserId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsUserId",
            arrayOf(),
            "long"
        )
        return result
    }

    /**
     * Writes the numeric user id through GameSdkConfig.setsUserId. No range check happens here, so
     * zero or negative values are forwarded too.
     */
    override fun setsUserId(userId: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setsUserId(userId)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * Returns the login way string from GameSdkConfig.getLoginWay, which may be null.
     */
    override fun getLoginWay(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginWay",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginWay()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginWay",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Stores the login way through GameSdkConfig.setLoginWay, null included.
     */
    override fun setLoginWay(loginWay: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginWay(loginWay)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns the aweme name from GameSdkConfig.getAwemeName, possibly null.
     */
    override fun getAwemeName(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAwemeName",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getAwemeName()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAwemeName",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Forwards the aweme name to GameSdkConfig.setAwemeName unchanged.
     */
    override fun setAwemeName(awemeName: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAwemeName(awemeName)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The creation time is typed as a nullable String here, not a number. Any parsing is up to
     * callers or to GameSdkConfig.
     */
    override fun getUserCreateTime(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getUserCreateTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Stores the creation time string through GameSdkConfig.setUserCreateTime. No format is
     * checked at this layer.
     */
    override fun setUserCreateTime(userCreateTime: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setUserCreateTime(userCreateTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns the verify flag from GameSdkConfig.getsIsVerify as a boolean.
     */
    override fun getsIsVerify(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsIsVerify",
            arrayOf(),
            "boolean"
        )
        val result = GameSdkConfig.getsIsVerify()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getsIsVerify",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Writes the verify flag through GameSdkConfig.setsIsVerify. Its descriptor lists the
     * parameter type boolean.
     */
    override fun setsIsVerify(isVerify: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setsIsVerify(isVerify)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Returns the age type as an Int, recorded as int in the descriptor. The meaning of each
     * number is defined by GameSdkConfig and its callers, not here.
     */
    override fun getAgeType(): Int {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAgeType",
            arrayOf(),
            "int"
        )
        val result = GameSdkConfig.getAgeType()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getAgeType",
            arrayOf(),
            "int"
        )
        return result
    }

    /**
     * Forwards any Int to GameSdkConfig.setAgeType. No set of allowed values is enforced at this
     * layer.
     */
    override fun setAgeType(ageType: Int) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setAgeType(ageType)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * Stores the GM patch version string through GameSdkConfig.setGMPatchVersion. It is kept apart
     * from gsdkVersion and does not affect getSdkVersion.
     */
    override fun setGMPatchVersion(gmPatchVersion: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setGMPatchVersion(gmPatchVersion)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns the value most recently handed to GameSdkConfig for the GM patch version, or null,
     * exactly as getGMPatchVersion yields it.
     */
    override fun getGMPatchVersion(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getGMPatchVersion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the login id from GameSdkConfig.getLoginId. That value is produced by setLoginId
     * below, which takes no input from the caller.
     */
    override fun getLoginId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginId",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginId",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Takes no argument: GameSdkConfig.setLoginId decides the new login id itself. Callers only
     * trigger it, which is why the descriptor's parameter array is empty.
     */
    override fun setLoginId() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginId",
            arrayOf(),
            "void"
        )
        GameSdkConfig.setLoginId()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginId",
            arrayOf(),
            "void"
        )
    }

    /**
     * Declared non-null, and paired with a no-argument setter like getLoginId. The sequence value
     * comes from GameSdkConfig.getLoginEventSeq.
     */
    override fun getLoginEventSeq(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginEventSeq",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginEventSeq()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginEventSeq",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Triggers GameSdkConfig.setLoginEventSeq without supplying a value. Any counting or
     * generation happens inside GameSdkConfig.
     */
    override fun setLoginEventSeq() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginEventSeq",
            arrayOf(),
            "void"
        )
        GameSdkConfig.setLoginEventSeq()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginEventSeq",
            arrayOf(),
            "void"
        )
    }

    /**
     * Returns the UI flag Int from GameSdkConfig.getUiFlag. The meaning of individual values is
     * not defined in this class.
     */
    override fun getUiFlag(): Int {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUiFlag",
            arrayOf(),
            "int"
        )
        val result = GameSdkConfig.getUiFlag()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getUiFlag",
            arrayOf(),
            "int"
        )
        return result
    }

    /**
     * Passes the UI flag straight to GameSdkConfig.setUiFlag, with no masking or range check.
     */
    override fun setUiFlag(uiFlag: Int) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setUiFlag(uiFlag)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * Returns the create-visitor flag from GameSdkConfig.isIsCreateVisitor.
     */
    override fun isIsCreateVisitor(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf(),
            "boolean"
        )
        val result = GameSdkConfig.isIsCreateVisitor()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Writes the create-visitor flag through GameSdkConfig.setIsCreateVisitor.
     */
    override fun setIsCreateVisitor(isCreateVisitor: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsCreateVisitor(isCreateVisitor)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Stores the login type string, possibly null, through GameSdkConfig.setLoginType. It is a
     * separate value from the login way handled by setLoginWay.
     */
    override fun setLoginType(loginType: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginType(loginType)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns the login type from GameSdkConfig.getLoginType, which may be null.
     */
    override fun getLoginType(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginType",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginType()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getLoginType",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a Long timestamp-like value from GameSdkConfig.getStartSendLoginCallTime. Its unit
     * is not set by this class, so callers must match whatever unit setStartSendLoginCallTime was
     * given.
     */
    override fun getStartSendLoginCallTime(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf(),
            "long"
        )
        val result = GameSdkConfig.getStartSendLoginCallTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf(),
            "long"
        )
        return result
    }

    /**
     * Stores the Long exactly as given through GameSdkConfig.setStartSendLoginCallTime. No clock
     * is read here, so the caller supplies the time.
     */
    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * Returns the first-login-show time Long from GameSdkConfig.getFirstLoginShowTime. As with the
     * send-call time, this class does not fix its unit.
     */
    override fun getFirstLoginShowTime(): Long {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf(),
            "long"
        )
        val result = GameSdkConfig.getFirstLoginShowTime()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf(),
            "long"
        )
        return result
    }

    /**
     * Forwards the caller's Long to GameSdkConfig.setFirstLoginShowTime unchanged.
     */
    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * Returns the in-progress login flag from GameSdkConfig.isLogining. Because the read goes
     * through GameSdkConfig, it reflects the last setIsLogining call made through any instance of
     * this service.
     */
    override fun isLogining(): Boolean {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogining",
            arrayOf(),
            "boolean"
        )
        val result = GameSdkConfig.isLogining()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "isLogining",
            arrayOf(),
            "boolean"
        )
        return result
    }

    /**
     * Writes the in-progress login flag through GameSdkConfig.setIsLogining. This class does not
     * pair it with the time setters, so callers must update each value themselves.
     */
    override fun setIsLogining(isLogining: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogining(isLogining)
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Delegates the reset to GameSdkConfig.resetUserInfo, which decides which values are cleared.
     * This method changes no field of this instance, including the cached gsdkVersion.
     */
    override fun resetUserInfo() {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "resetUserInfo",
            arrayOf(),
            "void"
        )
        GameSdkConfig.resetUserInfo()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "resetUserInfo",
            arrayOf(),
            "void"
        )
    }

    /**
     * Computes the version lazily. When gsdkVersion is empty, the local setGsdkVersion tries the
     * bundled asset first and then the core module registry. The result is returned and kept for
     * later calls. If both sources give nothing, it returns an empty string and tries again on the
     * next call.
     */
    override fun getSdkVersion(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        // Local function, so only getSdkVersion can trigger the lookup. It writes the class field
        // gsdkVersion instead of returning a value.
        fun setGsdkVersion() {
            // Wraps only the asset read. A failure to get the service, open the asset or parse it
            // ends up in the catch below, and the fallback check still runs afterwards.
            try {
                // The service lookup may yield null, and the safe calls that follow then pass a
                // null stream on instead of throwing at this point.
                val iCoreInternalService: ICoreInternalService? =
                    ModuleManager.getService(ICoreInternalService::class.java)
                // This app context comes from ICoreInternalService, not from the Context given to
                // init, so the lookup works even if init received null.
                val context = iCoreInternalService?.appContext
                // The path is relative to the APK's assets root. AssetManager.open throws an
                // IOException when the file is absent, and the catch below turns that into a
                // warning.
                context?.resources?.assets?.open("g/gsdk_basic_info.txt")
                    .use {
                        // Inside with, load and getProperty resolve to the new Properties object.
                        // Properties has no member named gsdkVersion, so that name still refers to
                        // this class's field.
                        with(Properties()) {
                            // Parses the stream as Java properties key=value lines.
                            // Properties.load rejects a null stream with an exception, which is
                            // how a missing service or context reaches the catch.
                            load(it)
                            // The default "" covers a file without a version key, and a line like
                            // version= with nothing after it also gives "". Either case leaves
                            // gsdkVersion empty, so the fallback below runs.
                            gsdkVersion = getProperty("version", "")
                        }
                    }
            } catch (e: Exception) {
                // Logs with the GSDK tag and continues rather than failing the call. gsdkVersion
                // keeps its previous value, which is empty because this function only runs when
                // the cache is empty.
                Timber.Forest.tag("GSDK").w("Exception when fetch sdk_version.", e)
            }

            // Placed after the try so one check covers both outcomes: an exception, or a file read
            // without a usable version.
            if (gsdkVersion.isEmpty()) {
                // Logged before the fallback, so this warning appears whenever the asset gave
                // nothing, even if the registry then supplies a version.
                Timber.Forest.tag("GSDK")
                    .w("Fail to fetch sdk version from g/gsdk_basic_info.txt")
                // Fall back to the version registered for the core module
                gsdkVersion = ModuleManager.getComponent("core")?.impls?.get("DEFAULT")?.version ?: ""
            }
        }

        // The cache gate. The first call with an empty field runs the lookup; once a non-empty
        // value is stored, later calls skip straight to the return. Trace: if the asset and the
        // registry both fail, the field stays "" and every call repeats the asset read and both
        // warnings.
        if (gsdkVersion.isEmpty()) {
            setGsdkVersion()
        }

        // Copied before the exit report, matching the other getters' shape.
        val result = gsdkVersion
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the same string as getSdkVersion, so both versions share one cache and one lookup.
     */
    override fun getGlobalSdkVersion(): String {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        // Calls the public override rather than setGsdkVersion, so the nested call is monitored
        // too. The reports arrive as enter getGlobalSdkVersion, enter getSdkVersion, exit
        // getSdkVersion, exit getGlobalSdkVersion.
        val result = getSdkVersion()
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Assigns through property syntax instead of a named setter. Depending on how GameSdkConfig
     * declares boeHeader, Kotlin compiles this as a property setter or as a Java set method, and
     * the null argument passes through either way.
     */
    override fun setBoeHeader(boeHeader: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.boeHeader = boeHeader
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Reads GameSdkConfig.boeHeader directly, so it returns the last value assigned there through
     * any path, not only through setBoeHeader.
     */
    override fun getBoeHeader(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getBoeHeader",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.boeHeader
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getBoeHeader",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Writes GameSdkConfig.sourceToActivation with property syntax, like setBoeHeader. No check is
     * made on the string.
     */
    override fun setSourceToActivation(sourceToActivation: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setSourceToActivation",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.sourceToActivation = sourceToActivation
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setSourceToActivation",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns GameSdkConfig.sourceToActivation as currently held, which may be null.
     */
    override fun getSourceToActivation(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSourceToActivation",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.sourceToActivation
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getSourceToActivation",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads the role id property on GameSdkConfig. It is paired with setRoleId, which assigns the
     * same property.
     */
    override fun getRoleId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleId",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.roleId
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleId",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * The getter is named with Id but reads GameSdkConfig.serverID with a capital D. setServerId
     * below writes that same property, so the two stay in step.
     */
    override fun getServerId(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getServerId",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.serverID
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getServerId",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Assigns GameSdkConfig.roleId directly; a null clears whatever value the property held.
     */
    override fun setRoleId(roleId: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleId = roleId
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Writes GameSdkConfig.serverID, the same property that getServerId reads.
     */
    override fun setServerId(serverId: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.serverID = serverId
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Returns GameSdkConfig.roleName, which may be null until setRoleName or other code assigns
     * it.
     */
    override fun getRoleName(): String? {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleName",
            arrayOf(),
            "java.lang.String"
        )
        val result = GameSdkConfig.roleName
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "getRoleName",
            arrayOf(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Assigns GameSdkConfig.roleName with property syntax. This is the last role field; none of
     * the role setters touch the others.
     */
    override fun setRoleName(roleName: String?) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleName = roleName
        moduleApiMonitor.onApiExit(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
    }
}
