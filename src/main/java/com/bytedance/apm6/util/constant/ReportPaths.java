/*
 * Gives the scheme prefix and the server paths for batch collect, exception and trace uploads.
 */
package com.bytedance.apm6.util.constant;

import java.util.ArrayList;
import java.util.List;

public class ReportPaths {

    public static final String HTTPS = "https://";
    public static final String COLLECT_PATH = "/monitor/collect/batch/";
    public static final String EXCEPTION_PATH = "/monitor/collect/c/exception";

    public static final String TRACING_PATH = "/monitor/collect/c/trace_collect";

    /**
     * Starts empty; the final modifier fixes the list object, not its contents.
     */
    public static final List<String> DEFAULT_LOG_REPORT = new ArrayList<>();
}
