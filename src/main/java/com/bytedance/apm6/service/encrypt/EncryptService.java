/*
 * Contract that takes a request URL plus header pairs and returns a string.
 */
package com.bytedance.apm6.service.encrypt;

import android.util.Pair;

import java.util.List;

/**
 * 加密服务
 */

public interface EncryptService {
    String tryEncryptRequest(String url, List<Pair<String, String>> header);
}
