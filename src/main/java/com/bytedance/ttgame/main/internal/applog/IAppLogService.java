/*
 * Internal module API for adding common params, with an override flag, and for updating custom
 * headers with an emulator flag and package string.
 */
package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

@InternalApi
public interface IAppLogService extends IModuleApi {

    void putCommonParams(Map<String, String> map, boolean override);

    void updateCustomHeadersEmulator(int isEmulator, String pkgsString);
}
