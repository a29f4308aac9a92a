/*
 * Read-only access to a user's id and user type, both as strings.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface BsdkUserInfoContext {

    String getUserId();

    String getUserType();
}
