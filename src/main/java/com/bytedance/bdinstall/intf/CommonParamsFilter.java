/*
 * Hook that changes a common-parameter map directly, since nothing is returned.
 */
package com.bytedance.bdinstall.intf;

import java.util.Map;

public interface CommonParamsFilter {
    void filterCommonParams(Map<String, String> params);
}
