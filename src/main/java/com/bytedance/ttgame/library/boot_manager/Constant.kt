/*
 * Holds the log tag shared by the boot manager package.
 */
package com.bytedance.ttgame.library.boot_manager

object Constant {
    const val TAG = "BootManager"
}
