/*
 * Forwards each INetMpaService call to the TTNetMpaService singleton and wraps it between matching
 * onApiEnter and onApiExit records on this object's ModuleApiMonitor. Three method names are
 * overloaded (initMpaService, setAccAddress and stop). Only the parameter type arrays passed to
 * the monitor tell those overloads apart in its records. The class holds no state other than the
 * monitor. An exception from an SDK call propagates before its exit record is written.
 */
package com.bytedance.ttgame.module.gna

import com.bytedance.gsdk.ttnet.mpa.TTNetMpaService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gna.api.INetMpaService

class NetMpaService : INetMpaService {

    /**
     * Exposed to Java as a plain public field. One monitor per instance records every forwarded
     * call.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun registerCallbacks(
        initCB: INetMpaService.INetMpaCallback?,
        setCB: INetMpaService.INetMpaSetAddrCallback?,
        stopCB: INetMpaService.INetMpaCallback?
    ) {
        // Any of the three callbacks may be null, but the type array still lists all three slots
        // in declaration order.
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "registerCallbacks",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaSetAddrCallback" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
        // Each SDK event goes through a safe call, so a null callback drops that event instead of
        // throwing. The set-address event carries three values (success, rtt, extra). The init and
        // stop events carry success and a message.
        TTNetMpaService.getInstance().registerCallbacks(
            { success, msg ->
                initCB?.onFinish(success, msg)
            },
            { success, rtt, extra ->
                setCB?.onFinish(success, rtt, extra)
            },
            { success, msg ->
                stopCB?.onFinish(success, msg)
            }
        )
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "registerCallbacks",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaSetAddrCallback" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
    }

    override fun initMpaService() {
        // This is the no-argument overload, so its record has an empty type array. That separates
        // it from initMpaService(callback), whose array holds the callback type.
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "initMpaService",
            arrayOf(),
            "void"
        )
        // Calls the SDK's init without a callback, so this method reports no completion itself.
        TTNetMpaService.getInstance().init()
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "initMpaService",
            arrayOf(),
            "void"
        )
    }

    override fun start(address: String?) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "start",
            arrayOf("java.lang.String"),
            "void"
        )
        // The nullable address is passed on as-is. This layer does not check it.
        TTNetMpaService.getInstance().start(address)
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "start",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    override fun setAccAddress(
        address: MutableList<String>,
        url: String?,
        isReset: Boolean
    ) {
        // This overload ends its type array with boolean. The callback overload ends with the
        // callback type, and that difference is how the monitor tells the two apart.
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "setAccAddress",
            arrayOf("java.util.List" , "java.lang.String" , "boolean"),
            "void"
        )
        // The address list, url and reset flag go to the SDK unchanged.
        TTNetMpaService.getInstance().setAccAddress(address, url, isReset)
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "setAccAddress",
            arrayOf("java.util.List" , "java.lang.String" , "boolean"),
            "void"
        )
    }

    /**
     * This is the callback-free stop. Its single-entry type array separates it from stop(address,
     * callback).
     */
    override fun stop(address: String?) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "stop",
            arrayOf("java.lang.String"),
            "void"
        )
        // The nullable address is forwarded unchanged.
        TTNetMpaService.getInstance().stop(address)
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "stop",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Plain toggle forwarded to the SDK. The monitor records the flag's type as boolean.
     */
    override fun enableWiseMultiPath(enable: Boolean) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "enableWiseMultiPath",
            arrayOf("boolean"),
            "void"
        )
        TTNetMpaService.getInstance().enableWiseMultiPath(enable)
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "enableWiseMultiPath",
            arrayOf("boolean"),
            "void"
        )
    }

    override fun reportUserLog(log: String?) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "reportUserLog",
            arrayOf("java.lang.String"),
            "void"
        )
        // The nullable log string is forwarded without any formatting or checks.
        TTNetMpaService.getInstance().reportUserLog(log)
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "reportUserLog",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * This overload takes a non-null callback that receives this call's init result directly.
     */
    override fun initMpaService(callback: INetMpaService.INetMpaCallback) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "initMpaService",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
        // The SDK's code and msg go straight to onFinish. The onApiExit below marks when init
        // returns, not when the callback fires.
        TTNetMpaService.getInstance().init { code, msg ->
            callback.onFinish(code, msg)
        }
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "initMpaService",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
    }

    override fun setAccAddress(
        address: MutableList<String>,
        url: String?,
        callback: INetMpaService.INetMpaSetAddrCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "setAccAddress",
            arrayOf("java.util.List" , "java.lang.String" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaSetAddrCallback"),
            "void"
        )
        // Adapts the SDK's three-value result (code, rtt, extra) to INetMpaSetAddrCallback. Unlike
        // in registerCallbacks, this callback is non-null, so it is called directly.
        TTNetMpaService.getInstance().setAccAddress(address, url) { code, rtt, extra ->
            callback.onFinish(code, rtt, extra)
        }
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "setAccAddress",
            arrayOf("java.util.List" , "java.lang.String" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaSetAddrCallback"),
            "void"
        )
    }

    override fun stop(address: String?, callback: INetMpaService.INetMpaCallback) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "stop",
            arrayOf("java.lang.String" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
        // Passes the stop result's code and msg to the caller's callback. The exit record is
        // written once the SDK's stop returns.
        TTNetMpaService.getInstance().stop(address) { code, msg ->
            callback.onFinish(code, msg)
        }
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            "com.bytedance.ttgame.module.gna.NetMpaService",
            "stop",
            arrayOf("java.lang.String" , "com.bytedance.ttgame.module.gna.api.INetMpaService\$INetMpaCallback"),
            "void"
        )
    }

}
