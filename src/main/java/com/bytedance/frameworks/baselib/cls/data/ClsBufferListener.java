package com.bytedance.frameworks.baselib.cls.data;

import java.nio.ByteBuffer;

/**
 * Receives the buffer of a flush that failed, or the reason of a flush that was written out.
 */
public interface ClsBufferListener {
    void onBuffer(ByteBuffer data);

    void onSuccess(MmapLogBuffer.FlushReason reason);
}
