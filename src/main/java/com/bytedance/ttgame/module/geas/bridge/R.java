package com.bytedance.ttgame.module.geas.bridge;

public final class R {
    private R() {
    }
}
