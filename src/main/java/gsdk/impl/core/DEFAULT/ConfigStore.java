/*
 * Holds two static lookup maps that are set together by setMaps, and answers string lookups with
 * the primary map taking precedence over the secondary. Both maps are stored by reference and
 * shared process-wide, so later changes to the caller's maps show through.
 */
package gsdk.impl.core.DEFAULT;

import android.text.TextUtils;

import java.util.HashMap;

public class ConfigStore {

    private static HashMap<String, Object> primary;

    private static HashMap<String, Object> secondary;

    public static void setMaps(HashMap<String, Object> primaryMap,
                               HashMap<String, Object> secondaryMap) {
        primary = primaryMap;
        secondary = secondaryMap;
    }

    public static HashMap<String, Object> getPrimaryMap() {
        return primary;
    }

    public static HashMap<String, Object> getSecondaryMap() {
        return secondary;
    }

    /**
     * A null or empty key gives "". A key present in primary wins even when its value is null,
     * which becomes "". Only absent keys fall through to secondary, whose result can be null.
     * Stored values must be Strings or the cast throws ClassCastException.
     */
    public static String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (primary != null && primary.containsKey(key)) {
            String value = (String) primary.get(key);
            if (value == null)
                value = "";
            return value;
        }
        return (String) secondary.get(key);
    }

}
