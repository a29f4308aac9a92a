/*
 * Integer constants naming launch kinds, kept only in source by their retention policy.
 */
package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LaunchType {
    int NORMAL = -1;
    int COLD_LAUNCH = 0;
    int WARM_LAUNCH = 1;
    int HOT_LAUNCH = 2;
    int UNSPECIFIED = -999;
}
