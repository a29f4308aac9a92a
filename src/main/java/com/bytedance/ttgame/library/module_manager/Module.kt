/*
 * Adds the owning component to the shared artifact fields. toString puts it first, for example
 * "\n\tcomponent=c\n\tname=n…".
 */
package com.bytedance.ttgame.library.module_manager

abstract class Module(
    name: String,
    val component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "\n" +
                "\tcomponent=${component}" +
                super.toString()
    }
}
