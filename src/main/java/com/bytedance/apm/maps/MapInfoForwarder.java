/*
 * Passes a map of info straight to the shared memory monitor singleton.
 */
package com.bytedance.apm.maps;

import com.bytedance.apm6.memory.MemoryMonitor;

import java.util.Map;

public class MapInfoForwarder {
    public static void addInfo(Map<Object, Object> mapInfo) {
        MemoryMonitor.getInstance().addMapInfo(mapInfo);
    }
}
