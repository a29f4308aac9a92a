package com.ttnet.gsdk.org.chromium.base.annotations;

/** Stand-in for the Chromium base annotation (shaded in the network engine): the native class of a handle. */
public @interface NativeClassQualifiedName {
    String value();
}
