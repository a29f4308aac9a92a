/*
 * Integer constants naming automatic or manual tagging, source-retained only.
 */
package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TagMode {
    int AUTO = 0;

    int MANUAL = 1;
}
