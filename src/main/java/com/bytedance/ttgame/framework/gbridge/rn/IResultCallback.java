/*
 * Receives the outcome of one call as a success map or a failure map.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import java.util.HashMap;

public interface IResultCallback {
  void onSuccess(HashMap resultMap);

  void onFailed(HashMap errorMap);
}
