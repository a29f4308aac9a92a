/*
 * Supplies a device ID string, computed once and cached for the process. The UUID is read from
 * runtime settings when a stored value exists and parses. Otherwise it is built from the Android
 * ID, or made random, and then written back to the settings. getDeviceId caches the string form.
 * The private constructor fills the shared volatile UUID under double-checked locking on the
 * class, so the lookup runs once however many threads race.
 */
package com.bytedance.crash.launch;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.crash.runtime.RuntimeSettings;

import java.util.UUID;

public class DeviceIdHelper {
    private static volatile UUID deviceUuid;
    private static String deviceId = "";

    public static synchronized String getDeviceId(Context context) {
        // An empty cache means no ID has been built yet, so the first call builds it and later
        // calls return the cached string.
        if (TextUtils.isEmpty(deviceId)) {
            UUID uuid = new DeviceIdHelper(context).getDeviceUuid();
            if (uuid != null) {
                deviceId = uuid.toString();
            }
        }
        return deviceId;
    }

    private DeviceIdHelper(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdHelper.class) {
                if (deviceUuid == null) {
                    RuntimeSettings instance = RuntimeSettings.getInstance();
                    String deviceUuid2 = instance.getDeviceUuid(null);
                    if (!TextUtils.isEmpty(deviceUuid2)) {
                        try {
                            deviceUuid = UUID.fromString(deviceUuid2);
                        } catch (Throwable unused) {
                            // A stored value that fails to parse is replaced by a random UUID that
                            // is not written back, so each new process that reads the same bad
                            // value gets a different ID.
                            deviceUuid = UUID.randomUUID();
                        }
                    } else {
                        String string;
                        try {
                            string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        } catch (Throwable unused2) {
                            string = null;
                        }
                        try {
                            if (string != null) {
                                // A name-based UUID of the Android ID's UTF-8 bytes, so the same
                                // Android ID always yields the same UUID even if the stored
                                // setting is lost.
                                deviceUuid = UUID.nameUUIDFromBytes(string.getBytes("utf8"));
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (Throwable unused3) {
                            deviceUuid = UUID.randomUUID();
                        }
                        // The UUID is written back only on this branch, where no stored value
                        // existed.
                        RuntimeSettings.getInstance().setDeviceUuid(String.valueOf(deviceUuid));
                    }
                }
            }
        }
    }

    private UUID getDeviceUuid() {
        return deviceUuid;
    }
}
