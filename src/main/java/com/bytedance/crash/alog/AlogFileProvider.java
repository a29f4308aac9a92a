/*
 * Declares one lookup from a log directory path and a time to file paths.
 */
package com.bytedance.crash.alog;

import java.util.List;

public interface AlogFileProvider {
    List<String> getUploadAlogFiles(String logPath, long time);
}
