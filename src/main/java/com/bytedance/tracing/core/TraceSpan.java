/*
 * Times one traced operation and reports it. The constructor copies the service and trace id from
 * the options, start and finish record wall-clock milliseconds, and finish posts a task to
 * ThreadManager that builds a JSON body and passes it to DataPipeline as a tracer event. Calling
 * finish without start leaves start_timestamp at 0.
 */
package com.bytedance.tracing.core;

import com.bytedance.apm.data.pipeline.DataPipeline;
import com.bytedance.apm.data.type.DataEvent;
import com.bytedance.apm.thread.ThreadManager;
import com.bytedance.tracing.internal.TraceSampler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TraceSpan {
    private long traceId;
    private String service;
    private Map<String, String> tags;
    private long startTime;
    private long finishTime;

    TraceSpan(TraceOptions traceOptions) {
        this.service = traceOptions.getService();
        this.traceId = traceOptions.getTraceId();
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void addTag(String key, String value) {
        if (tags == null) {
            // Created on the first tag; ConcurrentHashMap throws NullPointerException for a null
            // key or value.
            tags = new ConcurrentHashMap<String, String>();
        }
        tags.put(key, value);
    }

    public void removeTag(String key) {
        if (tags != null) {
            tags.remove(key);
        }
    }

    public void finish() {
        finishTime = System.currentTimeMillis();
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("service", service);
                    body.put("trace_id", traceId);
                    body.put("start_timestamp", startTime);
                    body.put("finish_timestamp", finishTime);
                    // The sample rate is looked up when the posted task runs, not when finish is
                    // called.
                    body.put("sample_rate", TraceSampler.getInstance().getSampleRate(service));
                    body.put("is_finished", 1);
                    body.put("report_mode", 0);
                    DataPipeline.getInstance().handle(new DataEvent("tracer", body));
                } catch (JSONException ignored) {

                }
            }
        });
    }
}
