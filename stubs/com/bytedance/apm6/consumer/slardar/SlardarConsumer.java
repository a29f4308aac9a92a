package com.bytedance.apm6.consumer.slardar;

/**
 * Stand-in for the APM library's log consumer (AAR-only), as GPMService calls it: uploadRemainLogs
 * sends the logs still waiting; this stand-in keeps none, so there is nothing to send.
 */
public class SlardarConsumer {
    private static final SlardarConsumer INSTANCE = new SlardarConsumer();

    public static SlardarConsumer getInstance() {
        return INSTANCE;
    }

    public void uploadRemainLogs() {
    }
}
