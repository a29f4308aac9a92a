/*
 * Forwards each INetMnaService call to the TTNetMnaService singleton and brackets it with
 * onApiEnter and onApiExit on this object's ModuleApiMonitor. Both calls in a bracket get the same
 * module tag, interface name, class name, method name, parameter type list and return type, so the
 * enter and exit records pair up. Results from the SDK come back through lambdas that pass code
 * and message unchanged to INetMnaCallback.onFinished.
 */
package com.bytedance.ttgame.module.gna

import com.bytedance.gsdk.ttnet.mna.TTNetMnaService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gna.api.INetMnaService

class NetMnaService : INetMnaService {

    /**
     * Exposed to Java as a plain public field. Each service instance has its own monitor, and it
     * records every call below.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun isEnabled(): Boolean {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "isEnabled",
            arrayOf(),
            "boolean"
        )
        // The result is kept in a local so the exit can be recorded before it is returned. If this
        // call throws, the exception propagates and no exit record is written.
        val isEnabled = TTNetMnaService.getInstance().isEnabled()
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "isEnabled",
            arrayOf(),
            "boolean"
        )
        return isEnabled
    }

    override fun start(
        type: Int,
        url: String?,
        targets: MutableList<String>,
        timeoutSeconds: Long,
        testCount: Int,
        apiKey: String?,
        callback: INetMnaService.INetMnaCallback
    ) {
        // The array names the seven parameters in declaration order as Java types, with the nested
        // callback written using a dollar sign. If the signature changes, update this array and
        // the one in onApiExit together.
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "start",
            arrayOf("int" , "java.lang.String" , "java.util.List" , "long" , "int" , "java.lang.String" ,"com.bytedance.ttgame.module.gna.api.INetMnaService\$INetMnaCallback"),
            "void"
        )
        // The lambda adapts the SDK's two-argument result to the caller's callback. The onApiExit
        // below marks the moment start returns, not the moment the callback runs.
        TTNetMnaService.getInstance().start(
            type,
            url,
            targets,
            timeoutSeconds,
            testCount,
            apiKey
        ) { code, message ->
            callback.onFinished(code, message)
        }
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "start",
            arrayOf("int" , "java.lang.String" , "java.util.List" , "long" , "int" , "java.lang.String" ,"com.bytedance.ttgame.module.gna.api.INetMnaService\$INetMnaCallback"),
            "void"
        )
    }

    override fun stop(callback: INetMnaService.INetMnaCallback) {
        moduleApiMonitor.onApiEnter(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "stop",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMnaService\$INetMnaCallback"),
            "void"
        )
        // Same adaptation as in start: code and message go unchanged to onFinished.
        TTNetMnaService.getInstance().stop { code, message ->
            callback.onFinished(code, message)
        }
        moduleApiMonitor.onApiExit(
            "gna:impl:DEFAULT",
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            "com.bytedance.ttgame.module.gna.NetMnaService",
            "stop",
            arrayOf("com.bytedance.ttgame.module.gna.api.INetMnaService\$INetMnaCallback"),
            "void"
        )
    }

}
