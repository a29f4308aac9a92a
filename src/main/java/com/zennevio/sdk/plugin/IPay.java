/*
 * Pay plugin contract: pay a C4PayInfo order, offset, and query products by an id map.
 */
package com.zennevio.sdk.plugin;

import com.zennevio.sdk.verify.C4PayInfo;

import java.util.Map;

/** The pay plugin (PluginFactory type 2). */
public interface IPay {
    void pay(C4PayInfo payInfo);
    void offset();
    void queryProduct(Map<String, String> productIds);
}
