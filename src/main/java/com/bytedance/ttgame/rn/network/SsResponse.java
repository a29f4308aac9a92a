/*
 * An empty marker interface; it declares no methods.
 */
package com.bytedance.ttgame.rn.network;

public interface SsResponse {
}
