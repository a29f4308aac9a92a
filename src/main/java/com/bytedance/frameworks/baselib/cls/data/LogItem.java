/*
 * Turns one raw event into the bytes stored in the log buffer. The payload is wrapped in an
 * EncryptData message with the current time and log name, then serialized, compressed and
 * encrypted, in that order. If the input is missing, exceeds 10 KiB, or compression or encryption
 * returns null, getData returns null; callers use that null to detect failure.
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.bytedance.frameworks.baselib.cls.proto.EncryptData;
import com.bytedance.frameworks.baselib.cls.utils.DataUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.encryptor.EncryptorUtil;

import okio.ByteString;

public class LogItem {

    /**
     * Limit on the raw payload before wrapping; 10240 bytes is accepted and 10241 is rejected.
     */
    private static final int MAX_BYTES = 10 * 1024;
    private static final String TAG = LogItem.class.getSimpleName();
    private final String logName;
    private final byte[] encodedData;
    private final LogType logType;

    public LogItem(byte[] data, String logName, LogType logType) {
        this.logName = logName;
        this.logType = logType;

        // Name and type are set before this check, so even a rejected item still reports them.
        if ( data == null|| data.length > MAX_BYTES) {
            Logger.error(TAG,"invalid data, ignore");
            this.encodedData = null;
            return;
        }

        EncryptData.EncryptDataBuilder encryptBuilder = new EncryptData.EncryptDataBuilder()
                .setEventTime(System.currentTimeMillis())
                .setLogType(logName)
                .setContent(ByteString.of(data));

        // Serializes the event-time and name wrapper, then compresses it; a null result ends
        // construction with no data.
        byte[] encryptData = EncryptData.ADAPTER.encode(encryptBuilder.build());

        byte[] compressData = DataUtils.compress(encryptData);
        if (compressData == null) {
            this.encodedData = null;
            return;
        }

        // Encryption is applied last, to the compressed bytes, so what is stored and reported is
        // the encrypted form.
        byte[] encryptedLogData = EncryptorUtil.encrypt(compressData, compressData.length);
        if (encryptedLogData == null) {
            this.encodedData = null;
            return;
        }

        this.encodedData = encryptedLogData;
    }

    public String getName() {
        return logName;
    }

    public byte[] getData() {
        return encodedData;
    }

    public LogType getType() {
        return logType;
    }
}
