/*
 * The logger's contract: init with its config, then calls per level that each take a tag, generic
 * log and header calls with an explicit priority, a level change, and collection and upload
 * bounded by a start and an end timestamp.
 */
package com.bytedance.ttgame.glog.api;

/** The GLog logger as the SDK uses it: ALog-backed logging plus log collection and upload. */
public interface GLogApi {
    void init(GLogConfig config);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, Throwable tr);

    void log(int priority, String tag, String msg, Object obj);

    void header(int priority, String tag, String header);

    void changeLevel(int level);

    void cloudCollect(String uuId, long beginTimeStamp, long endTimeStamp);

    void activeUploadLog(long beginTimeStamp, long endTimeStamp, String scene, IGLogUploadCallback callback);

    String getLogDirPath();
}
