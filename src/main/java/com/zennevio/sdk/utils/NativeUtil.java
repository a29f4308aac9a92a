/*
 * Loads the native "encrypt" library when the class initializes and exposes its functions as
 * static methods. EncryptParams turns a JSON object into a query-string fragment and a joined
 * value string, matching the append and paramsToken parameters of encryptParms.
 */
package com.zennevio.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeUtil {
    static {
        // If the library is missing, this throws and the class fails to initialize.
        System.loadLibrary("encrypt");
    }

    public static native String encryptParms(String append, String paramsToken, boolean urlEncode);

    public static native String setToken(String token);

    private static native void armFd0Trap();

    private static native void armFd0Hook();

    /**
     * Catches any Throwable, including a link error, and prints it instead of passing it to the
     * caller.
     */
    public static void armFd0Trap_Safe() {
        try {
            armFd0Trap();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void armFd0Hook_Safe() {
        try {
            armFd0Hook();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    // Walks the "keys" array in order: normalParams gets "&key=value" for each key,
    // paramsToken gets the values concatenated without separators
    public static EncryptData EncryptParams(String params){
        EncryptData data = new EncryptData();

        StringBuilder appendUrlParams = new StringBuilder();
        StringBuilder tokenParams = new StringBuilder();
        try {
            // A parse failure or missing "keys" array lands in the catch and leaves both fields
            // null.
            JSONObject paramsJson = new JSONObject(params);

            JSONArray keysArray = paramsJson.getJSONArray("keys");
            int keyLen = keysArray.length();
            for (int i=0;i< keyLen;i++) {
                appendUrlParams.append("&");
                String key = keysArray.getString(i);
                appendUrlParams.append(key);
                appendUrlParams.append("=");
                // optString gives empty text for an absent key, so keys ["a","b"] with only a=1
                // yield "&a=1&b=" and "1".
                String value = paramsJson.optString(key);
                appendUrlParams.append(value);
                tokenParams.append(value);
            }

            data.normalParams = appendUrlParams.toString();
            data.paramsToken = tokenParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    public static class EncryptData{
        public String paramsToken;
        public String normalParams;
    }


}
