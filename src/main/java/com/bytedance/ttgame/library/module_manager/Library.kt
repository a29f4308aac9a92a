/*
 * Describes a standalone library artifact that has no component. parse builds one from six
 * properties keys and logs it verbosely. toString puts "Library: " before the GSDKArtifact text.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.IOException
import java.io.StringReader
import java.util.Properties

class Library(
    name: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : GSDKArtifact(name, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "Library: ${super.toString()}"
    }

    companion object {
        @Throws(IOException::class)
        internal fun parse(config: String): Library {
            val properties = Properties()

            properties.load(StringReader(config))

            val mName: String = properties.getProperty("name")
            val mGroup: String = properties.getProperty("group")
            val mArtifact: String = properties.getProperty("artifact")
            val mVersion: String = properties.getProperty("version")
            val mRegion: String = properties.getProperty("region")
            val mPluginVersion: String = properties.getProperty("pluginVersion")

            // The arguments follow the constructor order: name, group, artifact, version, region,
            // pluginVersion.
            val library = Library(mName, mGroup, mArtifact, mVersion, mRegion, mPluginVersion)

            Logger.logVerbose("装载到 $library")

            return library
        }
    }

}
