/*
 * Callback interface that delivers a MemoryData object to its implementer.
 */
package com.bytedance.apm6.memory.listener;

import com.bytedance.apm6.memory.bean.MemoryData;

public interface MemoryDataListener {
    void onMemoryCallback(MemoryData memoryData);
}
