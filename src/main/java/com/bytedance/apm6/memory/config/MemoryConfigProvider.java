/*
 * Single-method source from which callers obtain a MemoryConfig on demand.
 */
package com.bytedance.apm6.memory.config;

public interface MemoryConfigProvider {
    MemoryConfig getConfig();
}
