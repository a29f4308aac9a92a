/*
 * Integer constants marking a tag as already existing or new.
 */
package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TagStatus {

    int EXIST = 0;

    int NEW = 1;

}
