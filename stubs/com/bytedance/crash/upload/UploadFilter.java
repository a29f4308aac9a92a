/* Stand-in for the npth crash SDK: whether the app's crash filter drops a report (game exceptions pass). */
package com.bytedance.crash.upload;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashFilter;
import com.bytedance.crash.Npth;

public final class UploadFilter {
    private UploadFilter() {
    }

    public static boolean isFiltered(Throwable throwable, CrashType type) {
        ICrashFilter filter = Npth.crashFilter;
        return type == CrashType.JAVA && filter != null && !filter.onJavaCrashFilter(throwable, Thread.currentThread());
    }
}
