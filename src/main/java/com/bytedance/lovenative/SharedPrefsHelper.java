/*
 * Static helpers that let Unity code use Android SharedPreferences: one method opens a preferences
 * file through the activity UnityPlayer currently holds, and the rest read, count, write and
 * delete keys on the object it returns. Typed getters first ask the platform for the requested
 * type. If that throws, for example a ClassCastException when the key holds another type, they
 * fetch the raw value through getAll and convert it. Each setter opens its own Editor, makes one
 * change, and then either commits synchronously or applies asynchronously, depending on the
 * immediate flag. Doubles are stored and read as floats, so they keep only float precision.
 */
package com.bytedance.lovenative;

import android.app.Activity;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class SharedPrefsHelper
{
    /**
     * Needs UnityPlayer.currentActivity to be set before the call; name and MODE go unchanged to
     * Activity.getSharedPreferences.
     */
    public static SharedPreferences getSharedPrefs(String name, int MODE) {
        Activity unityActivity = UnityPlayer.currentActivity;
        return unityActivity.getSharedPreferences(name, MODE);
    }

    /**
     * Copies the keys into an array in the map's iteration order, which is unspecified. An empty
     * store and a failed read both return null rather than an empty array, so callers must check
     * for null.
     */
    public static String[] getAllKeys(SharedPreferences shared) {
        try {
            Map<String, ?> prefsMap = shared.getAll();

            if(!prefsMap.isEmpty()) {
                String[] keysArray = new String[prefsMap.size()];
                int i = 0;
                for(String key: prefsMap.keySet())
                    keysArray[i++] = key;

                return keysArray;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * A failed read returns 0, so callers cannot tell it apart from an empty store.
     */
    public static int countKeys(SharedPreferences shared) {
        try {
            Map<String, ?> prefsMap = shared.getAll();
            return prefsMap.size();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns false both when the key is absent and when the lookup throws.
     */
    public static boolean contains(SharedPreferences shared, String key) {
        try {
            return shared.contains(key);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static boolean getBoolForKey(SharedPreferences shared, String key, boolean default_value) {
        try {
            return shared.getBoolean(key, default_value);
        } catch(Exception ex) {
            ex.printStackTrace();

            // value stored under another type: convert it
            Object result = shared.getAll().get(key);
            // A string counts as true only if it equals "true", ignoring case, so "1" gives false.
            // Integer or Float values are true when non-zero, so 0.5f gives true. A Long value
            // falls through to default_value.
            if (result instanceof String)
                return Boolean.parseBoolean(result.toString());
            else if (result instanceof Integer)
                return (((Integer)result) == 0 ) ? false : true;
            else if (result instanceof Float)
                return (((Float)result) == 0 ) ? false : true;

            return default_value;
        }
    }

    public static int getIntForKey(SharedPreferences shared, String key, int default_value) {
        try {
            return shared.getInt(key, default_value);
        } catch(Exception ex) {
            ex.printStackTrace();

            // value stored under another type: convert it
            Object result = shared.getAll().get(key);
            // A numeric string parses as an int; any other string makes parseInt throw
            // NumberFormatException, which is not caught here and reaches the caller. A Long value
            // is narrowed to int.
            if (result instanceof String)
                return Integer.parseInt(result.toString());
            else if (result instanceof Float)
                return ((Float)result).intValue();
            else if (result instanceof Long)
                return ((Long)result).intValue();
            else if (result instanceof Boolean && (Boolean) result)
                return 1;

            // Float values are truncated toward zero, so -1.7f gives -1. A stored false is not
            // mapped to 0 and falls through to default_value: with false stored and a default of
            // 5, the result is 5.
            return default_value;
        }
    }

    public static long getLargeIntForKey(SharedPreferences shared, String key, long default_value) {
        try {
            return shared.getLong(key, default_value);
        } catch(Exception ex) {
            ex.printStackTrace();

            // value stored under another type: convert it
            Object result = shared.getAll().get(key);
            // A non-numeric string makes parseLong throw, and nothing here catches that. An
            // Integer value is widened to long; Float is truncated toward
            // zero, so 2.9f gives 2.
            if (result instanceof String)
                return Long.parseLong(result.toString());
            else if (result instanceof Float)
                return ((Float)result).longValue();
            else if (result instanceof Integer)
                return ((Integer)result).longValue();
            else if (result instanceof Boolean && (Boolean) result)
                return 1L;

            // As in the int getter, a stored false returns default_value, not 0L.
            return default_value;
        }
    }

    public static float getFloatForKey(SharedPreferences shared, String key, float default_value) {
        try {
            return shared.getFloat(key, default_value);
        } catch(Exception ex) {
            ex.printStackTrace();

            // value stored under another type: convert it
            Object result = shared.getAll().get(key);
            // A non-numeric string makes parseFloat throw NumberFormatException, which escapes
            // this catch. Long values and a stored false return default_value.
            if (result instanceof String)
                return Float.parseFloat(result.toString());
            else if (result instanceof Integer)
                return ((Integer)result).floatValue();
            else if (result instanceof Boolean && (Boolean) result)
                return 1.0F;

            return default_value;
        }
    }

    public static double getDoubleForKey(SharedPreferences shared, String key, double default_value) {
        // The value round-trips through float: a default of 0.1 comes back as 0.10000000149011612.
        return (double) getFloatForKey(shared, key, (float)default_value);
    }

    public static String getStringForKey(SharedPreferences shared, String key, String default_value) {
        try {
            return shared.getString(key, default_value);
        } catch(Exception ex) {
            // The fallback stringifies whatever is stored, so an Integer 42 yields "42".
            ex.printStackTrace();

            // value stored under another type: convert it
            return shared.getAll().get(key).toString();
        }
    }

    /**
     * Each setter follows the same pattern. commit writes to disk before returning, and its
     * success flag is ignored. apply updates memory at once and writes in the background.
     */
    public static void setBoolForKey(SharedPreferences shared, String key, boolean val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void setIntForKey(SharedPreferences shared, String key, int val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void setLargeIntForKey(SharedPreferences shared, String key, long val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void setFloatForKey(SharedPreferences shared, String key, float val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.putFloat(key, val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void setDoubleForKey(SharedPreferences shared, String key, double val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        // Narrowing to float loses precision and turns magnitudes beyond the float range into
        // infinity: 1e40 is stored as Infinity.
        editor.putFloat(key, (float)val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void setStringForKey(SharedPreferences shared, String key, String val, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, val);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    /**
     * Removing a key that is not present leaves the store unchanged.
     */
    public static void deleteKey(SharedPreferences shared, String key, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(key);
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    public static void deleteAllKeys(SharedPreferences shared, boolean immediate) {
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        if (immediate)
            editor.commit();
        else
            editor.apply();
    }

    /**
     * Commits an Editor with no pending changes and discards the returned success flag.
     */
    public static void flush(SharedPreferences shared)  {
        shared.edit().commit();
    }
}
