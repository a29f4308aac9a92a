/*
 * Forwards maps to one static callback; nothing happens until a non-null callback is set, and any
 * throwable the callback raises is swallowed.
 */
package com.bytedance.apm.maps;

import java.util.Map;

public class MapInfoHolder {

    public static interface MapInfoCallback {
        void addInfo(Map<Object, Object> mapInfo);
    }

    private static MapInfoCallback callback;
    public static void addMapInfo(Map<Object, Object> mapInfo) {
        // The field is read into a local once, so the null check and the call use the same
        // callback.
        MapInfoCallback current = callback;
        if (current!=null) {
            try {
                current.addInfo(mapInfo);
            } catch (Throwable w) {

            }
        }
    }

    public static void SetCallback(MapInfoCallback msg) {
        // A null argument leaves the earlier callback in place.
        if (msg != null)
            callback = msg;
    }
}
