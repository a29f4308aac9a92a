/*
 * Callback for a login's outcome: success flag, user info, message.
 */
package com.zennevio.sdk.api;

import com.zennevio.sdk.verify.C4UserInfo;

public interface IC4SDKLoginListener {
    void complete(boolean success, C4UserInfo userInfo, String msg);
}
