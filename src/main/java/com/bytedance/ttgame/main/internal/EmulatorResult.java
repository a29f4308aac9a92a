/*
 * Plain holder pairing an error object with an emulator flag, delivered through
 * IMainInternalService.isEmulator; both fields are public and mutable.
 */
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.base.GSDKError;

public class EmulatorResult {
    public GSDKError gsdkError;
    public boolean isEmulator;

    public EmulatorResult(GSDKError gsdkError, boolean isEmulator) {
        this.gsdkError = gsdkError;
        this.isEmulator = isEmulator;
    }
}
