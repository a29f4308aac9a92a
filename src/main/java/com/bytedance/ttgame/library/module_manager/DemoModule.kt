/*
 * Represents a demo-type module. parse loads properties text, reads the seven shared fields and
 * builds a DemoModule, logging it verbosely before returning. toString puts "DemoModule: " before
 * the component and artifact lines.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class DemoModule(
    name: String,
    component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : Module(name, component, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "DemoModule: ${super.toString()}"
    }

    companion object {
        /**
         * A missing key is not defaulted: the null from getProperty makes the non-null String
         * assignment throw NullPointerException. Unread keys are ignored, and for duplicates
         * Properties keeps the last one. Each call returns a new instance.
         */
        internal fun parse(config: String): DemoModule {
            val properties = Properties()

            properties.load(StringReader(config))

            val mName: String = properties.getProperty("name")
            val mComponent: String = properties.getProperty("component")
            val mGroup: String = properties.getProperty("group")
            val mArtifact: String = properties.getProperty("artifact")
            val mVersion: String = properties.getProperty("version")
            val mRegion: String = properties.getProperty("region")
            val mPluginVersion: String = properties.getProperty("pluginVersion")

            val module = DemoModule(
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
