package com.bytedance.ttgame.library.module_manager;

public final class R {
    private R() {
    }
}
