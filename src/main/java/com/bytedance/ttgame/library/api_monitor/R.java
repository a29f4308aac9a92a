package com.bytedance.ttgame.library.api_monitor;

public final class R {
    private R() {
    }
}
