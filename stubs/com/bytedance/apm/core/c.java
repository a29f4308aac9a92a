/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm.core;

import java.util.Map;

/** Values APM asks the app for at report time. */
public interface c {
    long getUid();

    Map<String, String> getCommonParams();

    String getSessionId();
}
