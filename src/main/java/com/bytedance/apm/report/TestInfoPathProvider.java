/*
 * Resolves and caches the path of the automation test info file, computing it lazily from the
 * parent of the app's external files directory unless a path was set explicitly.
 */
package com.bytedance.apm.report;

import android.text.TextUtils;

import com.bytedance.apm.Apm;

/**
 * 默认路径为外部文件目录的上级目录下的 AutomationTestInfo.json，可通过 setTestInfoPropPath 覆盖
 **/
public class TestInfoPathProvider {

    public static final String TEST_RUNTIME_KEY = "test_runtime";

    private static String testInfoPropPath;

    public static String getTestInfoPropPath() {
        // A null or empty cached value triggers recomputation, so setting an empty path restores
        // the default; any failure while computing is swallowed and leaves it unset.
        if (TextUtils.isEmpty(testInfoPropPath)) {
            try {
                testInfoPropPath = Apm.getContext().getExternalFilesDir(null)
                        .getParentFile().getAbsolutePath() + "/AutomationTestInfo.json";
            } catch (Throwable throwable) {
                //do nothing
            }
        }
        return testInfoPropPath;
    }

    public static void setTestInfoPropPath(String path) {
        testInfoPropPath = path;
    }

}
