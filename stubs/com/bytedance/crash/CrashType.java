/* Stand-in for the npth crash SDK (closed, native): the kinds of crash it reports. */
package com.bytedance.crash;

public enum CrashType {
    ALL, GAME, JAVA, LAUNCH, NATIVE, DART
}
