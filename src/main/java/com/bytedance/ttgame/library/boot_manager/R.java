package com.bytedance.ttgame.library.boot_manager;

public final class R {
    private R() {
    }
}
