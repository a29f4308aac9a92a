/*
 * Receives named monitor events with their parameter strings, forwarded by GameSdkContext.
 */
package com.ttnet.gsdk.net.impl;

public interface GameSdkMonitorProvider {
    public void sendAppMonitorEvent(String name, String params);
}
