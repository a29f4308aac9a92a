/*
 * Describes an API-type module and builds one from properties text. parse reads seven keys, passes
 * them in constructor order to Module, logs the result verbosely and returns it. toString puts
 * "ApiModule " (a space, no colon) before the shared Module text.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class ApiModule(
    name: String,
    component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : Module(name, component, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "ApiModule ${super.toString()}"
    }

    companion object {
        /**
         * Every key is required: getProperty returns null for a missing key, and assigning that to
         * a non-null String throws NullPointerException before anything is built. Keys not read
         * here are ignored, and when a key repeats the later line wins.
         */
        internal fun parse(config: String): ApiModule {
            val properties = Properties()

            properties.load(StringReader(config))

            val mName: String = properties.getProperty("name")
            val mComponent: String = properties.getProperty("component")
            val mGroup: String = properties.getProperty("group")
            val mArtifact: String = properties.getProperty("artifact")
            val mVersion: String = properties.getProperty("version")
            val mRegion: String = properties.getProperty("region")
            val mPluginVersion: String = properties.getProperty("pluginVersion")

            val module = ApiModule(
                mName,
                mComponent,
                mGroup,
                mArtifact,
                mVersion,
                mRegion,
                mPluginVersion
            )

            Logger.logVerbose("装载到 $module")

            return module
        }
    }
}
