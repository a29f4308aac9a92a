/*
 * Deprecated upload callback that adds skip, compress and delete-source flags.
 */
package com.bytedance.article.common.monitor.file;

/**
 * 注意，已经废弃的
 */
@Deprecated
public interface FileUploadConfigCallback extends UploadCallback {
    boolean isSkipUploadInternal();

    boolean isCompress();

    boolean isDelSourceFile();
}
