/* Stand-in for the npth crash SDK: extra data that the app attaches to each crash report of a type. */
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, String> getUserData(CrashType type);
}
