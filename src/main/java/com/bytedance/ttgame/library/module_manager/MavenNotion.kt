package com.bytedance.ttgame.library.module_manager

/**
 * A maven coordinate, printed as "group:artifact:version".
 */
abstract class MavenNotion(open val group: String, open val artifact: String, open val version: String) {
    override fun toString(): String = "$group:$artifact:$version"
}
