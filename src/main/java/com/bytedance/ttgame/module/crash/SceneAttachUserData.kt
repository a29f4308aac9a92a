/*
 * Supplies the fixed scene string under CrashService.SCENE_TAG_KEY, whatever crash type is
 * requested.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

class SceneAttachUserData(private val scene:String) : AttachUserData {
    override fun getUserData(type: CrashType?): Map<String, String> {
        return mutableMapOf<String,String>().apply {
            set(CrashService.SCENE_TAG_KEY,scene)
        }
    }
}
