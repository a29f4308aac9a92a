/*
 * Values for a task's runOn. runTask sends 0, 1 and 3 to the main, serial and idle executors.
 */
package com.bytedance.ttgame.library.boot_manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RunType {
    public static final int ASYNC = 1;
    public static final int IDLE = 3;
    public static final int MAIN = 0;
}
