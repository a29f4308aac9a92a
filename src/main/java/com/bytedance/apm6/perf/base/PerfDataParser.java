/*
 * Pulls one module's JSON subtree out of a record's performance_modules object, giving null
 * whenever any level is missing.
 */
package com.bytedance.apm6.perf.base;

import org.json.JSONObject;

/**
 * 性能数据解析器
 *
 * <p>从JSON根节点的performance_modules属性中取出指定性能模块的子节点
 */
public class PerfDataParser {
    private static final String PERFORMANCE_MODULES_KEY = "performance_modules";
    /**
     * 解析性能数据
     *
     * @param root 数据记录根节点
     * @param keyPath 性能模块的键
     * @return 子数据树，取不到时返回null
     */
    public static JSONObject parseData(JSONObject root, String keyPath) {
        if (null == root) {
            return null;
        }

        try {
            // A missing performance_modules makes the first lookup return null, so the chained
            // call throws and the catch turns that into null.
            return root.optJSONObject(PERFORMANCE_MODULES_KEY).optJSONObject(keyPath);
        } catch (Throwable e) {
            return null;
        }
    }
}
