/*
 * Single-method callback that delivers a list of string-to-string maps.
 */
package com.bytedance.react.framework.core;

import java.util.HashMap;
import java.util.List;

public interface VersionCheckCallBack {

    public void onResult(List<HashMap<String, String>> versionList);
}
