/*
 * Turns a list of ConnectInfoData into a single ';'-separated string and back. Each entry is Gson
 * JSON encrypted with AesCbcUtils, and the list is preceded by an "encrypted" marker. Decoding
 * also accepts unmarked strings of plain JSON entries. Entries that fail to decrypt or parse are
 * logged and dropped.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ConnectListConverter {
    private final static String TAG = "gsdk_account_connect_list_converter";

    /**
     * Null or empty input gives a new empty list, never null.
     */
    public static List<ConnectInfoData> stringToconnectInfoDataList(String connectInfoStr) {
        if (TextUtils.isEmpty(connectInfoStr)) {
            return new ArrayList<>();
        }
        List<ConnectInfoData> connectInfoDataList = new ArrayList<>();

        // split drops trailing empty pieces, so a final ';' adds no entry. The format relies on
        // entry text containing no ';'.
        String[] connectInfoDataStrings = connectInfoStr.split(";");
        // A leading "encrypted" entry marks the remaining entries as AES encrypted
        boolean hasEncrypted = false;
        if (connectInfoDataStrings.length > 0 && connectInfoDataStrings[0].equals("encrypted")) {
            hasEncrypted = true;
        }

        // When the input is encrypted, index 0 holds the marker and is skipped.
        for (int index = 0; index < connectInfoDataStrings.length; index++) {
            if (hasEncrypted && index == 0) {
                continue;
            }

            try {
                String connectInfoDataStr = connectInfoDataStrings[index];
                if (hasEncrypted) {
                    connectInfoDataStr = AesCbcUtils.decrypt(connectInfoDataStr);
                }

                ConnectInfoData connectInfoData = new Gson().fromJson(connectInfoDataStr, ConnectInfoData.class);
                connectInfoDataList.add(connectInfoData);
            } catch (Exception e) {
                LoginLogger.e(TAG, e);
            }
        }
        return connectInfoDataList;
    }

    public static String connectInfoDataListToString(List<ConnectInfoData> connectInfoDataList) {
        // A null or empty list becomes "", which decodes back to an empty list.
        if (connectInfoDataList == null || connectInfoDataList.size() < 1) {
            return "";
        }
        StringBuilder connectInfoStringBuilder = new StringBuilder();
        // The marker is always written, so the decoder always decrypts this output. For example,
        // two items give "encrypted;" + enc(json1) + ";" + enc(json2).
        connectInfoStringBuilder.append("encrypted;");
        try {
            for (int index = 0; index < connectInfoDataList.size(); index++) {
                if (index == connectInfoDataList.size() - 1) {
                    connectInfoStringBuilder.append(AesCbcUtils.encrypt(new Gson().toJson(connectInfoDataList.get(index))));
                } else {
                    connectInfoStringBuilder.append(AesCbcUtils.encrypt(new Gson().toJson(connectInfoDataList.get(index))));
                    connectInfoStringBuilder.append(";");
                }

            }
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }

        return connectInfoStringBuilder.toString();
    }
}
