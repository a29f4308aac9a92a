package com.bytedance.ttgame.module.gpm.api;

public final class R {
    private R() {
    }
}
