/* Stand-in for the npth crash SDK: the app's parameters put in the header of every crash report. */
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    long getUserId();

    Map<String, Integer> getPluginInfo();

    List<String> getPatchInfo();

    String getSessionId();
}
