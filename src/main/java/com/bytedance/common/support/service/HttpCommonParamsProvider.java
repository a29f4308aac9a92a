package com.bytedance.common.support.service;

import java.util.Map;

/**
 * Supplies common HTTP parameters as name-to-value string pairs.
 */
public interface HttpCommonParamsProvider {

    /***
     * Get HTTP common parameters
     */
    Map<String, String> getHttpCommonParams();

    /***
     * Get HTTP common parameters
     */
    Map<String, String> getHttpCommonParams(Map<String, String> removedCommonParams);

}
