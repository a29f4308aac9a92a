package com.bytedance.ttgame.library.luffy.db;

public final class R {
    private R() {
    }
}
