/*
 * Data class reusing MavenNotion's coordinates; the explicit toString stops Kotlin generating its
 * own.
 */
package com.bytedance.ttgame.library.module_manager

data class GSDKWrapper(
    override val group: String,
    override val artifact: String,
    override val version: String
) : MavenNotion(group, artifact, version) {

    override fun toString(): String {
        return super.toString()
    }
}
