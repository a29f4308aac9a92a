/*
 * Uploads buffered log batches over HTTP on a repeating timer and keeps failed uploads on disk so
 * they can be retried at spaced-out times. On each timer tick it asks RetryPolicy whether
 * reporting is allowed. It then has the listener push in-memory logs and, in the main process,
 * sends flush-directory files followed by retry files that are due. doReport packs the batches
 * into one compressed protobuf request, marks their files in reportingFiles and posts the request
 * on the network scheduler. The response is handed back to the IO scheduler, which deletes the
 * files on HTTP 200 and otherwise moves them to, or keeps them in, the retry directory.
 * retryRecords holds per-file attempt counts in memory only, and subclasses supply the endpoint,
 * limits and config handling.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.ClsConfig;
import com.bytedance.frameworks.baselib.cls.SdkInfo;
import com.bytedance.frameworks.baselib.cls.config.ConfigListener;
import com.bytedance.frameworks.baselib.cls.config.ConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsFileManager;
import com.bytedance.frameworks.baselib.cls.data.LogDispatcher;
import com.bytedance.frameworks.baselib.cls.data.LogType;
import com.bytedance.frameworks.baselib.cls.data.MmapLogBuffer;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpRequester;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceHolder;
import com.bytedance.frameworks.baselib.cls.proto.Header;
import com.bytedance.frameworks.baselib.cls.proto.Request;
import com.bytedance.frameworks.baselib.cls.utils.DataUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses set the endpoint path, body size cap and retry spacing, and react to config through
 * onConfigUpdate by adjusting the protected limits and calling restartTimer.
 */
public abstract class BaseReporter implements ConfigListener {

    private static final String TAG = BaseReporter.class.getSimpleName();
    /**
     * A retry file is given up once its record's retryCount exceeds this; records start at 1 and
     * gain one per attempt, which allows five retry uploads.
     */
    private static final int MAX_RETRY_COUNT = 5;
    private static final String CONTENT_TYPE_VALUE = "application/octet-stream;tt-data=a";
    /**
     * Sent with every request to declare the compressed protobuf body.
     */
    private static final String GZIP = "gzip";
    private static final String CONTENT_TYPE_HEADER = "content-type";
    private static final String CONTENT_ENCODING_HEADER = "content-encoding";

    private final ClsFileManager fileManager ;
    private final Context context;
    private final RetryPolicy retryPolicy;
    /**
     * Seconds to wait before a file's next retry, indexed by its retryCount; the count is checked
     * against MAX_RETRY_COUNT first, so only indexes 1 to 5 are read.
     */
    private final int[] retryIntervals;
    private final ReportListener cleaner;
    private final String path;
    private final LogType dataType;

    /**
     * Files belonging to an upload that has not yet returned; both batching paths skip them so a
     * file is not sent again while its upload is pending.
     */
    protected final List<File> reportingFiles = new ArrayList<>();
    private String reportDomain;
    private boolean timerStarted = false;
    /**
     * Retry bookkeeping keyed by file name and kept only in memory. Entries are added by
     * moveToRetry or by the first retry scan, and removed on success, when a file is given up, or
     * through removeRetryCount.
     */
    private final Map<String, RetryRecord> retryRecords = new HashMap<>();
    private ClsTask reportTimer;
    /**
     * Set after the first retry scan that lists any files; from then on, retry files without a
     * record are deleted instead of adopted.
     */
    private boolean retryScanned = false;
    /**
     * Tunable limits that subclasses overwrite from config; maxBodyBytes caps the summed batch
     * size of one request.
     */
    protected int maxBodyBytes;
    protected int fileCountLimit;
    protected int reportIntervalMs;

    /**
     * Logs an error and returns null for any type other than COMMON or REALTIME.
     */
    public static BaseReporter create(LogType type, Context context, ClsFileManager fileManager, ReportListener cleaner) {
        if (type == LogType.COMMON) {
            return new CommonReporter(context, fileManager, cleaner);
        }
        if (type == LogType.REALTIME) {
            return new RealtimeReporter(context, fileManager, cleaner);
        }
        Logger.e(TAG, "unexpected data type");
        return null;
    }

