/*
 * Receives events pushed from native code, as a name and a map.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import java.util.HashMap;

public interface IRNEventHandler {
  void sendMessage(String event, HashMap map);
}
