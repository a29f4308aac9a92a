/*
 * Wraps one GLogService so that every IGLogService call is reported to that service's
 * moduleApiMonitor before and after it runs. The constructor creates the wrapped instance, and
 * each interface method follows the same three steps: report entry with a fixed description of the
 * call, forward the unchanged arguments to the wrapped instance, then report exit with the same
 * description. Methods that return a value hold the result in a local so the exit report comes
 * before the value is handed back. The monitor is read from the wrapped object at each report, and
 * the wrapper keeps no state beyond that one reference.
 */
package com.bytedance.ttgame.core.log;

import android.content.Context;

import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Each override forwards to the GLogService method with the same name and parameter list, so a
 * method added to the interface needs its own forwarding method here, with entry and exit
 * descriptors written to match its signature.
 */
public class Proxy__GLogService implements IGLogService
{
    /**
     * Assigned once in the constructor and never reassigned in this class, so all forwarding calls
     * and monitor reports made through one wrapper go to the same GLogService instance.
     */
    private GLogService proxy;

    /**
     * Returns the wrapped instance typed as the interface; calls made through it go straight to
     * GLogService and produce no onProxyApiEnter or onProxyApiExit reports.
     */
    public IGLogService getProxy()
    {
        return proxy;
    }

    /**
     * Builds the wrapped GLogService eagerly, so the proxy field is set by the end of construction
     * and the methods below use it without any null check.
     */
    public Proxy__GLogService () {
        proxy = new GLogService();
    }

    @Override
    public void activeUploadLog(final long currentTimestamp, final long logBeginTimestamp, final String from, final IGLogUploadCallback receiver) {
        // The entry report describes the call with six values: the module string, the interface
        // name, the implementing class name, the method name, the parameter type names in
        // declaration order, and the return type name. Here that is two longs, a String and the
        // callback type, returning void.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "activeUploadLog", new String[] {"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        // Arguments are forwarded exactly as received, including the callback; a null receiver or
        // an odd pair of timestamps is left entirely to GLogService, since this wrapper checks
        // nothing.
        proxy.activeUploadLog(currentTimestamp, logBeginTimestamp, from, receiver);
        // The exit report repeats the entry descriptor word for word; there is no try/finally, so
        // if the forwarded call throws, the exception reaches the caller and this exit report is
        // not made.
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "activeUploadLog", new String[] {"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    }

    @Override
    public void clearPathInfo(final String filterid, final String moduleid) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "clearPathInfo", new String[] {"java.lang.String", "java.lang.String"}, "void");
        // Both ids are Strings, so swapping filterid and moduleid would still compile and still
        // match the descriptor, yet would hand GLogService the ids in the wrong roles; the order
        // must follow the declaration.
        proxy.clearPathInfo(filterid, moduleid);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "clearPathInfo", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void cloudCollect() {
        // A method with no parameters is described by an empty String array rather than null, so
        // every report in this class carries an array the monitor can inspect.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[] {}, "void");
        proxy.cloudCollect();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[] {}, "void");
    }