    public BaseReporter(Context context, ClsFileManager fileManager, int defaultIntervalMs,
            int defaultFileLimit, ReportListener cleaner, LogType dataType, String path,
            int maxBodyBytes, int[] retryIntervals) {
        this.context = context;
        this.fileManager = fileManager;
        this.reportIntervalMs = defaultIntervalMs;
        this.fileCountLimit = defaultFileLimit;
        this.cleaner = cleaner;
        this.dataType = dataType;
        this.path = path;
        this.maxBodyBytes = maxBodyBytes;
        this.retryIntervals = retryIntervals;
        // The policy receives the starting interval; restartTimer keeps it in step when the
        // interval changes.
        this.retryPolicy = new RetryPolicy(dataType, defaultIntervalMs);
        ConfigManager.getInstance().registerObserver(this);
        // Throws NullPointerException if the config map has no report_domain entry; otherwise the
        // first non-empty domain is used in every upload URL.
        String[] domains = Objects.requireNonNull(Cls.getConfig().getClsServiceDomainMap().get(
                "report_domain"));
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain)) {
                reportDomain = domain;
                break;
            }
        }
    }

    /**
     * Schedules tryReport on the IO scheduler every reportIntervalMs, with the first run one
     * interval from now; repeat calls do nothing.
     */
    public void startTimer() {
        if (timerStarted) {
            return;
        }
        Logger.d(TAG, "startReportTimer " + dataType);
        reportTimer = new ClsTask(reportIntervalMs, reportIntervalMs, TimeUnit.MILLISECONDS) {
            @Override
            public void run() {
                Logger.d(TAG, "log reporter timeout " + dataType);
                tryReport();
            }
        };
        TaskScheduler.get(ThreadType.IO).schedule(reportTimer);
        timerStarted = true;
    }

    /**
     * The whole tick is skipped while RetryPolicy refuses, that is, when the type is disabled, an
     * upload is in flight, or a failure backoff is running. Otherwise new logs are sent before the
     * retry files that are due.
     */
    private void tryReport() {
        if (!retryPolicy.canReport(dataType)) {
            Logger.d(TAG, "log report disable");
            return;
        }
        Logger.d(TAG, "log report enable");
        flushFiles();
        reportRetryFiles();
    }

    private void flushFiles() {
        // Lets the listener report logs still held in memory before any disk files are read.
        cleaner.reportPendingLogs();

        // Only the main process uploads files from the flush directory.
        if (ProcessUtils.isInMainProcess(context)) {
            reportFromDisk(ReportReason.LOOP);
        }

    }

    private void reportRetryFiles() {
        // Retry files are handled only in the main process.
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }
        File[] files = fileManager.listRetryFiles();
        if (files != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            // Case-insensitive name order; moveToRetry prefixes names with a millisecond
            // timestamp, so older failures come first.
            Collections.sort(fileList, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareNames((File) obj1, (File) obj2);
                }

                public int compareNames(File file1, File file2) {
                    return String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName());
                }
            });

            List<File> filesToReport = new ArrayList<>();

            for (File file : fileList) {
                if (file == null ||
                        !file.exists() ||
                        TextUtils.isEmpty(file.getName())) {
                    continue;
                }

                RetryRecord record = retryRecords.get(file.getName());

                if (record == null) {
                    // Records are only created on the first scan; later unknown files are dropped.
                    if (retryScanned) {
                        ClsFileManager.reportAndDelete(file, dataType,
                                ClsFileManager.FileDeleteReason.NO_RETRY_RECORD, true);
                        continue;
                    }
                    record = new RetryRecord();

                    retryRecords.put(file.getName(), record);
                }

                // A count above MAX_RETRY_COUNT here means the file has used all its attempts, so
                // the record and the file are both dropped.
                if (record.retryCount > MAX_RETRY_COUNT) {
                    retryRecords.remove(file.getName());
                    ClsFileManager.reportAndDelete(file, dataType,
                            ClsFileManager.FileDeleteReason.REACH_RETRY_THRESHOLD, true,
                            MAX_RETRY_COUNT);
                    continue;
                }

                // A file is due once retryIntervals[retryCount] seconds have passed since its last
                // attempt. A new record has lastRetryTime 0, so it is due at once. With COMMON
                // spacing, after the first retry the count is 2, so the next retry comes 240
                // seconds later.
                if (record.lastRetryTime +
                        retryIntervals[record.retryCount] * 1000L
                        <= System.currentTimeMillis()) {
                    if (!reportingFiles.contains(file)) {
                        Logger.d(TAG, "report file " + file.getName() +
                                " retryCount " + record.retryCount);
                        filesToReport.add(file);
                    }
                }
            }
            // Reached only when the listing returned at least one file.
            retryScanned = true;
            // With isRetry true, reportFileBatch bumps the counts only of the files it actually
            // packs.
            reportFileBatch(filesToReport, true, ReportReason.LOOP);
        }
    }

    private void reportFromDisk(ReportReason reason) {
        // Flush files are sent in name order; if the upload fails, handleReportResult moves them
        // to the retry directory.
        File[] files = fileManager.listFlushFiles();
        if (files == null || files.length < 1) {
            return;
        }
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareNames((File) obj1, (File) obj2);
            }

            public int compareNames(File file1, File file2) {
                return String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName());
            }
        });
        reportFileBatch(fileList, false, reason);
    }

    /**
     * Fills one request up to maxBodyBytes. Files already in flight are skipped and unreadable
     * files are deleted. At the first file that would overflow the cap, the batches gathered so
     * far are sent and the rest wait for a later tick. Example: with a 1 MiB cap and files of 400,
     * 400 and 300 KiB, the first two are sent and the third waits.
     */
    private void reportFileBatch(List<File> files, boolean isRetry, ReportReason reason) {
        if (files == null || files.isEmpty()) {
            return;
        }
        int volume = 0;
        long timeWhenCall = System.currentTimeMillis();
        List<ReportBatch> batches = new ArrayList<>();

        for (File file : files) {
            if (reportingFiles.contains(file)) {
                Logger.d(TAG, "file is reporting " + file.getName());
                continue;
            }

            ReportBatch batch = ReportBatch.fromFile(file, dataType);
            if (batch == null) {
                Logger.e(TAG, "deserialize failed " + file.getName());
                ClsFileManager.reportAndDelete(file, dataType,
                        ClsFileManager.FileDeleteReason.DESERIALIZE_FAIL, isRetry);
                continue;
            }

            // Overflow ends the round, so a smaller file after this one is not tried now.
            if (volume + batch.getSize() > maxBodyBytes) {
                doReport(batches, isRetry, timeWhenCall, LogSource.FILE, reason);
                return;
            }

            // Retry count and time are bumped when the file is packed, before the upload result is
            // known.
            if (isRetry) {
                RetryRecord record = retryRecords.get(file.getName());
                if (record != null) {
                    record.retryCount++;
                    record.lastRetryTime = System.currentTimeMillis();
                } else {
                    Logger.e(TAG, "fatal, retry record is null " + file.getName());
                }
            }

            volume += batch.getSize();
            batches.add(batch);
        }

        // Reached when every remaining file fit under the cap.
        doReport(batches, isRetry, timeWhenCall, LogSource.FILE, reason);
    }

    /**
     * Takes batches from the front of pendingLogs while their summed size stays within
     * maxBodyBytes and sends them as one memory-sourced request. The first batch that would
     * overflow stops the scan, even if later ones are smaller.
     */
    public void reportMemoryLogs(List<ReportBatch> pendingLogs) {
        long timeWhenCall = System.currentTimeMillis();
        int totalBytes = 0;

        List<ReportBatch> batches = new ArrayList<>();

        for (ReportBatch log : pendingLogs) {
            if (totalBytes + log.getSize() > maxBodyBytes) {
                break;
            }
            totalBytes += log.getSize();
            batches.add(log);
        }

        if (batches.size() > 0) {
            doReport(batches, false, timeWhenCall, LogSource.MEMORY, ReportReason.LOOP);
        }

        // Sent batches are removed from the caller's list once the upload is scheduled, before its
        // result is known; the rest stay for a later call.
        for (ReportBatch batch : batches) {
            pendingLogs.remove(batch);
        }
    }

    /**
     * Builds one request from all the batches: a header filled from the app config, plus every log
     * as a separate ByteString, encoded with the protobuf adapter and compressed. This runs on the
     * caller's thread; the HTTP post runs on the NETWORK scheduler and the result is handled on
     * IO. ReportStats records a timestamp at each stage for logReportStats.
     */
    private void doReport(List<ReportBatch> batches, final boolean isRetry, long startTime,
            LogSource source, ReportReason reason) {
        Logger.d(TAG, "reportInternal, report files " + batches.size() +
                ", logsource " + source + ", reportReason " + reason + ", retry " + isRetry);

        if (batches.size() < 1) {
            return;
        }

        final ReportStats stats = new ReportStats();
        stats.logSource = source;
        stats.reportReason = reason;
        stats.startTime = startTime;
        stats.buildTime = System.currentTimeMillis();

        Header.HeaderBuilder builder = new Header.HeaderBuilder()
                .setAid((long) Cls.getConfig().getAid())
                .setHeadOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setHeadChannel(Cls.getConfig().getAppChannel())
                .setHeaderDeviceModel(Build.MODEL)
                .setDeviceId(Cls.getConfig().getDeviceId())
                .setHeadAppVersion(Cls.getConfig().getAppVersion())
                .setBuildVersion(String.valueOf(Cls.getConfig().getUpdateVersionCode()));
        ClsConfig config = Cls.getConfig();
        if (config instanceof SdkInfo) {
            // The SDK id is added only when the config object also implements SdkInfo.
            builder.setSdkId((long) ((SdkInfo) config).getSdkId());
        }

        List<ByteString> logBytes = new ArrayList<>();
        int totalLogCount = 0;
        List<File> currentBatchFiles = new ArrayList<>();
        for (ReportBatch batch : batches) {
            for (byte[] log : batch.getLogs()) {
                logBytes.add(ByteString.of(log));
                totalLogCount++;
            }
            if (batch.getFile() != null) {
                currentBatchFiles.add(batch.getFile());
                // Files are marked as in flight before the post is queued, so ticks that run in
                // the meantime skip them; handleReportResult unmarks them.
                reportingFiles.add(batch.getFile());
            }
        }

        stats.logCount = totalLogCount;
        stats.sourceCount = batches.size();

        final Request.RequestBuilder requestBuilder = new Request.RequestBuilder()
                .setHeader(builder.buildHeader())
                .setData(logBytes);
        final byte[] payload = DataUtils.compress(Request.ADAPTER.encode(requestBuilder.buildRequest()));

        stats.queueTime = System.currentTimeMillis();
        stats.reportReason = reason;
        stats.reportSize = payload.length;

        final List<File> files = currentBatchFiles;
        // Counted as in flight until onReportResult runs; until then RetryPolicy.canReport refuses
        // new ticks.
        retryPolicy.onReportStart();
        TaskScheduler.get(ThreadType.NETWORK).schedule(new ClsTask() {
            @Override
            public void run() {
                stats.requestStartTime = System.currentTimeMillis();

                Map<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE_HEADER, CONTENT_TYPE_VALUE);
                headers.put(CONTENT_ENCODING_HEADER, GZIP);

                HttpRequester requester = HttpServiceHolder.getHttpService();
                HttpResponse response = requester.post(buildUrl(), headers, payload);

                // Backoff is updated from the raw response on the network thread, before the file
                // handling runs on IO.
                retryPolicy.onReportResult(response);

                stats.serviceName = requester.getClass().getSimpleName();
                stats.requestEndTime = System.currentTimeMillis();

                dispatchResult(response, files, isRetry, stats);
            }
        });
    }

    /**
     * The query repeats the identity fields from the header; only the device model is URL-encoded.
     */
    private String buildUrl() {
        return "https://" + reportDomain + path +
                "?aid=" + Cls.getConfig().getAid() +
                "&device_platform=android" +
                "&device_id=" + Cls.getConfig().getDeviceId() +
                "&version_code=" + Cls.getConfig().getAppVersion() +
                "&update_version_code=" + Cls.getConfig().getUpdateVersionCode() +
                "&cls_sdk_version=1.0.5" +
                "&device_model=" + URLEncoder.encode(Build.MODEL) +
                "&os_version=" + Build.VERSION.RELEASE +
                "&channel=" + Cls.getConfig().getAppChannel();
    }

    /**
     * Moves result handling from the network thread back to the IO scheduler, which also runs the
     * timer.
     */
    private void dispatchResult(final HttpResponse response, final List<File> files,
            final boolean isRetry, final ReportStats stats) {
        TaskScheduler.get(ThreadType.IO).schedule(new ClsTask() {
            @Override
            public void run() {
                handleReportResult(response, files, isRetry, stats);
            }
        });
    }

    /**
     * On a missing or non-200 response, first-time files move to the retry directory. Retry files
     * stay where they are unless their count is past MAX_RETRY_COUNT, in which case they are
     * deleted. On status 200, every file is deleted and its record dropped. Stats are logged in
     * both cases.
     */
    private void handleReportResult(HttpResponse response, List<File> batch, boolean isRetry,
            ReportStats stats) {
        Logger.d(TAG, "processReportedFiles");

        stats.processTime = System.currentTimeMillis();

        if (response == null || response.getStatusCode() != 200) {
            for (File file : batch) {
                if (file == null) {
                    continue;
                }
                // Unmarked before the existence check, so a file deleted in the meantime does not
                // stay marked.
                reportingFiles.remove(file);
                if (!file.exists()) {
                    continue;
                }
                if (isRetry) {
                    RetryRecord record = retryRecords.get(file.getName());
                    if (record != null && record.retryCount > MAX_RETRY_COUNT) {
                        ClsFileManager.reportAndDelete(file, dataType,
                                ClsFileManager.FileDeleteReason.REACH_RETRY_THRESHOLD, true,
                                record.retryCount);
                        retryRecords.remove(file.getName());
                    }
                } else {
                    moveToRetry(file);
                }
            }
        } else {
            for (File file : batch) {
                if (file == null) {
                    continue;
                }
                reportingFiles.remove(file);
                int count = 0;
                if (isRetry) {
                    RetryRecord record = retryRecords.get(file.getName());
                    if (record != null) {
                        count = record.retryCount;
                        retryRecords.remove(file.getName());
                    }
                }
                // count - 1 is the number of retry uploads made, because records start at 1 and
                // gain one per attempt. A file sent once on retry has count 2 and passes 1;
                // first-time reports pass -1.
                ClsFileManager.reportAndDelete(file, dataType,
                        ClsFileManager.FileDeleteReason.REPORT_SUCCESS, isRetry, count - 1);
            }
        }
        stats.isRetry = isRetry;
        logReportStats(stats, response);
    }

    /**
     * Does nothing before startTimer. Otherwise it replaces the scheduled task so the new
     * reportIntervalMs takes effect, and passes that interval to RetryPolicy as the base wait
     * after failures.
     */
    protected void restartTimer() {
        if (reportTimer == null) {
            return;
        }
        TaskScheduler.get(ThreadType.IO).cancel(reportTimer);
        reportTimer = new ClsTask(reportIntervalMs, reportIntervalMs,
                TimeUnit.MILLISECONDS) {
            @Override
            public void run() {
                Logger.d(TAG, "log reporter timeout " + dataType);
                tryReport();
            }
        };
        TaskScheduler.get(ThreadType.IO).schedule(reportTimer);

        retryPolicy.setIntervalMs(reportIntervalMs);
    }

    @Override
    public abstract void onConfigUpdate(JSONObject config);

    /**
     * Returns the stored attempt count for the named file and forgets its record; returns 0 when
     * no record exists.
     */
    public int removeRetryCount(String fileName) {
        int retryCount = 0;
        if (!TextUtils.isEmpty(fileName) && retryRecords.containsKey(fileName)) {
            RetryRecord record = retryRecords.get(fileName);
            if (record != null) {
                retryCount = record.retryCount;
            }
            retryRecords.remove(fileName);
        }
        return retryCount;
    }

    /**
     * Renames the file into the retry directory using a millisecond timestamp plus a UUID, so
     * names stay unique and name order follows move time. The new record starts at count 1 and
     * time 0, which makes it due on the next retry scan. A failed rename deletes the file instead;
     * cleaner.cleanExpired runs in either case.
     */
    private void moveToRetry(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String newName = System.currentTimeMillis() + "_" +
                UUID.randomUUID().toString() +
                MmapLogBuffer.getLogSuffix();
        File destFile = new File(fileManager.getRetryDir(context), newName);
        if (file.renameTo(destFile)) {
            retryRecords.put(newName, new RetryRecord());
            Logger.d(TAG, "move to retry " + newName);
        } else {
            ClsFileManager.reportAndDelete(file, dataType,
                    ClsFileManager.FileDeleteReason.MOVE_TO_RETRY_FAIL, false);
        }
        cleaner.cleanExpired();
    }

    /**
     * Returns -1 when either stamp is -1 or the end is before the start, so such stages appear as
     * -1 in the stats log.
     */
    private static long elapsedMs(long start, long end) {
        if (start == -1 || end == -1 || end < start) {
            return -1;
        }

        return end - start;
    }

    /**
     * Builds a JSON summary of directory counts and sizes, the request, the response and the stage
     * durations, and queues it as a cls_report log through LogDispatcher; a JSONException drops
     * the summary without reporting.
     */
    private void logReportStats(ReportStats stats, HttpResponse response) {
        try {
            JSONObject log = new JSONObject();
            log.put("setting_version", ConfigManager.getInstance().getConfigVersion());
            log.put("cls_version", "1.0.5");
            log.put("process_name", ProcessUtils.getProcessName(context));
            File[] flushFiles = fileManager.listFlushFiles();
            log.put("flush_files", flushFiles != null ? flushFiles.length : 0);
            log.put("flush_size", ClsFileManager.getDirSize(fileManager.getFlushDir(context), false));
            File[] retryFiles = fileManager.listRetryFiles();
            log.put("retry_files", retryFiles != null ? retryFiles.length : 0);
            log.put("retry_size", ClsFileManager.getDirSize(fileManager.getRetryDir(context), false));

            JSONObject request = new JSONObject();
            request.put("service_name", stats.serviceName);
            request.put("data_type", dataType.getCode());
            request.put("log_source", stats.logSource.code);
            request.put("source_count", stats.sourceCount);
            request.put("log_count", stats.logCount);
            request.put("report_size", stats.reportSize);
            request.put("is_retry", stats.isRetry ? 1 : 0);
            log.put("request", request);

            if (response != null) {
                JSONObject res = new JSONObject();
                res.put("code", response.getStatusCode());
                if (response.getBody() != null) {
                    res.put("body", response.getBody());
                }
                log.put("response", res);
            }

            JSONObject duration = new JSONObject();
            // Stage durations, in order: batch collection to request build, build to queueing,
            // queueing to network start, the post itself, waiting for the IO thread, and result
            // handling.
            duration.put("deserialize", elapsedMs(stats.startTime, stats.buildTime));
            duration.put("pb_builder", elapsedMs(stats.buildTime, stats.queueTime));
            duration.put("wait_report", elapsedMs(stats.queueTime, stats.requestStartTime));
            duration.put("report", elapsedMs(stats.requestStartTime, stats.requestEndTime));
            duration.put("wait_collect", elapsedMs(stats.requestEndTime, stats.processTime));
            duration.put("collect", elapsedMs(stats.processTime, System.currentTimeMillis()));
            log.put("duration", duration);

            Logger.d(TAG, "cls report log " + log.toString());
            LogDispatcher.getInstance().addPendingLog(log, "cls_report");
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * code is written as log_source in the stats log.
     */
    enum LogSource {
        UNKNOWN(-1),
        MEMORY(0),
        FILE(1);

        final int code;

        LogSource(int code) {
            this.code = code;
        }
    }

    public enum ReportReason {
        UNKNOWN(-1),
        REACH_FLUSH_COUNT(0),
        LOOP(1);

        final int code;

        ReportReason(int code) {
            this.code = code;
        }
    }

    /**
     * Per-file retry state; a count of 1 and a time of 0 make a new record due immediately.
     */
    static class RetryRecord {
        long lastRetryTime = 0;
        int retryCount = 1;
    }
}
