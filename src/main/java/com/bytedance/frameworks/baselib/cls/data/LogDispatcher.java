/*
 * Routes every log to the COMMON or REALTIME channel through a single process-wide instance. Until
 * sampling settings are ready, submitted logs wait in tempLogs, and onReady replays them in order.
 * Each log is checked against the sampling filter before it reaches a channel. Internal logs
 * queued with addPendingLog are sent through the common channel only when some other log is
 * consumed.
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.bytedance.frameworks.baselib.cls.utils.DataUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.util.LinkedList;

import org.json.JSONObject;

public class LogDispatcher implements ClsSettingsReadyListener {

    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built
     * dispatcher.
     */
    private static volatile LogDispatcher instance;
    private static final int MAX_TEMP_SIZE = 1000;
    private static final int MAX_PENDING_SIZE = 100;
    private static final String TAG = LogDispatcher.class.getSimpleName();
    private final LinkedList<LogItem> tempLogs = new LinkedList<>();
    private final LinkedList<LogItem> pendingLogs = new LinkedList<>();
    private final LogChannel commonChannel;
    private final LogChannel realtimeChannel;

    public static LogDispatcher getInstance() {
        if (instance == null) {
            synchronized (LogDispatcher.class) {
                if (instance == null) {
                    instance = new LogDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The channels are created before the ready callback is registered, because onReady uses them
     * as soon as it is called.
     */
    private LogDispatcher() {
        commonChannel = new LogChannel(LogType.COMMON);
        realtimeChannel = new LogChannel(LogType.REALTIME);
        ClsSettingsFilter.getInstance().setReadyCallback(this);
    }

    /**
     * Rejects items whose encoding failed; LogItem sets its data to null on any failure or
     * oversize input.
     */
    public void submitLog(LogItem logItem) {
        if (logItem == null || logItem.getData() == null || logItem.getData().length == 0) {
            Logger.error(TAG, "Failed to serialize log");
            return;
        }

        if (ClsSettingsFilter.getInstance().isSettingsReady()) {
            consumeLog(logItem);
        } else {
            Logger.debug("sample config not ready, save to temp buffer");
            // Eviction only starts once the buffer holds more than 1000 items, so it can reach
            // 1001 entries, and the oldest are dropped first.
            if (tempLogs.size() > MAX_TEMP_SIZE) {
                tempLogs.poll();
            }
            tempLogs.offer(logItem);
        }
    }

    /**
     * Replays the logs buffered before readiness in arrival order, then empties the buffer.
     */
    @Override
    public void onReady() {
        Logger.debug(TAG,"sample config ready, start consumer, temp log size " + tempLogs.size());
        for (LogItem logItem : tempLogs) {
            consumeLog(logItem);
        }
        tempLogs.clear();
    }

    /**
     * The sampling check is applied here rather than at submit time, so logs buffered before
     * readiness are filtered with the final settings.
     */
    private void consumeLog(LogItem logItem) {
        if (!ClsSettingsFilter.getInstance().isEventAllowed(logItem)) {
            Logger.debug(TAG,"not hit sample, ignore " + logItem.getName());
            return;
        }
        if (logItem.getType() == LogType.COMMON) {
            commonChannel.addLog(logItem);
        } else {
            realtimeChannel.addLog(logItem);
        }
        Logger.debug(TAG, "consume internal log " + pendingLogs.size());
        // Internal logs queued so far are each filtered and sent through the common channel
        // regardless of the type of the triggering log, and they wait until some log is consumed.
        for (LogItem item : pendingLogs) {
            if (!ClsSettingsFilter.getInstance().isEventAllowed(item)) {
                Logger.debug(TAG,"not hit sample, ignore " + item.getName());
                continue;
            }
            commonChannel.addLog(item);
        }
        pendingLogs.clear();
    }

    /**
     * Wraps an internal JSON event as a COMMON item named by logType; null data means
     * serialization, size or encryption failed.
     */
    public void addPendingLog(JSONObject log, String logType) {

        LogItem logItem = new LogItem(DataUtils.jsonToBytes(log), logType, LogType.COMMON);
        if (logItem.getData() == null) {
            return;
        }
        // Same eviction rule as tempLogs: more than 100 items triggers removal of the oldest, so
        // the queue peaks at 101.
        if (pendingLogs.size() > MAX_PENDING_SIZE) {
            pendingLogs.poll();
        }
        pendingLogs.offer(logItem);
    }

}
