/*
 * Callback that receives total and free memory, running service lists and top activity names.
 */
package com.bytedance.apm.listener;

import java.util.List;

public interface DetectExceptionListener {
    void onDetectException(long memTotal, long memFree, List<String> runningServiceList, List<String> adbRunningServiceList, List<String> topActivityList);
}
