/*
 * Models a bridge-type module. parse turns properties text, one key=value per line, into a
 * BridgeModule, logs it verbosely and returns it. Unlike ApiModule, toString puts "BridgeModule: "
 * with a colon before the Module text.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.internal.Logger
import java.io.StringReader
import java.util.Properties

class BridgeModule(
    name: String,
    component: String,
    group: String,
    artifact: String,
    version: String,
    region: String,
    pluginVersion: String
) : Module(name, component, group, artifact, version, region, pluginVersion) {

    override fun toString(): String {
        return "BridgeModule: ${super.toString()}"
    }

    companion object {
        /**
         * All seven keys must be present, because a null from getProperty fails the non-null
         * String declaration with NullPointerException. Extra keys are skipped, and a repeated key
         * keeps its last value. Nothing is cached, so each call builds a new object.
         */
        internal fun parse(config: String): BridgeModule {
            val properties = Properties()

            properties.load(StringReader(config))

            val mName: String = properties.getProperty("name")
            val mComponent: String = properties.getProperty("component")
            val mGroup: String = properties.getProperty("group")
            val mArtifact: String = properties.getProperty("artifact")
            val mVersion: String = properties.getProperty("version")
            val mRegion: String = properties.getProperty("region")
            val mPluginVersion: String = properties.getProperty("pluginVersion")

            val bridgeModule = BridgeModule(
                mName,
                mComponent,
                mGroup,
                mArtifact,
                mVersion,
                mRegion,
                mPluginVersion
            )

            Logger.logVerbose("装载到 $bridgeModule")

            return bridgeModule
        }
    }
}
