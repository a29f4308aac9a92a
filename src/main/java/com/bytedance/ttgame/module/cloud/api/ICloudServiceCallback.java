/*
 * Generic callback whose success and failure paths both receive a value of T.
 */
package com.bytedance.ttgame.module.cloud.api;

public interface ICloudServiceCallback<T> {

    void onSuccess(T object);

    void onFailed(T object);
}
