/* Stand-in for React Native (engine): feature switches. */
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean useArrayNativeAccessor;
    public static boolean useMapNativeAccessor;
}
