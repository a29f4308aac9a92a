/*
 * Process-wide singleton that looks up module services through ModuleManager, either by class or
 * by fully qualified class name.
 */
package com.bytedance.ttgame.framework.gbridge.spi;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

public class ServiceManager {

    private ServiceManager() {}

    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager get() {
        return instance;
    }

    public <T extends IModuleApi> T getService(Class<T> serviceClass) {
        return ModuleManager.INSTANCE.getPublicService(serviceClass);
    }

    /**
     * The name must load through Class.forName; an unknown name prints its stack trace and yields
     * null instead of throwing.
     */
    public <T extends IModuleApi> T getService(String className) {
        try {
            Class<T> serviceClass = (Class<T>) Class.forName(className);
            return get().getService(serviceClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
