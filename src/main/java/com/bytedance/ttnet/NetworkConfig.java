/*
 * Base class whose getters default to version 0 and to null hosts, IPs and headers, for subclasses
 * to override.
 */
package com.bytedance.ttnet;

import java.util.Map;

public abstract class NetworkConfig {
    public int getVersion() {
        return 0;
    }

    public String[] getHosts() {
        return null;
    }

    public String[] getIps() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return null;
    }
}
