/*
 * Distinguishes SDK from APP settings requests, each with an integer type.
 */
package com.bytedance.ttgame.core.cache

enum class SettingsMode(val type: Int) {
    SDK(1), APP(2)
}
