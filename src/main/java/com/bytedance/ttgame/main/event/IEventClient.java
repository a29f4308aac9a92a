/*
 * Contract for a client that is initialised, then receives named JSON events.
 */
package com.bytedance.ttgame.main.event;

import org.json.JSONObject;

public interface IEventClient {
    void init();
    void sendEventData(String eventName, JSONObject jsonObject);
}
