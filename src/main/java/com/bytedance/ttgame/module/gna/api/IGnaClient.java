package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Callers get a success flag. The bridge module does not read it.
 */
public interface IGnaClient extends IModuleApi {
    /**
     * 初始化GNA
     *
     * @param gnaClientAdapter adapter
     * @return true if init success.
     */
    boolean tryInitGna(GnaClientAdapter gnaClientAdapter);
}
