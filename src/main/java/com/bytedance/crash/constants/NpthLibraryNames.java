/*
 * Holds the native library names: each FILE_NAME constant is the shared-object file, and its
 * paired NAME drops the "lib" prefix and ".so" suffix, e.g. "libnpth.so" to "npth".
 */
package com.bytedance.crash.constants;

public class NpthLibraryNames {

    public static final String NPTH_FILE_NAME = "libnpth.so";
    public static final String NPTH_NAME = "npth";

    public static final String NPTH_DUMPER_FILE_NAME = "libnpth_dumper.so";
    public static final String NPTH_DUMPER_NAME = "npth_dumper";

    public static final String NPTH_WRAPPER_FILE_NAME = "libnpth_wrapper.so";
    public static final String NPTH_WRAPPER_NAME = "npth_wrapper";

    /**
     * Has no paired file-name constant.
     */
    public static final String NPTH_TOOL_NAME = "npth_tools";


    public static final String NPTH_LOGCAT_FILE_NAME = "libnpth_logcat.so";
    public static final String NPTH_LOGCAT_NAME = "npth_logcat";

}
