package gsdk.impl.geas.DEFAULT

/**
 * 检测功能开关标志
 */
object SettingsFlags {
    /** 信号强度监控功能开关 */
    var signalEnabled: Boolean = true

    /** CPU监控功能开关 */
    var cpuEnabled: Boolean = true

    /** 设备内存监控功能开关 */
    var memoryEnabled: Boolean = true

    /** 帧率监控功能开关 */
    var frameEnabled: Boolean = false

    /** 网络监控功能开关 */
    var networkEnabled: Boolean = true

    /** 电池监控功能开关 */
    var batteryEnabled: Boolean = false

    /** 温控监控功能开关 */
    var thermalEnabled: Boolean = true

    /** 流量统计功能开关 */
    var trafficEnabled: Boolean = false
}
