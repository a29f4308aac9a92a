/*
 * Exposes an init entry point whose body is empty, so calling it has no effect.
 */
package com.bytedance.crash.mira;

public class MiraInitializer {
    public static void init() {
    }
}
