/*
 * Runtime annotation on a type that lists the boot task classes BootManager.waitTasks blocks on.
 */
package com.bytedance.ttgame.library.boot_manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BootTaskType {
    Class<? extends BootTask>[] value();
}
