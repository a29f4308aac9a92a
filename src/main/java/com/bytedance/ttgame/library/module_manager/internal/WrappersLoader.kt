/*
 * Declares lookup of GSDKWrapper entries, either one by maven notion id or all of them as a map.
 * Either call may throw IOException.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.library.module_manager.GSDKWrapper
import java.io.IOException

interface WrappersLoader {

    /**
     * 获得 wrapper
     *
     * @param mavenNotionId maven notion Id
     */
    @Throws(IOException::class)
    fun getWrapper(mavenNotionId: String): GSDKWrapper?

    @Throws(IOException::class)
    fun getAllWrappers(): Map<String, GSDKWrapper>
}
