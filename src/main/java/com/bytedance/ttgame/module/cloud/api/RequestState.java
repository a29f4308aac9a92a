/*
 * Source-retained marker for int request states 0 to 2; it leaves no trace in class files.
 */
package com.bytedance.ttgame.module.cloud.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestState {
    int NOT_REQUEST = 0;
    int REQUEST_SERVER_WITHOUT_DID = 1;
    int REQUEST_SERVER_WITH_DID = 2;
}
