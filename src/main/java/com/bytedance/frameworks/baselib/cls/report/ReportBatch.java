package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.data.LogType;
import com.bytedance.frameworks.baselib.cls.data.MmapLogBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The logs of one flushed MmapLogBuffer (short magic, int count, int size, then int length + data
 * entries), read from a .log file or, when the flush to file failed, from the buffer itself.
 */
public class ReportBatch {
    private final List<byte[]> logs;
    private final int size;
    private final File file;

    private ReportBatch(List<byte[]> logs, int size, File file) {
        this.logs = logs;
        this.size = size;
        this.file = file;
    }

    public static ReportBatch fromFile(File file, LogType type) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return parse(ByteBuffer.wrap(bytes), type, file);
        } catch (Exception e) {
            return null;
        }
    }

    public static ReportBatch fromBuffer(ByteBuffer buffer, LogType type) {
        return parse(buffer.duplicate(), type, null);
    }

    /**
     * Null when the magic is not the type's, or the count or sizes do not fit the data.
     */
    private static ReportBatch parse(ByteBuffer buffer, LogType type, File file) {
        try {
            if (buffer.getShort() != MmapLogBuffer.getMagicForType(type)) {
                return null;
            }
            int count = buffer.getInt();
            int size = buffer.getInt();
            List<byte[]> logs = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int length = buffer.getInt();
                if (length > buffer.remaining()) {
                    return null;
                }
                byte[] log = new byte[length];
                buffer.get(log);
                logs.add(log);
            }
            return new ReportBatch(logs, size, file);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getSize() {
        return size;
    }

    public List<byte[]> getLogs() {
        return logs;
    }

    public File getFile() {
        return file;
    }
}
