package com.bytedance.ttgame.library.boot_manager_api;

public final class R {
    private R() {}
}
