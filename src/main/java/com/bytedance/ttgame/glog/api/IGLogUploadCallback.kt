package com.bytedance.ttgame.glog.api

/**
 * Reports the result of a log upload.
 */
interface IGLogUploadCallback {

    /**
     * @param isSuccess 是否上传成功
     * @param fileCount 文件的个数
     */
    fun onCallback(isSuccess : Boolean, fileCount : Int)

}
