/*
 * Callback contract that receives a share result as a map of string keys to values.
 */
package com.bytedance.react.framework.model;

import java.util.HashMap;

public interface ShareEventCallback {

    void onShareResultEvent(HashMap<String, Object> params);

}
