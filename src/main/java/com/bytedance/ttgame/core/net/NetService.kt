/*
 * Implements INetService by forwarding the UUID, common-parameter and effective-connection-type
 * calls to TTNetUtil, CronetDependAdapter or a new GsdkLogNetworkClient, and by answering the
 * proxy and VPN questions itself through the Android ConnectivityManager. Each method first calls
 * onApiEnter on the shared moduleApiMonitor. It then calls onApiExit on every return path, and
 * before the explicit NullPointerException, with identical arguments: a module label, the
 * interface name, the class name, the method name, the parameter type names and the return type
 * name. Results from the delegates are returned unchanged.
 */
package com.bytedance.ttgame.core.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.ProxyInfo
import android.os.Build
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.net.CronetDependAdapter
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

class NetService : INetService {
    override fun createNewUUID(): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","createNewUUID",arrayOf(),"java.lang.String")
        // The also block calls onApiExit after TTNetUtil has produced the value and still returns
        // that same value. If the delegate throws, the block does not run.
        return TTNetUtil.createNewUUID().also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","createNewUUID",arrayOf(),"java.lang.String") }
    }

    override fun setClientUUID(uuid: String) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","setClientUUID",arrayOf("java.lang.String"),"void")
        // Here also is applied to the setter's Unit result, so the exit call runs only after
        // setClientUUID has returned.
        TTNetUtil.setClientUUID(uuid).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","setClientUUID",arrayOf("java.lang.String"),"void") }
    }

    override fun getClientUUID(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getClientUUID",arrayOf(),"java.lang.String")
        return TTNetUtil.getClientUUID().also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getClientUUID",arrayOf(),"java.lang.String") }
    }

    override fun addCommonParams(url: String?, isApi: Boolean, sdkParams: MutableMap<String, String>?): String {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParams",arrayOf("java.lang.String","boolean","java.util.Map"),"java.lang.String")
        // The url, isApi and sdkParams arguments pass straight through in the same order, and the
        // resulting string is returned as it is.
        return TTNetUtil.addCommonParams(url, isApi, sdkParams).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParams",arrayOf("java.lang.String","boolean","java.util.Map"),"java.lang.String") }
    }

    /**
     * This method is not an override, so callers must hold a NetService rather than the
     * INetService interface to reach it.
     */
    fun addCommonParamsWithlevel(url: String?, supportWSDK: Boolean, level: Int, sdkParams: MutableMap<String, String>?): MutableMap<String, String>? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParamsWithlevel",arrayOf("java.lang.String","boolean","int","java.util.Map"),"java.util.Map")
        // The arguments are reordered for the delegate: level first, then supportWSDK, then
        // sdkParams, with url last.
        return TTNetUtil.getCommonParamsByLevel(level, supportWSDK, sdkParams, url).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParamsWithlevel",arrayOf("java.lang.String","boolean","int","java.util.Map"),"java.util.Map") }
    }

    override fun newTTLogNetworkClient(context: Context): INetworkClient {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","newTTLogNetworkClient",arrayOf("android.content.Context"),"com.bytedance.ttgame.main.internal.net.INetworkClient")
        // Every call builds a fresh GsdkLogNetworkClient for the given context, and nothing here
        // caches or reuses it.
        return GsdkLogNetworkClient(context).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","newTTLogNetworkClient",arrayOf("android.content.Context"),"com.bytedance.ttgame.main.internal.net.INetworkClient") }
    }

    override fun getNetEffectiveConnectionType(): Int {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getNetEffectiveConnectionType",arrayOf(),"int")
        return CronetDependAdapter.INSTANCE.getNetEffectiveConnectionType().also { moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getNetEffectiveConnectionType",arrayOf(),"int") }
    }

    /**
     * Returns false for a null context. Returns true only when the API level is at least 23 and
     * getDefaultProxy yields a non-null ProxyInfo. Any failure of that lookup also produces false.
     */
    override fun isUsingProxy(context: Context?): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",arrayOf("android.content.Context"),"boolean")
        if (context != null) {
            // The connectivity service is looked up by its string name through the application
            // context.
            val systemService = context.getApplicationContext().getSystemService("connectivity")
            if (systemService == null) {
                // The exit hook runs before the throw so that the enter and exit calls stay
                // paired.
                moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",arrayOf("android.content.Context"),"boolean")
                throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
            }
            val manager = systemService as ConnectivityManager
            var proxyInfo: ProxyInfo? = null
            // getDefaultProxy exists only from API level 23. On older devices proxyInfo stays null
            // and the method reports false.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    // An exception here is swallowed and leaves proxyInfo null.
                    proxyInfo = manager.getDefaultProxy()
                } catch (e: Exception) {
                }

            }
            // Any non-null default proxy counts, whatever its host or port.
            if (proxyInfo != null) {
                moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",arrayOf("android.content.Context"),"boolean")
                return true
            }
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",arrayOf("android.content.Context"),"boolean")
        return false
    }

    /**
     * Scans every network from getAllNetworks and returns true at the first one that is connected
     * and whose capabilities report transport type 4. A null context, no match or an exception
     * during the scan all give false.
     */
    override fun isVpnOn(context: Context?): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",arrayOf("android.content.Context"),"boolean")
        if (context != null) {
            val systemService = context.getApplicationContext().getSystemService("connectivity")
            if (systemService == null) {
                moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",arrayOf("android.content.Context"),"boolean")
                throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
            }
            val connectivityManager = systemService as ConnectivityManager
            try {
                val allNetworks = connectivityManager.getAllNetworks()
                // The loop variable holds each Network object returned by getAllNetworks.
                for (count in allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(count)
                    // Networks with no info, or that are not connected, are skipped without
                    // querying their capabilities.
                    if (networkInfo != null && networkInfo.isConnected) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(count)
                        if (networkCapabilities != null && networkCapabilities.hasTransport(4)) {
                            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",arrayOf("android.content.Context"),"boolean")
                            return true
                        }
                    }
                }
            } catch (exception: Exception) {
            }

        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",arrayOf("android.content.Context"),"boolean")
        return false
    }
    /**
     * Exposed to Java as a plain public field. Each NetService owns its own monitor, and every
     * method above reports through it.
     */
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor
    constructor(){
        moduleApiMonitor = ModuleApiMonitor()
    }
}
