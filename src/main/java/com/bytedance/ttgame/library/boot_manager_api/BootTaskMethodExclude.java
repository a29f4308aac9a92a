/*
 * Declares a marker annotation with no elements for methods, kept at runtime so reflection can
 * detect it.
 */
package com.bytedance.ttgame.library.boot_manager_api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BootTaskMethodExclude {
}
