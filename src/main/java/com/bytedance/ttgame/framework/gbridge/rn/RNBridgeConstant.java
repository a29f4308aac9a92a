/*
 * Holds the code and message reported for a method that is not known.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import android.util.Pair;

public class RNBridgeConstant {
  public static final Pair<Integer, String> ERROR_METHOD_NO_EXIST = new Pair<>(-1, "method does not exist");
}
