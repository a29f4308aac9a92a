package com.bytedance.ttgame.main.constant

/**
 * Rocket 常量定义类
 */
object RocketConstant {
    
    /**
     * 应用启动时间记录
     */
    var applicationStartTime: Long = 0L
    
}
