/*
 * Deprecated stub: the context is ignored and every getter returns a fixed value.
 */
package com.bytedance.article.common.monitor.file;

import android.content.Context;

/**
 * 注意，已经废弃的
 */
@Deprecated
public class FileMonitorConfig {

    public FileMonitorConfig(Context context) {

    }

    /**
     * 文件的限制大小，字节
     */
    @Deprecated
    public static long getLimitFileSize() {
        return 61644800L;
    }

    /**
     * 针对具体的项目，可以重载这个方法
     */
    @Deprecated
    public FileUploadConfigCallback getFileUploadConfigCallbackByType(String key) {
        // Null for every key unless a subclass overrides this, so callers must handle null.
        return null;
    }
}
