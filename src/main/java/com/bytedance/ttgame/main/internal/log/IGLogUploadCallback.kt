/*
 * Reports an upload result as a success flag and a file count.
 */
package com.bytedance.ttgame.main.internal.log

interface IGLogUploadCallback {
    fun onCallback(success: Boolean, fileCount: Int)
}
