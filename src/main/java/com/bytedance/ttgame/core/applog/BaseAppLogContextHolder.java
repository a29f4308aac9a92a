/*
 * Process-wide holder for the one ITeaAgent that app-log calls are sent to. It stores whatever
 * init receives and replaces any earlier agent.
 */
package com.bytedance.ttgame.core.applog;

public class BaseAppLogContextHolder {
    private static BaseAppLogContextHolder instance;
    private ITeaAgent iTeaAgent;

    private BaseAppLogContextHolder() {
    }

    public static BaseAppLogContextHolder getInstance() {
        // Lazily created. The second null check, under the class lock, stops two racing threads
        // from each building one.
        if (instance == null) {
            synchronized (BaseAppLogContextHolder.class) {
                if (instance == null) {
                    instance = new BaseAppLogContextHolder();
                }
            }
        }
        return instance;
    }

    public void init(ITeaAgent iTeaAgent) {
        this.iTeaAgent = iTeaAgent;
    }

    /**
     * Returns null before init.
     */
    public ITeaAgent fetchTeaAgent() {
        return iTeaAgent;
    }
}
