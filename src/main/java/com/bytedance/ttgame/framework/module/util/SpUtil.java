/*
 * Reads and writes values in Android SharedPreferences, either in the default store named by
 * SP_NAME or in a store the caller names. Every accessor treats a null context as a no-op: reads
 * return the supplied default or an empty string, and writes store nothing. Types the platform
 * lacks are kept as strings. Doubles are stored as decimal text, string lists are joined with '#',
 * and serializable maps are stored as Base64 of Java serialization, and each is read back by its
 * paired getter. Writes go through apply(), so they are saved in the background.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpUtil {

    /**
     * This is the store used by every overload that has no sp_name parameter.
     */
    public static final String SP_NAME = "tt_game";
    public static final String LOGIN_SUCCESS_PASSPORT_UID = "login_success_passport_uid";

    /**
     * This getter opens the default store with MODE_MULTI_PROCESS, as do the other default-store
     * string and boolean overloads. The default-store int, long and float overloads pass mode 0.
     */
    public static String getSharedPreferences(String key, Context context) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getString(key, "");
        }
        return "";
    }

    public static String getSharedPreferences(String key, Context context, String defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME,  Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * This is the only named-store getter that returns "" for a missing key, and getObject relies
     * on it to read serialized maps.
     */
    public static String getSharedPreferences(String sp_name, String key, Context context) {
        if (context != null) {
            return context.getSharedPreferences(sp_name, Context.MODE_MULTI_PROCESS).getString(key, "");
        }
        return "";
    }

    public static String getSharedPreferences(String sp_name, String key, Context context, String defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(sp_name, 0).getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getSharedPreferences(String sp_name, String key, Context context, int defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(sp_name, 0).getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getSharedPreferences(String sp_name, String key, Context context, long defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(sp_name, 0).getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getSharedPreferences(String sp_name, String key, Context context, boolean defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(sp_name, Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getSharedPreferences(String key, Context context, long defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME, 0).getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static float getSharedPreferences(String key, Context context, float defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME, 0).getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getSharedPreferences(String key, Context context, int defaultValue) {
        if (context != null) {
            return context.getSharedPreferences(SP_NAME, 0).getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The double setter stores doubles as text, so this reads the string and parses it. A stored
     * "3.5" gives 3.5. A missing key reads as "", which, like non-numeric text, throws
     * NumberFormatException and falls back to defaultValue. A null context also reads as "" and so
     * returns defaultValue.
     */
    public static double getSharedPreferences(String key, Context context, double defaultValue){
        String doubleStringValue = getSharedPreferences(key, context, "");
        double result = defaultValue;
        try {
            result = Double.parseDouble(doubleStringValue);
        }catch (NumberFormatException e){
            // 无法解析时返回默认值
        }

        return result;
    }

    /**
     * Removes only the given key and leaves the rest of the named store as it is.
     */
    public static void removeSharedPreferences(String sp_name, String takeCoinOrderIds, Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().remove(takeCoinOrderIds).apply();
        }
    }

    /**
     * Clears every key in the named store, not a single entry.
     */
    public static void removeSharedPreferences(String sp_name,Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().clear().apply();
        }
    }

    public static void setSharedPreferences(String key, int value, Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, 0).edit().putInt(key, value).apply();
        }
    }


    public static void setSharedPreferences(String sp_name, String key, boolean value, Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().putBoolean(key, value).apply();
        }
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, 0).edit().putLong(key, value).apply();
        }
    }

    public static void setSharedPreferences(String key, float value, Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, 0).edit().putFloat(key, value).apply();
        }
    }

    /**
     * The value is stored as String.valueOf text in the default store, so 0.1 becomes "0.1". It
     * must be read back through the double getter, which parses it.
     */
    public static void setSharedPreferences(String key, double value, Context context){
        if(context != null) {
            setSharedPreferences(key, String.valueOf(value), context);
        }
    }

    public static void setSharedPreferences(String sp_name, String key, String value, Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().putString(key, value).apply();
        }
    }

    public static void setSharedPreferences(String sp_name, String key, int value, Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().putInt(key, value).apply();
        }
    }

    public static void setSharedPreferences(String sp_name, String key, long value, Context context) {
        if (context != null) {
            context.getSharedPreferences(sp_name, 0).edit().putLong(key, value).apply();
        }
    }


    public static void setSharedPreferences(String key, String value, Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
        }
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * A null context yields an empty list, but a missing or empty entry yields null, so callers
     * must handle both. Stored text ends with '#', and split drops the trailing empty piece, so
     * "a#b#" gives [a, b]. Empty items are saved as a single space and come back as " ", not "".
     */
    public static ArrayList<String> getSharedPreferenceList(String key, Context context) {
        if (context == null) {
            return new ArrayList<String>();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, 0);
        String saveString = sharedPreferences.getString(key, "");
        if ("".equals(saveString)) {
            return null;
        }
        String[] arraySource = saveString.split("#");
        List<String> arrayList = Arrays.asList(arraySource);
        // The copy is needed because Arrays.asList returns a fixed-size list, while the return
        // type is a growable ArrayList.
        return new ArrayList<>(arrayList);
    }

    /**
     * A null or empty list writes nothing, so any earlier value stays under the key. Each item is
     * followed by '#', so [a, "", b] becomes "a# #b#". Empty items become a space so they keep
     * their place when split. Items must not contain '#', because the reader splits on it.
     */
    public static void setSharedPreferenceList(String key, List<String> values, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, 0);
        if (values != null && values.size() > 0) {
            String saveString = "";
            for (String path : values) {
                if ("".equals(path)) {
                    saveString += " ";
                } else {
                    saveString += path;
                }
                saveString += "#";
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, saveString);
            editor.apply();
        }
    }

    /**
     * Any exception from serializing or storing is swallowed, so the caller is not told when the
     * map was not saved.
     */
    public static <K extends Serializable, V extends Serializable> void setSharedPreferenceMap(Context context, String key, Map<K, V> value) {
        try {
            putObject(SP_NAME, context, key, value);
        } catch (Exception e) {
        }
    }

    public static <K extends Serializable, V extends Serializable> void setSharedPreferenceMap(String sp_name, Context context, String key, Map<K, V> value) {
        try {
            putObject(sp_name, context, key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the context is null, when the key is missing, or when decoding,
     * deserializing or the cast to Map fails. The element types are not checked because of
     * erasure, so a wrong K or V shows up only later, where the entries are used.
     */
    public static <K extends Serializable, V extends Serializable> Map<K, V> getSharedPreferenceMap(Context context, String key) {
        try {
            return (Map) getObject(SP_NAME, context, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getSharedPreferenceMap(String sp_name, Context context, String key) {
        try {
            return (Map) getObject(sp_name, context, key);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Serializes the value with Java serialization and stores it in the named store as Base64
     * text. The DEFAULT flags insert line breaks into that text. A null value returns early and
     * leaves any earlier entry untouched.
     */
    private static void putObject(String sp_name, Context context, String key, Object value) throws IOException {
        if (value == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(value);
        String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();

        setSharedPreferences(sp_name, key, objStr, context);
    }

    /**
     * Reads the string through the named-store getter, decodes the Base64 and deserializes one
     * object. When StringUtil.isNullOrEmpty accepts the stored text, it returns null without
     * decoding. Any other failure is thrown to the map getters, which turn it into null.
     */
    private static Object getObject(String sp_name, Context context, String key) throws IOException, ClassNotFoundException {

        String objStr = getSharedPreferences(sp_name, key, context);
        if (StringUtil.isNullOrEmpty(objStr)) {
            return null;
        }
        byte[] baseBytes = Base64.decode(objStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(baseBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object object = ois.readObject();
        bais.close();
        ois.close();
        return object;
    }

}
