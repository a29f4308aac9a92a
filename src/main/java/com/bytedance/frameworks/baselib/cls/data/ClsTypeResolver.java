/*
 * Contract that maps an event name to an integer code.
 */
package com.bytedance.frameworks.baselib.cls.data;

public interface ClsTypeResolver {
    int resolve(String name);
}
