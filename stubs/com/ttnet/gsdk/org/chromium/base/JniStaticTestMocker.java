package com.ttnet.gsdk.org.chromium.base;

/** Stand-in for Chromium base's JniStaticTestMocker (shaded in the network engine). */
public interface JniStaticTestMocker<T> {
    void setInstanceForTesting(T instance);
}
