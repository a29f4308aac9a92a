/*
 * Deprecated hook that lists files to upload and hears when an upload starts and how it ends.
 */
package com.bytedance.article.common.monitor.file;

import java.util.List;

/**
 * 注意，已经废弃的
 */
@Deprecated
public interface UploadCallback {

    List<String> getUploadFileList();

    void notifyUploadBegin(String log);

    void notifyUploadEnd(String log, boolean ok);
}
