/*
 * Holds the coordinates every artifact shares. name is fixed once built, while the other five
 * fields can be reassigned. toString gives "\n\tname=n\n\tgroup=g…", one tab-indented line per
 * field.
 */
package com.bytedance.ttgame.library.module_manager

abstract class GSDKArtifact(
    val name: String,
    var group: String,
    var artifact: String,
    var version: String,
    var region: String,
    var pluginVersion: String
) {

    override fun toString(): String {
        return "\n" +
                "\tname=$name\n" +
                "\tgroup=$group\n" +
                "\tartifact=$artifact\n" +
                "\tversion=$version\n" +
                "\tregion=$region\n" +
                "\tpluginVersion=$pluginVersion"
    }
}
