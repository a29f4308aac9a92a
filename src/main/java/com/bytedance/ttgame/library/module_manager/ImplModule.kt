/*
 * Models an implementation-type module. parse reads seven keys from properties text, builds an
 * ImplModule from them in constructor order, logs it verbosely and returns it. toString puts
 * "ImplModule: " before the shared Module text.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class ImplModule(
    name: String,
    component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : Module(name, component, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "ImplModule: ${super.toString()}"
    }

    companion object {
        /**
         * Each key must exist, or the null from getProperty throws NullPointerException at its
         * non-null String declaration. Other keys in the text are ignored, and a key given twice
         * keeps its later value. A new object is built on every call.
         */
        internal fun parse(config: String): ImplModule {
            val properties = Properties()

            properties.load(StringReader(config))

            val mName: String = properties.getProperty("name")
            val mComponent: String = properties.getProperty("component")
            val mGroup: String = properties.getProperty("group")
            val mArtifact: String = properties.getProperty("artifact")
            val mVersion: String = properties.getProperty("version")
            val mRegion: String = properties.getProperty("region")
            val mPluginVersion: String = properties.getProperty("pluginVersion")

            val module = ImplModule(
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
