/*
 * Groups one component's api, impl, bridge and demo modules, each in a String-keyed map.
 */
package com.bytedance.ttgame.library.module_manager

class Component internal constructor(
    val name: String,
    val apis: Map<String, ApiModule>,
    val impls: Map<String, ImplModule>,
    val bridges: Map<String, BridgeModule>,
    val demos: Map<String, DemoModule>
)
