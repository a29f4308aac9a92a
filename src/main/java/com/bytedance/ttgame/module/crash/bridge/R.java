package com.bytedance.ttgame.module.crash.bridge;

public final class R {

    private R() {
    }
}
