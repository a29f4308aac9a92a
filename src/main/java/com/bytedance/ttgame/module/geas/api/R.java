package com.bytedance.ttgame.module.geas.api;

public final class R {
    private R() {
    }
}
