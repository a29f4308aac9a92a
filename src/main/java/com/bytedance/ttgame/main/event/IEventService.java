/*
 * Module API for reporting named JSON events, with an overload that adds a global flag, and a
 * setter that plugs in an IEventClient.
 */
package com.bytedance.ttgame.main.event;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface IEventService extends IModuleApi {

    String TAG = "EventService";

    void onEvent(String eventName, JSONObject jsonObject);

    void onEvent(boolean isGlobal, String eventName, JSONObject jsonObject);

    void setEventClient(IEventClient client);
}
