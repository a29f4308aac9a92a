/*
 * Registers two diagnostic services with the APM service manager: a file-descriptor list backed by
 * FdCollector and a main-looper message dump backed by LooperMessageDumper. The registrations
 * happen only when init runs. Each one sits in its own try block that swallows any Throwable, so a
 * failed first registration still lets the second be attempted, and init never throws.
 */
package com.bytedance.crash;

import android.os.SystemClock;

import com.bytedance.crash.anr.LooperMessageDumper;
import com.bytedance.crash.util.FdCollector;
import com.bytedance.services.apm.api.IFdCheck;
import com.bytedance.services.apm.api.IMessageDump;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpthOther {
    public static final boolean ENABLE_ALOG = true;

    public static void init() {
        try {
            com.bytedance.apm6.service.ServiceManager.registerService(IFdCheck.class, new IFdCheck() {
                @Override
                public List<String> getFdList() {
                    return FdCollector.collect();
                }

            });
        } catch (Throwable ignored) {
        }

        try {
            com.bytedance.apm6.service.ServiceManager.registerService(IMessageDump.class, new IMessageDump() {

                @Override
                public JSONArray dumpHistoryMessages() {
                    return LooperMessageDumper.dumpMsgAsJson();
                }

                @Override
                public JSONArray dumpPendingMessages() {
                    // Unlike dumpMessages, this single-list variant caps pending messages at 50,
                    // measured against the current uptime.
                    return LooperMessageDumper.dumpPendingMessagesAsJson(50, SystemClock.uptimeMillis());
                }

                @Override
                public JSONObject dumpDispatchingMessage() {
                    return LooperMessageDumper.dumpDispatchingMessageAsJson();
                }

                @Override
                public JSONObject dumpMessages() {
                    // The time is read once, before the history and current dumps, and used as the
                    // reference for the pending list. That list is capped at 100 here rather than
                    // 50.
                    long now = SystemClock.uptimeMillis();
                    JSONObject ret = new JSONObject();
                    JSONArray history =LooperMessageDumper.dumpMsgAsJson();
                    JSONObject current = LooperMessageDumper.dumpDispatchingMessageAsJson();
                    JSONArray pendingMessages = LooperMessageDumper.dumpPendingMessagesAsJson(100, now);
                    // If a put throws, the keys already added stay, and the partly filled object
                    // is still returned instead of an exception.
                    try {
                        ret.put("history_message", history);
                        ret.put("current_message", current);
                        ret.put("pending_messages", pendingMessages);
                    } catch (JSONException ignored) {
                    }
                    return ret;
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
