/*
 * Registers lifecycle listeners and reports foreground state and the top activity's class name.
 */
package com.bytedance.apm6.service.lifecycle;

/**
 * 宿主生命周期服务
 **/

public interface LifecycleService {

    void register(ActivityLifecycleListener listener);

    void unregister(ActivityLifecycleListener listener);

    boolean isForeground();

    String getTopActivityClassName();
}
