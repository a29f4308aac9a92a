/*
 * Builds a probe request from the caller's type, targets and timeout and, on start, runs it on its
 * own thread, handing the finished report to the callback as one JSON string. Targets are probed
 * one at a time in list order against a single shared deadline, so slow lookups early in the list
 * leave less time for later ones. Cancellation is a flag read between steps, not an interrupt. The
 * user log is a static field read when each report is built. Extra commands collect in the
 * request's own object and go into the report under "extra".
 */
package com.bytedance.gsdk.ttnet.diagnosis;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network diagnosis of targets (host or host:port): each target's name is resolved (request type 0,
 * DNS) and, for the other types, a connection is timed to its port (80 when none is given), within
 * the request's timeout. The report lists each target's addresses and times; req_error is the first
 * failure's type (-1001 name not resolved, -1004 connection failed or no valid port, -1005 timed out, -3 cancelled,
 * -6 no targets), as ErrorMapper reads them. The user log given last goes with every report.
 */
public class TTNetDiagnosisService {
    /**
     * Shared by all requests; volatile so a report built on a probe thread sees the latest value
     * set from any other thread, with null stored as an empty string.
     */
    private static volatile String userLog = "";

    /** The request fields, as the game SDK's RequestParams names them. */
    public static class RequestParams {
        public int requestType;
        public List<String> targets;
        public int detectType;
        public int multiNetAction;
        public String dispatchFeature;
        public int timeoutMs;
    }

    public static void reportUserLog(String log) {
        userLog = log == null ? "" : log;
    }

    public static IDiagnosisRequest createRequest(int type, String target, int targetFlags, int multiNetAction, int timeoutMs) {
        return new Request(type, Collections.singletonList(target), timeoutMs);
    }

    public static IDiagnosisRequest createRequest(int type, List<String> targets, int detectType, int timeoutMs) {
        return new Request(type, targets, timeoutMs);
    }

    public static IDiagnosisRequest createRequest(RequestParams params) {
        return new Request(params.requestType, params.targets, params.timeoutMs);
    }

    private static final class Request implements IDiagnosisRequest {
        private final int type;
        private final List<String> targets;
        private final int timeoutMs;
        private final JSONObject extra = new JSONObject();
        /**
         * Set by cancel from any thread; the probe thread reads it before each target and after
         * each connection.
         */
        private volatile boolean cancelled;

        Request(int type, List<String> targets, int timeoutMs) {
            this.type = type;
            // Copied, so changes to the caller's list after creation don't alter the probe; a null
            // list becomes empty and so yields req_error -6.
            this.targets = targets == null ? Collections.emptyList() : new ArrayList<>(targets);
            // Zero or negative timeouts fall back to 10 s; for example, timeoutMs 0 gives a
            // deadline 10000 ms after run starts.
            this.timeoutMs = timeoutMs > 0 ? timeoutMs : 10000;
        }

        @Override
        public void start(IDiagnosisCallback callback) {
            // The callback runs on this new thread, not the caller's; as a daemon it lets the
            // process exit while a probe still waits on DNS or a socket.
            Thread t = new Thread(() -> callback.onDiagnosisComplete(run().toString()), "net-diagnosis");
            t.setDaemon(true);
            t.start();
        }

        private JSONObject run() {
            JSONObject report = new JSONObject();
            // Starts at -6 only for an empty list, in which case the loop never runs; otherwise it
            // stays 0 until a target fails.
            int error = targets.isEmpty() ? -6 : 0;
            JSONArray results = new JSONArray();
            long deadline = System.currentTimeMillis() + timeoutMs;
            try {
                for (String target : targets) {
                    // Cancellation wins over timeout: a target reached after cancel is marked -3
                    // even if the deadline has also passed, and every later target is still listed
                    // with its code.
                    int e = cancelled ? -3 : System.currentTimeMillis() > deadline ? -1005 : 0;
                    JSONObject r = new JSONObject().put("target", target);
                    if (e == 0) {
                        e = probe(target, r, deadline);
                    }
                    r.put("error", e);
                    results.put(r);
                    // Keeps the first nonzero code; for example, target errors 0, -1001, -1004
                    // give req_error -1001.
                    if (error == 0) {
                        error = e;
                    }
                }
                report.put("req_type", type).put("targets", results).put("req_error", error)
                        .put("user_log", userLog).put("extra", extra);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return report;
        }

        private int probe(String target, JSONObject r, long deadline) throws JSONException {
            int colon = target.lastIndexOf(':');
            // Only a single colon not at index 0 counts as a port separator: "host:8080" splits,
            // while text with several colons, such as an IPv6 literal, is resolved whole and
            // connected on port 80.
            boolean hasPort = colon > 0 && target.indexOf(':') == colon;
            String host = hasPort ? target.substring(0, colon) : target;
            long start = System.currentTimeMillis();
            InetAddress[] addresses;
            try {
                // Any exception from the lookup maps to -1001, and the entry then has no ips or
                // dns_ms.
                addresses = InetAddress.getAllByName(host);
            } catch (Exception e) {
                return -1001;
            }
            JSONArray ips = new JSONArray();
            for (InetAddress a : addresses) {
                ips.put(a.getHostAddress());
            }
            // dns_ms covers the lookup only; ips lists every resolved address in the order the
            // resolver gave them.
            r.put("ips", ips).put("dns_ms", System.currentTimeMillis() - start);
            // Type 0 stops after the lookup, so its entries never carry connect_ms.
            if (type == 0) {
                return 0;
            }
            start = System.currentTimeMillis();
            try (Socket s = new Socket()) {
                // an empty or non-numeric port fails the connection as a refused one does
                int port = hasPort ? Integer.parseInt(target.substring(colon + 1)) : 80;
                // Only the first resolved address is tried. The timeout is what remains of the
                // shared deadline, floored at 1 ms because a connect timeout of 0 means waiting
                // without limit; for example, 2 ms past the deadline still gives a 1 ms attempt.
                s.connect(new InetSocketAddress(addresses[0], port), (int) Math.max(1, deadline - start));
            } catch (SocketTimeoutException e) {
                return -1005;
            } catch (Exception e) {
                return -1004;
            }
            r.put("connect_ms", System.currentTimeMillis() - start);
            // A cancel that arrives during the connect marks this target -3, though its timings
            // are kept.
            return cancelled ? -3 : 0;
        }

        @Override
        public void cancel() {
            // Does not interrupt a lookup or connect already running; it takes effect at the next
            // check.
            cancelled = true;
        }

        @Override
        public void doExtraCommand(String command, String setting) {
            // Entries are keyed by command, so repeating a command replaces its earlier setting; a
            // JSONException from the put is rethrown unchecked.
            try {
                extra.put(command, setting);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void setUserExtraInfo(String extraInfo) {
            doExtraCommand("user_extra_info", extraInfo);
        }
    }
}
