/*
 * Callback with one method that reports a name, a time, a status and a run type.
 */
package com.bytedance.ttgame.library.boot_manager;

public interface IBootTaskMonitor {
    void finishInit(String name, long time, int status, int runType);
}
