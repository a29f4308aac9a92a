/*
 * Shared log tag and the repo name under which fetched remote configs are stored.
 */
package com.bytedance.ttgame.library.luffy.core

object LuffyConstants {

    const val TAG = "Luffy"

    const val REMOTE_CONFIG = "_gsdk_remote_config_repo"
}
