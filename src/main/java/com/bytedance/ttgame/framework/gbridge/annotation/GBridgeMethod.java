package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GBridgeMethod {
    //callName to register
    String callName() default "";

    //this is a sync method
    boolean sync() default false;

    //open threading in thread pool
    boolean threading() default false;

    //open mix call for engine direct call native
    boolean mixCall() default false;
}
