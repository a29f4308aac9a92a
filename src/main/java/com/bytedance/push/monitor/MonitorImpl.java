/*
 * Implements MonitorApi by forwarding each call to MonitorReporter, or to MonitorInitializer for
 * init and start. Calls for init, sender registration and sender requests also notify an optional
 * MonitorTracer from ServiceBus. The constructor installs the config's monitor as
 * MonitorDispatcher's shared target, so events sent through the dispatcher reach it.
 */
package com.bytedance.push.monitor;

import com.bytedance.push.PushConfig2;
import com.bytedance.push.interfaze.MonitorApi;
import com.bytedance.push.monitor.opentracing.MonitorTracer;
import com.ss.android.ug.bus.ServiceBus;

public class MonitorImpl implements MonitorApi {

    private final PushConfig2 pushConfig;
    /**
     * Looked up once at construction; it may be null, so every use is guarded and tracing is
     * skipped when absent.
     */
    private final MonitorTracer openTracer;

    public MonitorImpl(PushConfig2 pushConfig) {
        this.pushConfig = pushConfig;
        // Replaces any target set earlier, so the most recently built instance decides where
        // dispatched events go.
        MonitorDispatcher.setMonitorImpl(pushConfig.mMonitor);
        openTracer = ServiceBus.getService(MonitorTracer.class);
    }

    @Override
    public void init() {
        MonitorInitializer.init(pushConfig);
        if (openTracer != null) {
            // Runs only after MonitorInitializer.init returns, so the traced init covers the whole
            // initialization.
            openTracer.endInit();
        }
    }

    @Override
    public void monitorStart() {
        MonitorInitializer.start();
    }

    @Override
    public void monitorRegisterSender(int position) {
        MonitorReporter.reportRegisterSender(position);
        if (openTracer != null) {
            // The span opened here is closed by endRegisterSender in monitorRegisterSenderSuccess
            // or monitorRegisterSenderFailed.
            openTracer.startRegisterSender(position);
        }
    }

    @Override
    public void monitorSenderSupport(boolean isSupport, String result) {
        MonitorReporter.reportSenderSupport(isSupport, result);
    }

    @Override
    public void markUpdateSenderSuccess() {
        MonitorReporter.markUpdateSenderSuccess();
        if (openTracer != null) {
            // Success has no failing position or error, so it passes 0 and null.
            openTracer.endRequestSender(true, 0, null);
        }
    }

    @Override
    public void markUpdateSenderFailed(int position, int errorCodeGroup, String msg, String errorMsg) {
        MonitorReporter.markUpdateSenderFailed(position, errorCodeGroup, msg, errorMsg);
        if (openTracer != null) {
            // The tracer gets only the position and errorMsg; errorCodeGroup and msg go to the
            // reporter alone.
            openTracer.endRequestSender(false, position, errorMsg);
        }
    }

    @Override
    public void monitorRegisterSenderSuccess(int position) {
        MonitorReporter.reportRegisterSenderSuccess(position);
        if (openTracer != null) {
            // Success passes error code 0 and a null message.
            openTracer.endRegisterSender(true, position, 0, null);
        }
    }

    @Override
    public void monitorRegisterSenderFailed(int position, int errorCodeGroup, String msg, String errorMsg) {
        MonitorReporter.reportRegisterSenderFailed(position, errorCodeGroup, msg, errorMsg);
        if (openTracer != null) {
            // Joins both messages, e.g. "timeout" and "no network" give "timeout, no network"; a
            // null part appears as "null".
            openTracer.endRegisterSender(false, position, errorCodeGroup, msg + ", " + errorMsg);
        }
    }

    @Override
    public void markOuterSwitchUploadSuccess() {
        // This and the later calls report only and are not traced.
        MonitorReporter.markOuterSwitchUploadSuccess();
    }

    @Override
    public void markOuterSwitchUploadFailed(int code, String message) {
        MonitorReporter.markOuterSwitchUploadFailed(code, message);
    }

    @Override
    public void markOuterSwitchStatusSuccess() {
        MonitorReporter.markOuterSwitchStatusSuccess();
    }

    @Override
    public void markOuterSwitchStatusFailed(int code, String message) {
        MonitorReporter.markOuterSwitchStatusFailed(code, message);
    }

    @Override
    public void monitorDecryptResult(int result,int failCode) {
        MonitorReporter.reportDecryptResult(result, failCode);
    }

    @Override
    public void monitorEvent(String logType, String log) {
        MonitorReporter.reportEvent(logType, log);
    }
}
