package com.bytedance.frameworks.baselib.cls.data;

import java.nio.ByteBuffer;

/**
 * Receives a flushed log buffer, or the reason the flush failed.
 */
public interface ClsBufferListener {
    void onBuffer(ByteBuffer data);

    void onFailure(MmapLogBuffer.FlushReason reason);
}
