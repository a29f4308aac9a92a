package com.ttnet.gsdk.org.chromium.base;

/** Stand-in for Chromium base's PowerMonitor (shaded in the network engine); nothing here reads power state. */
public class PowerMonitor {
    public static void create() {
    }
}
