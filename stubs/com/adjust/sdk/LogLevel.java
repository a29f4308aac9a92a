/* Stand-in for the Adjust SDK's LogLevel (com.adjust.sdk, served only as an AAR). */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
