/*
 * Callback for download progress: whole percent and whether reading has finished.
 */
package com.zennevio.expandtools.utils;

public interface ProgressListener {
    void onLoadProgress(boolean isComplete,int per);
}
