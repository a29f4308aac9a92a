/*
 * Attaches extra key-value data to crash reports through AttachUserData. The constructor seeds
 * build and environment entries. Each getUserData call adds device-state entries to the same map
 * and returns that map itself, not a copy.
 */
package gsdk.impl.crash.DEFAULT

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo

import java.util.HashMap

class CrashUserData : AttachUserData {
    private val extraData: MutableMap<String, String> = HashMap()
    private var rootValue: String = ""

    init {
        extraData["git_sha"] = "8abcbbc"
        extraData["git_branch"] = "release_3.20.0.0"
        extraData["abi"] = System.getProperty("os.arch") ?: ""
        // The !! throws if IGameSdkConfigService is not registered, so this object must be created
        // after that service exists.
        extraData["sdkVersion"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
    }

    fun getExtraData(): MutableMap<String,String> {
        return extraData
    }

    fun setRootValue(value: String) {
        this.rootValue = value
    }

    fun getRootValue(): String = rootValue

    override fun getUserData(type: CrashType?): MutableMap<out String, String> {
        // Other crash types get no fresh thread and fd figures, but values written by an earlier
        // call stay in the shared map.
        if (type == CrashType.JAVA || type == CrashType.LAUNCH || type == CrashType.NATIVE) {
            addThreadOomInfo()
        }
        addRootInfo()
        return extraData
    }

    private fun addRootInfo() {
        // Root detection runs once and is then cached. A value set earlier through setRootValue
        // takes precedence, and setting an empty string makes the next call detect again.
        if (rootValue.isEmpty()) {
            rootValue = DeviceInfo.isRooted().toString()
        }
        extraData["root"] = rootValue
    }

    private fun addThreadOomInfo() {
        val threadOOMInfo = DeviceInfo.getThreadOOMInfo()
        extraData["vmPeak"] = threadOOMInfo.vmPeak.toString()
        extraData["vmSize"] = threadOOMInfo.vmSize.toString()
        extraData["fdCount"] = threadOOMInfo.fdCount.toString()
        extraData["maxFdCount"] = threadOOMInfo.maxFdCount.toString()
        extraData["threadCount"] = threadOOMInfo.threadCount.toString()
    }
}