    @Override
    public void d(String tag, GLogPathData extra) {
        // The monitor is told "d" for all three d overloads; only the parameter type array tells
        // them apart, here a String followed by GLogPathData.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.d(tag, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void d(String tag, String msg) {
        // For d(String, String) the array holds two java.lang.String entries, which is how a
        // report for this overload differs from the d(String, GLogPathData) report that shares its
        // name.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.d(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void d(String tag, String msg, GLogPathData extra) {
        // GLogPathData comes last in the array, matching the declaration order; the descriptor is
        // plain text, so it must be kept in step with the signature by hand if either one changes.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.d(tag, msg, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void e(String tag, GLogPathData extra) {
        // The e family has seven overloads sharing the name "e"; each forwards to the GLogService
        // overload with the identical parameter list, which the compiler picks from the declared
        // argument types.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.e(tag, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void e(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.e(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void e(String tag, String msg, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.e(tag, msg, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        // The exception is described as java.lang.Throwable whatever subtype is passed at run
        // time, because the descriptor records the declared parameter type, not the argument's
        // class.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
        proxy.e(tag, msg, tr);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override
    public void e(String tag, String msg, Throwable tr, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        // The message, exception and path data go through together in one call, so GLogService
        // receives them as a single request rather than as separate ones.
        proxy.e(tag, msg, tr, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void e(String tag, Throwable tr) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.Throwable"}, "void");
        // This overload takes no message; any text logged for it is decided inside GLogService,
        // not by the wrapper.
        proxy.e(tag, tr);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override
    public void e(String tag, Throwable tr, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.e(tag, tr, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[] {"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public JSONObject getDGCommonInfo() {
        // Return types are written fully qualified, so the monitor sees org.json.JSONObject rather
        // than the simple name used in the signature.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGCommonInfo", new String[] {}, "org.json.JSONObject");
        // Capturing the result first puts the exit report after getDGCommonInfo finishes and
        // before the caller gets the JSONObject, which is returned as the same reference the
        // delegate produced.
        JSONObject tmpMethodReturn = proxy.getDGCommonInfo();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGCommonInfo", new String[] {}, "org.json.JSONObject");
        return tmpMethodReturn;
    }

    @Override
    public JSONObject getDGInfoShowInUI() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGInfoShowInUI", new String[] {}, "org.json.JSONObject");
        JSONObject tmpMethodReturn = proxy.getDGInfoShowInUI();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGInfoShowInUI", new String[] {}, "org.json.JSONObject");
        return tmpMethodReturn;
    }

    @Override
    public JSONObject getDGModuleInfo(boolean withDetail, Map tagNames) {
        // The Map parameter is a raw type, and the descriptor records it as plain java.util.Map
        // with no key or value types.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[] {"boolean", "java.util.Map"}, "org.json.JSONObject");
        // withDetail and tagNames are passed through as received; the wrapper neither reads the
        // map nor makes its own copy of it.
        JSONObject tmpMethodReturn = proxy.getDGModuleInfo(withDetail, tagNames);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[] {"boolean", "java.util.Map"}, "org.json.JSONObject");
        return tmpMethodReturn;
    }

    @Override
    public String getLogDirPath() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[] {}, "java.lang.String");
        // Whatever path GLogService returns, null or empty included, comes back to the caller as
        // is; the wrapper supplies no default.
        String tmpMethodReturn = proxy.getLogDirPath();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[] {}, "java.lang.String");
        return tmpMethodReturn;
    }

    @Override
    public void header(int jobId, String stageId, String jobName) {
        // Primitive parameters appear in the descriptor by keyword, such as int for jobId, while
        // reference types appear by fully qualified class name, as java.lang.String for stageId
        // and jobName.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[] {"int", "java.lang.String", "java.lang.String"}, "void");
        proxy.header(jobId, stageId, jobName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[] {"int", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void i(String tag, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        // The i overloads follow the d pattern: three forms sharing one name and told apart in
        // reports only by their parameter arrays.
        proxy.i(tag, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void i(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.i(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void i(String tag, String msg, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.i(tag, msg, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void init(Context context, boolean isdebug, boolean overseas, int processid) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[] {"android.content.Context", "boolean", "boolean", "int"}, "void");
        // init is reported and forwarded like any other call; the wrapper imposes no call order
        // and does not track whether init has run before the logging methods are used.
        proxy.init(context, isdebug, overseas, processid);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[] {"android.content.Context", "boolean", "boolean", "int"}, "void");
    }

    @Override
    public void v(String tag, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        // The v overloads repeat the same three-form layout as d and i, so a report of "v" with a
        // single String and GLogPathData identifies this form.
        proxy.v(tag, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void v(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.v(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void v(String tag, String msg, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.v(tag, msg, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void w(String tag, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        // The w family mirrors e, with seven overloads that add Throwable forms, each recorded
        // with its own parameter array under the shared name "w".
        proxy.w(tag, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void w(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.w(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void w(String tag, String msg, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.w(tag, msg, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
        // Like the matching e overload, the exception is forwarded without inspection, so a null
        // tr reaches GLogService unchanged.
        proxy.w(tag, msg, tr);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override
    public void w(String tag, String msg, Throwable tr, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.w(tag, msg, tr, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void w(String tag, Throwable tr) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.Throwable"}, "void");
        // Each report builds a fresh String array, two per call, so the entry and exit descriptors
        // are separate objects even though their contents are equal.
        proxy.w(tag, tr);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.Throwable"}, "void");
    }

    @Override
    public void w(String tag, Throwable tr, GLogPathData extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        // As in every method here, the exit report is the final statement, so it runs after the
        // delegate returns, and the wrapper changes nothing the delegate did.
        proxy.w(tag, tr, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[] {"java.lang.String", "java.lang.Throwable", "com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }
}
