package com.bytedance.push.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PushSource标记
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PushSourceFlag {
}
