package com.bytedance.boringssl.so;

/**
 * Callers should check the boolean result before using the library.
 */
public interface BoringsslLoader {
    /**
     * 加载so的接口
     *
     * @return 加载是否成功
     */
    boolean loadBoringssl();
}
