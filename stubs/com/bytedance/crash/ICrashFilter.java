/* Stand-in for the npth crash SDK: the app's say on whether a crash is reported (true: report). */
package com.bytedance.crash;

public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);

    boolean onNativeCrashFilter(String nativeStack, String threadName);
}
