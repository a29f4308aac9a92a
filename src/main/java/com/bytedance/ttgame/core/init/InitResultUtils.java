/*
 * Builds a successful InitResult with code 0 that carries the given did.
 */
package com.bytedance.ttgame.core.init;

import com.bytedance.ttgame.rocketapi.callback.InitResult;

public class InitResultUtils {

    public static InitResult getSucInitResult(String did) {
        InitResult initResult = new InitResult();
        initResult.code = 0;
        initResult.did = did;
        return initResult;
    }
}
