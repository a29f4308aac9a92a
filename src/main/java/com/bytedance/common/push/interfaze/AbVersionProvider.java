/*
 * Supplies the string returned by getAbVersion; implementations are provided elsewhere.
 */
package com.bytedance.common.push.interfaze;

public interface AbVersionProvider {
    String getAbVersion();
}
